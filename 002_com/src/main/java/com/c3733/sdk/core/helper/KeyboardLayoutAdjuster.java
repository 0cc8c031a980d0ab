/*
 * Constructing it registers a LayoutListener on the WebView's view tree. The listener reads this
 * object's dialog, WebView and lastVisibleHeight and writes the WebView's bottom margin. release
 * removes the listener and sets the margin back to 0. The WebView's layout params must be
 * RelativeLayout.LayoutParams, because both classes cast them.
 */
package com.c3733.sdk.core.helper;

import android.app.Dialog;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.RelativeLayout;

/**
 * 在输入面板弹出时调整WebView的底部边距，避免底部内容被输入面板遮盖
 */
public final class KeyboardLayoutAdjuster {

    final WebView webView;
    final Dialog dialog;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The last visible height the listener handled. It starts at 0, so the first real layout is
     * always processed.
     */
    int lastVisibleHeight;

    /**
     * @param owner 包含WebView的Dialog
     */
    public KeyboardLayoutAdjuster(Dialog owner, WebView view) {
        dialog = owner;
        webView = view;
        ViewTreeObserver vto = webView.getViewTreeObserver();

        layoutListener = new LayoutListener(this);
        vto.addOnGlobalLayoutListener(layoutListener);
    }

    public final void release() {
        if (webView != null) {
            // 根据SDK版本不同处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            lp.bottomMargin = 0;
            webView.setLayoutParams(lp);
        }
    }
}
