/*
 * Resets a FilterTabView to page 1 on pull-to-refresh and reloads it, which also refreshes the
 * header card.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.support.v4.e.x;

final class FilterRefreshListener implements x {
    private FilterTabView owner;

    FilterRefreshListener(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        // 列表下拉触发回调
        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
