/*
 * The "my gifts" tab of the two-tab gift panel (FloatTwoTabsView): the received-gift list of
 * carddetail.CardListPage filling the tab. refresh reloads it from the first page.
 */
package com.c3733.sdk.core.ui.card.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import com.c3733.sdk.core.ui.carddetail.CardListPage;
import com.c3733.sdk.core.ui.floatview.view.FloatTwoTabsView;

@SuppressLint("ViewConstructor")
public final class SecondaryCardPage extends FrameLayout {
    private final CardListPage listPage;

    public SecondaryCardPage(Context context, FloatTwoTabsView host) {
        super(context);
        listPage = new CardListPage(context, host);
        addView(listPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void refresh() {
        listPage.onRefresh();
    }
}
