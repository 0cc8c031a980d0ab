/*
 * Builds FloatTabView's tabs and pages once the float config request returns. Both outcomes fill
 * the shared titles list and a parallel view list in the same order. Each then creates one
 * equal-width TextView per title and binds the pages to the pager. Next it creates the PageStack
 * over the container, with root as its base, and replays any tab selection cached in pendingTitle.
 * The success path adds an earn-gold tab and lets the response turn the card and earn-gold tabs
 * off. The failure path always shows the card and welfare tabs.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.tabs.CardPage;
import com.c3733.sdk.core.ui.welfare.TaskListView;
import com.c3733.sdk.core.ui.welfare2.WelfareView;
import com.c3733.sdk.core.widget.PageStack;

import java.util.ArrayList;
import java.util.List;

final class ConfigCallback extends com.c3733.sdk.core.net.ApiCallback {
    private FloatTabView tabView;
    private Context context;

    ConfigCallback(FloatTabView tabView, Context context) {
        this.tabView = tabView;
        this.context = context;
    }

    @Override
    public void onFailure(int code, String message) {
        super.onFailure(code, message);
        LoadingDialog.hideLoading();
        // Failure keeps the card tab and never adds earn-gold, so it gives two tabs: savings card
        // at index 0 and welfare at index 1.
        boolean isCard = true;
        // The list is cleared rather than replaced. For every index i, titles.get(i), views.get(i)
        // and the tab tag i must stay aligned.
        if (tabView.titles == null) {
            tabView.titles = new ArrayList<>();
        } else {
            tabView.titles.clear();
        }
        List<View> views = new ArrayList<>();
        if (isCard) {
            tabView.titles.add(LocaleStrings.savingCard);
            views.add(new CardPage(context, tabView));
        }
        tabView.titles.add(LocaleStrings.welfare);
        views.add(new WelfareView(context, tabView));
        tabView.tabs = new TextView[tabView.titles.size()];
        for (int i = 0; i < tabView.titles.size(); i++) {
            TextView tab = new TextView(context);
            // The tag is the page index. FloatTabView.onClick casts it back to int to pick the
            // pager item.
            tab.setTag(Integer.valueOf(i));
            tab.setTextColor(0xff60666c);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabView.getPixelWith750(32));
            tab.setText(tabView.titles.get(i));
            tab.setOnClickListener(tabView);
            // Width 0 with weight 1 splits the strip evenly. FloatTabView.onPageScrolled relies on
            // this when it treats tabs[0]'s width as every tab's width.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            llp.weight = 1;
            tabView.tabs[i] = tab;
            tabView.tabStrip.addView(tab, llp);
        }
        PageAdapter adapter = new PageAdapter(views);
        tabView.pager.setAdapter(adapter);
        tabView.updateIndicator();
        // The PageStack exists only from here on. Until then FloatTabView's back handling checks
        // it for null.
        tabView.pageHelper = new PageStack(tabView.container);
        tabView.pageHelper.setRoot(tabView.root);
        // pendingTitle is non-null here, so selectTabByTitle searches titles and scrolls instead
        // of caching the title again.
        if (!TextUtils.isEmpty(tabView.pendingTitle)) {
            tabView.selectTabByTitle(tabView.pendingTitle);
        }
        // Empty but non-null marks the config as loaded, so later selectTabByTitle calls scroll at
        // once instead of caching.
        tabView.pendingTitle = "";
    }

    @Override
    public void onSuccess(com.c3733.sdk.core.net.ApiResponse response) {
        LoadingDialog.hideLoading();
        boolean isCard = true;
        boolean isSignIn = true;
        // If the response reports failure, both flags stay true. Example: is_card false and
        // is_sign_in true give titles [earnGold, welfare] with tags 0 and 1.
        if (response.isSuccess()) {
            isCard = response.getBoolean("is_card");
            isSignIn = response.getBoolean("is_sign_in");
        }
        if (tabView.titles == null) {
            tabView.titles = new ArrayList<>();
        } else {
            tabView.titles.clear();
        }
        List<View> views = new ArrayList<>();
        if (isCard) {
            tabView.titles.add(LocaleStrings.savingCard);
            views.add(new CardPage(context, tabView));
        }
        if (isSignIn) {
            tabView.titles.add(LocaleStrings.earnGold);
            views.add(new TaskListView(context, tabView));
        }
        tabView.titles.add(LocaleStrings.welfare);
        views.add(new WelfareView(context, tabView));
        // The tab build is the same as in onFailure. With both flags on there are three tabs:
        // card, earn-gold and welfare.
        tabView.tabs = new TextView[tabView.titles.size()];
        for (int i = 0; i < tabView.titles.size(); i++) {
            TextView tab = new TextView(context);
            tab.setTag(Integer.valueOf(i));
            tab.setTextColor(0xff60666c);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabView.getPixelWith750(32));
            tab.setText(tabView.titles.get(i));
            tab.setOnClickListener(tabView);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            llp.weight = 1;
            tabView.tabs[i] = tab;
            tabView.tabStrip.addView(tab, llp);
        }
        PageAdapter adapter = new PageAdapter(views);
        tabView.pager.setAdapter(adapter);
        tabView.updateIndicator();
        tabView.pageHelper = new PageStack(tabView.container);
        tabView.pageHelper.setRoot(tabView.root);
        if (!TextUtils.isEmpty(tabView.pendingTitle)) {
            tabView.selectTabByTitle(tabView.pendingTitle);
        }
        tabView.pendingTitle = "";
    }
}
