// Stand-in for the xUtils 2 HTTP request method holder.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { GET, POST }
}
