/*
 * Bridges interface x to ListPageView: each a() call reloads the tool list through loadItems.
 */
package com.c3733.sdk.core.ui.speed;

import com.c3733.sdk.core.support.v4.e.x;

final class RefreshListener implements x {

    private ListPageView page;

    RefreshListener(ListPageView page) {
        this.page = page;
    }

    @Override
    public final void a() {
        page.loadItems();
    }
}
