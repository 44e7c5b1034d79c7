// Stand-in for the xUtils 2 request parameters.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

/**
 * Keeps only a body entity; xUtils also holds query and form parameters and headers.
 */
public class RequestParams {
    private HttpEntity entity;

    public void setBodyEntity(HttpEntity entity) {
        this.entity = entity;
    }

    public HttpEntity getBodyEntity() {
        return entity;
    }
}
