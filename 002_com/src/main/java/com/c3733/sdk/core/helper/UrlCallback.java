/*
 * One-method callback that receives a URL; PayResultCallback uses it to deliver the payment return
 * URL.
 */
package com.c3733.sdk.core.helper;

/**
 * 用于回传页面URL的回调
 */
public interface UrlCallback {

    void onUrlResult(String url);
}
