/*
 * Callback run by SplashDismissTask right after the splash dialog is dismissed.
 */
package com.c3733.sdk.core.widget;

public interface OnFinishListener {
    /**
     * 展示完事回调
     */
    void onFinish();
}
