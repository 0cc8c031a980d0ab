/*
 * Request that decodes the body as UTF-8 text and builds a cache entry from the headers. It sends
 * success and failure to a RequestCallback rather than to a ResponseListener.
 */
package com.c3733.sdk.core.net.request;

import com.c3733.sdk.core.net.http.CacheHeaders;
import com.c3733.sdk.core.net.http.NetworkResponse;
import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.RequestError;
import com.c3733.sdk.core.net.http.Response;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 返回文本的请求
 */
public class BodyRequest extends Request<String> {

    public BodyRequest(String method, String url, RequestCallback callback) {
        // Any method other than a case-insensitive POST becomes GET (0). The listener is null
        // because results go to the callback.
        super("POST".equalsIgnoreCase(method) ? 1 : 0, url, null);
        this.callback = callback;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // On a 304 the data is already the old cached bytes, put back by NetworkDispatcher.
            // Null data throws a NullPointerException, which the network dispatcher reports as an
            // error.
            return Response.success(new String(response.data, "UTF-8"), response.headers,
                    CacheHeaders.parseCacheHeaders(cacheEntry, response));
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch is not expected to run.
            return Response.error(new RequestError(e));
        }
    }

    @Override
    protected void deliverResponse(Map<String, String> headers, String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void deliverError(RequestError error) {
        if (callback != null) {
            callback.onFailure(error);
        }
    }
}
