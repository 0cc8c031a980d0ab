/*
 * Restarts a ListPageView at page 1 on pull-to-refresh, so the next successful load replaces its
 * items.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.support.v4.e.x;

final class PageRefreshListener implements x {

    private ListPageView owner;

    PageRefreshListener(ListPageView owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        // 列表下拉触发回调
        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
