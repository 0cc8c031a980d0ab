/*
 * Shows a wallet screen: a title bar with a back arrow, and a list of three rows filled from
 * SessionManager, with a recharge button in the list footer. initData creates the item list and
 * MenuAdapter and fills them. loadItems runs again each time the view is attached, so the rows
 * pick up current session values. Row taps go to MenuItemClickListener, while onClick handles the
 * back arrow and the footer button. release drops the view's references and empties the item list.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.MenuAdapter;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.DialogHelper;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.MenuItem;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class FloatMenuView extends BaseView2 {
    private TextView titleText;
    private ListView listView;
    private TextView footerButton;
    private MenuAdapter adapter;
    private List<MenuItem> items;
    private FloatHost host;
    private ImageView backButton;
    /**
     * Package-visible, and cleared in release.
     */
    DialogHelper dialogHelper;

    public FloatMenuView(Context context, FloatHost host) {
        super(context);
        this.host = host;
    }

    @Override
    protected void setListeners() {
        footerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Taps on rows are handled by MenuItemClickListener, not by onClick.
        listView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    protected void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        //list header
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The header gets this view as its click listener, but onClick has no branch for it, so a
        // tap on the header is consumed and ignored.
        relativeLayout.setOnClickListener(this);
        // Its hash code becomes its id so the list can be placed BELOW the header.
        relativeLayout.setId(relativeLayout.hashCode());
        relativeLayout.setBackgroundColor(Color.WHITE);
        addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(92)));
        titleText = PrizeCard.createGravityTextView(context, LocaleStrings.walletTitle, Color.BLACK, Gravity.CENTER,
                true, getPixelWith750(32));
        relativeLayout.addView(titleText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(28), getPixelWith750(27), getPixelWith750(28), getPixelWith750(27));
        relativeLayout.addView(backButton, new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92)));
        View dividerView = new View(context);
        dividerView.setBackgroundColor(0xffebEBEB);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(dividerView, layoutParams4);
        //listview
        listView = new ListView(context);
        // A transparent selector, a zero divider and a zero cache hint keep the rows plain white
        // with no lines between them.
        listView.setSelector(DrawableUtils.selector(Color.TRANSPARENT, 0));
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.BELOW, relativeLayout.getId());
        addView(listView, layoutParams2);
        //list footer
        LinearLayout layout = new LinearLayout(context);
        layout.setClickable(true);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The 400-unit top padding pushes the button well below the last row.
        layout.setPadding(getPixelWith750(90), getPixelWith750(400), getPixelWith750(90), getPixelWith750(15));
        footerButton = PrizeCard.createButton(context, getPixelWith750(45), LocaleStrings.goRecharge);
        LinearLayout.LayoutParams footerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(90));
        layout.addView(footerButton, footerLayoutParams);
        // AbsListView params are needed because this layout becomes a child of the ListView.
        layout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // As a footer of the list, the button scrolls with the rows.
        listView.addFooterView(layout);
    }

    public void loadItems() {
        SessionManager sm = SessionManager.getInstance();
        // The list is cleared first so that repeated calls, such as one on every attach, never
        // stack duplicate rows.
        items.clear();
        int color = 0xff999999;
        // Rows with ids 1, 2 and 6 take their values from the session, in grey; rows 2 and 6 also
        // name an arrow icon and a refresh icon.
        items.add(new MenuItem(1, null, LocaleStrings.account, sm.account, color, null));
        items.add(new MenuItem(2, null, LocaleStrings.usageDetails, sm.detail, color, "arrow_right_dg"));
        items.add(new MenuItem(6, null, LocaleStrings.platformCoinBalance, sm.balance, color, "refresh_org"));
        // The adapter holds this same list, so notifying it is enough to redraw the rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData(Context context) {
        items = new ArrayList<>();
        adapter = new MenuAdapter(getContext(), this, items);
        listView.setAdapter(adapter);
        loadItems();
        // The recharge button is hidden straight after setup, so the footer shows only its
        // padding.
        footerButton.setVisibility(GONE);
    }

    public void release() {
        titleText = null;
        listView = null;
        footerButton = null;
        adapter = null;
        items.clear();
        items = null;
        host = null;
        dialogHelper = null;
    }

    @Override
    protected void onAttachedToWindow() {
        // Refreshes the rows from SessionManager before the normal attach work runs; this needs
        // the items and adapter created in initData.
        loadItems();
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if (v ==  footerButton) {
            // The recharge URL opens outside the floating window when the cache store asks for
            // that and no cloud game is running; otherwise it goes to host.openUrl.
            if (CacheStore.getInstance().shouldOpenExternally() && !CloudGameManager.getInstance().isRunning()) {
                Navigator.openUrl(getContext(), AccountHelper.getRechargeUrl());
                return;
            }
            host.openUrl(AccountHelper.getRechargeUrl(), "");
        } else if (v ==  backButton) {
            // The host is prepared before it navigates back.
            host.prepareBack();
            host.navigateBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is left entirely to BaseView2.
        return super.onKeyDown(keyCode, event);
    }
}
