/*
 * Rebuilds the SignInView rows for the tapped tab's index, using the context the tab was built
 * with.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
    private PageBarFactory owner;

    PageClickListener(PageBarFactory pageBarFactory) {
        this.owner = pageBarFactory;
    }

    @Override
    public final void onClick(View view) {
        owner.pager.updateRows(owner.context, owner.index);
    }
}
