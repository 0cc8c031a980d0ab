/*
 * Sends WebView file-picker requests to SelectImageActivity. Each request registers a
 * FileChooserHandler, which holds the page's callback, as the activity's image-select listener,
 * then starts the activity from the SDK's activity context.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SelectImageActivity;

public class ChooseImageWebChromeClient extends WebChromeClient {
    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        SelectImageActivity.setOnImageSelectListener(new FileChooserHandler(null, filePathCallback, fileChooserParams));
        com.c3733.sdk.core.helper.Navigator.startProxyActivity(GameSDK.defaultSDK().getActivityContext(), SelectImageActivity.class);
        // Returning true tells WebView the request was taken over and filePathCallback will be
        // answered.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // The single-Uri form: the handler gets this callback and no array callback.
        SelectImageActivity.setOnImageSelectListener(new FileChooserHandler(filePathCallback, null));
        com.c3733.sdk.core.helper.Navigator.startProxyActivity(GameSDK.defaultSDK().getActivityContext(), SelectImageActivity.class);
    }
}
