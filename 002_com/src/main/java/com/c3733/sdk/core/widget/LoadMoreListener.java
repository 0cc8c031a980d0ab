package com.c3733.sdk.core.widget;

/**
 * 用户下拉到最底部时触发加载更多监听器
 */
public interface LoadMoreListener
{
    /**
     * 加载更多时触发
     */
    void onLoadMore();
}
