/*
 * Sends one POST on a new thread: it writes params as UTF-8 JSON, reads the whole body, and gives
 * the CallbackHandler either a parsed ApiResponse or a failure code. A -2 reply on a first attempt
 * goes to LoginFlow along with this request instead of to the handler, but only outside the login
 * endpoints and with a user present. The copy constructor makes the one retry, whose retried flag
 * stops a second relogin loop. The connect timeout comes from AuthState; the read timeout is fixed
 * at 30 seconds.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.res.LocaleStrings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一次接口请求: 在自己的线程里把 JSON POST 到 url, 结果交给 handler (主线程).
 * 登录失效 (-2) 时先重新登录再重发一次.
 */
public final class ApiRequest implements Runnable {

    private final String url;
    /**
     * Mutable so the body can be replaced through setParams; run reads it once, when writing the
     * request.
     */
    private String params;
    private final CallbackHandler handler;
    private final boolean retried;

    public ApiRequest(String url, String params, CallbackHandler handler) {
        this.url = url;
        this.params = params;
        this.handler = handler;
        this.retried = false;
    }

    /**
     * 重发用的副本 (null 时为空请求, 只用于 LoginFlow 的回调)
     */
    public ApiRequest(ApiRequest request) {
        // A null source gives an empty URL, "{}" params and no handler; retried is always true for
        // copies, so a -2 on the copy is passed to the handler instead of starting another login.
        this.url = request == null ? "" : request.url;
        this.params = request == null ? "{}" : request.params;
        this.handler = request == null ? null : request.handler;
        this.retried = true;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void start() {
        new Thread(this, "api-request").start();
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            Logger.debug(url, params);
            connection = (HttpURLConnection) new URL(url).openConnection();
            int connectTimeout = AuthState.getInstance().connectTimeout;
            // A zero or negative configured value falls back to 5000 ms.
            connection.setConnectTimeout(connectTimeout > 0 ? connectTimeout : 5000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("User-Agent", AppConfig.getInstance().getUserAgent());
            OutputStream out = connection.getOutputStream();
            // params must be non-null; a null body throws inside the try and is reported as code
            // -1.
            out.write(params.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200 is reported with the HTTP status itself as the code, for
            // example 404, and the body is not read.
            if (status != HttpURLConnection.HTTP_OK) {
                handler.dispatchFailure(status, LocaleStrings.networkRequestError);
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes correctly.
            String text = body.toString("UTF-8");
            Logger.debug(text);
            ApiResponse response = new ApiResponse(text);
            // Excluding login.php and checkLogin.php keeps a -2 from the login calls themselves
            // from starting another login; with no current user, the -2 is delivered directly.
            if (response.getCode() == -2 && !retried && !url.endsWith("/login.php") && !url.endsWith("/checkLogin.php")
                    && CoreApi.getUserInfo() != null) {
                new LoginFlow(this, handler).execute();
            } else {
                handler.dispatchSuccess(response);
            }
        } catch (Exception e) {
            // Any exception, such as a malformed URL or an I/O error, becomes code -1 with the
            // generic network message.
            Logger.error(e);
            handler.dispatchFailure(-1, LocaleStrings.networkRequestError);
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return after a status other than 200.
                connection.disconnect();
            }
        }
    }
}
