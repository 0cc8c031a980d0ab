/*
 * Click handler set on the footer button when HeaderViewFactory first builds it; it opens the
 * presenter's search. refreshHeader later replaces it with other listeners.
 */
package com.c3733.sdk.core.ui.gift;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    private HeaderViewFactory factory;

    HeaderClickListener(HeaderViewFactory headerViewFactory) {
        this.factory = headerViewFactory;
    }

    @Override
    public final void onClick(View view) {
        factory.panel.presenter.showSearch();
    }
}
