/*
 * The member (SVIP) page of the mine page's tool grid: the SVIP web page (AccountHelper.svipUrl)
 * under a titled back bar. Back or close on the first web page pops this page off the Navigator
 * it was pushed on.
 */
package com.c3733.sdk.core.ui.tool.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.floatview.view.CloseListener;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.view.Navigator;

@SuppressLint("ViewConstructor")
public final class MemberPanelView extends BaseView2 implements CloseListener {
    private final Navigator navigator;
    private FloatWebView webPage;

    public MemberPanelView(Context context, Navigator navigator) {
        super(context);
        this.navigator = navigator;
        webPage.showTitledPage(AccountHelper.svipUrl(), LocaleStrings.svipMember, false, this);
    }

    @Override
    protected void initView(Context context) {
        setBackgroundColor(0xffffffff);
        webPage = new FloatWebView(context, null);
        addView(webPage, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClose() {
        if (navigator != null && navigator.canGoBack()) {
            navigator.pop(MissionItem.slideDown(getHeight()), null);
        }
    }
}
