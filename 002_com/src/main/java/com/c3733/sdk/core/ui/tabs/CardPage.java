/*
 * The savings card tab of the welfare panel (FloatTabView): the savings card web page
 * (AccountHelper.savingsCardUrl) filling the tab.
 */
package com.c3733.sdk.core.ui.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.floatview.view.FloatTabView;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;

@SuppressLint("ViewConstructor")
public final class CardPage extends BaseView2 {
    /**
     * Assigned in initView. The constructor uses it right after super(context), so it relies on
     * that constructor having called initView.
     */
    private FloatWebView webPage;

    public CardPage(Context context, FloatTabView host) {
        super(context);
        // Loads the savings card URL once, when the page is built. The host tab argument is not
        // kept.
        webPage.loadUrl(AccountHelper.savingsCardUrl());
    }

    @Override
    protected void initView(Context context) {
        // The web view fills the whole tab, and its second constructor argument is passed as null.
        webPage = new FloatWebView(context, null);
        addView(webPage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
}
