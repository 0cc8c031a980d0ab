/*
 * Pull-to-refresh listener of RecordListView: a pull reloads the list from page 1.
 */
package com.c3733.sdk.core.ui.h.webpay;

import com.c3733.sdk.core.support.v4.e.x;

final class RefreshListener implements x {

    private RecordListView owner;

    RefreshListener(RecordListView owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
        owner.reload();
    }
}
