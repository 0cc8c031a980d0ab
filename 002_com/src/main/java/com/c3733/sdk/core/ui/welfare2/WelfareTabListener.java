/*
 * A refresh hook for the welfare list: it resets the owner's pageNumber to 1, so
 * WelfareCardsCallback clears both tab lists before refilling them.
 */
package com.c3733.sdk.core.ui.welfare2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 列表刷新回调：重置 pageNumber 并重新拉取第一页数据。
 */
final class WelfareTabListener implements SwipeRefreshLayout.OnRefreshListener {

    /** 持有 WelfareView 引用，用于调用 loadData 重新加载第一页 */
    private WelfareView owner;

    WelfareTabListener(WelfareView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.pageNumber = 1;
        owner.loadData(owner.pageNumber, false);
    }
}
