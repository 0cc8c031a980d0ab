/*
 * Loads the owner's current page when the list reaches its end; the last non-empty result has
 * already advanced page.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.widget.LoadMoreListener;

final class PageLoadMoreListener implements LoadMoreListener {

    private ListPageView owner;

    PageLoadMoreListener(ListPageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        // 列表到底触发回调
        owner.loadPage(owner.page);
    }
}
