/*
 * A load-more hook for the welfare list: each trigger makes the owning WelfareView reload its
 * current pageNumber with showDialog false.
 */
package com.c3733.sdk.core.ui.welfare2;

import com.c3733.sdk.core.widget.LoadMoreListener;

/**
 * 列表加载更多时，使用当前 pageNumber 再次拉取数据。
 */
final class WelfareRetryListener implements LoadMoreListener {

    /** 持有 WelfareView 引用，用于调用 loadData */
    private WelfareView owner;

    WelfareRetryListener(WelfareView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        owner.loadData(owner.pageNumber, false);
    }
}
