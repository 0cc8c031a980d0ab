/*
 * Performs one blocking HTTP exchange with HttpURLConnection and returns the status, body and
 * headers. It adds If-None-Match when the request carries a cached ETag, and it writes a body only
 * for POST. Any status outside 200 to 299, other than 304, becomes a RequestError that still holds
 * the response. Every other exception is wrapped in RequestError, and the connection is
 * disconnected on all paths.
 */
package com.c3733.sdk.core.net.request;

import com.c3733.sdk.core.net.http.NetworkResponse;
import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.RequestError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用 HttpURLConnection 执行一个请求
 */
public class Network {

    public NetworkResponse performRequest(Request<?> request) throws RequestError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            // Fixed limits: 10 s to connect and 30 s for reads.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            // Turns off the platform's own HTTP cache, so only Cache stores responses.
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (request.cacheEntry != null && request.cacheEntry.etag != null) {
                connection.setRequestProperty("If-None-Match", request.cacheEntry.etag);
            }
            byte[] body = request.getBody();
            // Method 1 is POST; any other value keeps the connection's default, GET. A POST with a
            // null body still opens and closes the output stream, so it sends an empty body.
            if (request.getMethod() == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            // Blocks until the status line arrives. An IOException from connecting or sending is
            // wrapped in RequestError below.
            int status = connection.getResponseCode();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line appears with a null key and is skipped. For a repeated header
                // only the first value is kept.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            // A 304 returns no body and is marked not-modified, so the dispatcher can fill it from
            // the cache.
            if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return new NetworkResponse(status, null, headers, true);
            }
            // Error statuses expose their body on the error stream, because getInputStream throws
            // for them.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    data.write(buffer, 0, read);
                }
                in.close();
            }
            NetworkResponse response = new NetworkResponse(status, data.toByteArray(), headers, false);
            // Example: a 404 body is read in full and then thrown inside a RequestError, so the
            // caller can inspect it. 1xx statuses and 3xx statuses other than 304 also fail here.
            if (status < 200 || status > 299) {
                throw new RequestError(response);
            }
            return response;
        } catch (RequestError e) {
            throw e;
        } catch (Exception e) {
            throw new RequestError(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
