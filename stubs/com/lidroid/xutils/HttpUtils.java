// Stand-in for the xUtils 2 HTTP client, backed by HttpURLConnection.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import org.apache.http.HttpEntity;

public class HttpUtils {
    /**
     * Returns nothing, unlike xUtils, whose send hands back an HttpHandler that the caller can use
     * to cancel the request.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url,
            final RequestParams params, final RequestCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(15000);
                    c.setRequestMethod(method.name());
                    HttpEntity e = params == null ? null : params.getBodyEntity();
                    if (e != null) {
                        c.setDoOutput(true);
                        if (e.getContentType() != null) {
                            c.setRequestProperty("Content-Type", e.getContentType().getValue());
                        }
                        try (OutputStream out = c.getOutputStream()) {
                            e.writeTo(out);
                        }
                    }
                    code = c.getResponseCode();
                    InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                    body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException ex) {
                    code = 0;
                    body = ex.toString();
                }
                final int fc = code;
                final String fb = body;
                if (callBack != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (fc >= 200 && fc < 300) {
                                callBack.onSuccess(new ResponseInfo<T>((T) fb));
                            } else {
                                callBack.onFailure(new HttpException(fc, fb), fb);
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
