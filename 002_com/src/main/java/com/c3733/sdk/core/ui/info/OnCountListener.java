/*
 * Receives the number of items a single page load returned, including zero. It is called only when
 * the response succeeds and its array parses.
 */
package com.c3733.sdk.core.ui.info;

public interface OnCountListener {

    /**
     * 反馈列表加载完成
     *
     * @param count 本次加载的数量
     */
    void onCountChanged(int count);

}
