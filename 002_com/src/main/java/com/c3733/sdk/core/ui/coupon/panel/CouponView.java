/*
 * Shows the coupon list inside a FloatView panel, with a retry hint, banner and notice headers,
 * and a footer action button. The constructor builds the hint, the footer (action button, then
 * count text) and the list, then starts the first load. loadPage sends two requests: a coupon page
 * through CouponLoadCallback, and, when logged in and online, a banner through CouponsCallback,
 * which calls applyBanner or updateListView to rearrange the list headers. couponCount and
 * expiredCount decide in updateActionButton which footer control shows and what a tap does. A
 * broadcast receiver is registered on attach and removed shortly after detach.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.BannerInfo;
import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LayoutBuilder;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.util.ReceiverHelper;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.toolbox.autoclick.util.MainHandler;
import com.c3733.sdk.core.ui.coupon.adapter.CouponAdapter;
import com.c3733.sdk.core.ui.download.DownloadButton;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon List View. <br>
 */
public class CouponView extends BaseView2 implements FloatMenuView2 {

    private final String tag = CouponView.class.getSimpleName();

    /**
     * Page requested again by hint taps, by HostRetryListener and each time the window turns
     * visible; the constructor starts it at 0.
     */
    int pageIndex;
    /**
     * While true, loadPage returns at once without a request. Nothing in this class clears it, so
     * whatever finishes a load must set it back to false, or later loads, retries included, are
     * dropped.
     */
    boolean loading = false;
    /**
     * When true, updateListView puts loadingView back as a header once the banner header goes; it
     * starts false.
     */
    boolean showNotice = false;
    /**
     * The same list object is handed to the adapter in the constructor.
     */
    List<CouponEntity> coupons;
    CouponAdapter adapter;

    FlingSafeListView listView;
    /**
     * Together with expiredCount, picks the footer branch in updateActionButton; a positive
     * couponCount takes precedence.
     */
    int couponCount;
    int expiredCount;
    /**
     * Created afresh on each attach. ReceiverUnregisterTask unregisters it and sets it back to
     * null.
     */
    RefreshReceiver receiver;
    FloatTabsView host;
    /**
     * The floating panel; close() hides it so the user returns to the game.
     */
    FloatView floatView;
    /**
     * Bottom-aligned column holding actionButton and then countText, each 600 by 90 through
     * getPixelWith750.
     */
    private LinearLayout footer;
    private TextView countText;
    TextView hintView;

    /**
     * Assigned by EmptyButtonFactory.build when the footer is built.
     */
    TextView actionButton;
    /**
     * Banner view, bound in applyBanner and added to the list as a header.
     */
    DownloadButton emptyView;
    /**
     * Header shown in place of the banner when showNotice is set.
     */
    CouponCardView loadingView;

    /**
     * Constructor.
     *
     * @param context The context
     */
    public CouponView(Context context, FloatTabsView host, FloatView floatView, int queryType) {
        super(context);
        this.host = host;
        this.floatView = floatView;

        setBackgroundColor(0xfff2f2f2);
        hintView = PrizeCard.createPlainTextView(context,
                LocaleStrings.tapToRetry, 0xff888888, getPixelWith750(26));
        hintView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(hintView, lp);
        hintView.setOnClickListener(this);

        // The footer comes from EmptyButtonFactory, which also fills actionButton; countText is
        // added after it in the same column.
        footer = LayoutBuilder.wrapLinearLayout(getContext(),
                new EmptyButtonFactory(this));

        countText = PrizeCard.createGravityTextView(getContext(), "", 0xff2bbe88, Gravity.CENTER,
                true, DimenUtils.spToPx(16.0F));
        countText.setBackgroundDrawable(
                DrawableUtils.borderedRoundRectDrawable(0xffffffff, (float) getPixelWith750(40),
                        getPixelWith750(2), 0xff2bbe88));
        countText.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                getPixelWith750(600), getPixelWith750(90));
        lp2.topMargin = getPixelWith750(40);
        footer.addView(countText, lp2);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp3.bottomMargin = getPixelWith750(30);
        addView(footer, lp3);

        listView = new FlingSafeListView(context);
        listView.initListStyle();
        listView.setClipToPadding(false);

        loadingView = new CouponCardView(context, this.host);
        emptyView = new DownloadButton(context);
        coupons = new ArrayList<>();
        adapter = new CouponAdapter(getContext(), coupons);
        adapter.setItemListener(new ItemClickForwarder(this));
        listView.setListAdapter(adapter);
        adapter.setItemCallback(new ResultCallback(this));
        listView.removeLoadingFooter();
        listView.setRefreshListener(new RefreshCallback(this));
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Lays the list out above the footer by the footer's id.
        lp4.addRule(RelativeLayout.ABOVE, footer.getId());
        addView(listView, lp4);

        pageIndex = 0;
        // The first request goes out from the constructor, before the view is attached; later
        // visibility changes to VISIBLE request the same page again.
        loadPage(0);
    }

    /**
     * Empty body; the flag is ignored.
     */
    void setUnusedVisible(boolean enabled) { }

    /**
     * Hides the floating panel, so the user goes back to the game.
     */
    void close() {
        // Without a floatView, close does nothing.
        if (floatView != null) {
            floatView.hidePanel();
        }
    }

    /**
     * The three init hooks are empty; all views are built in the constructor after super(context).
     */
    @Override
    protected final void initViews(Context context) { }

    @Override
    protected final void initState() { }

    @Override
    protected final void initEvents(Context context) { }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Every attach registers a new receiver for the action name from ReceiverHelper.
        // onDetachedFromWindow schedules its removal.
        String actionTag = ReceiverHelper.actionName(getContext());
        IntentFilter ift = new IntentFilter();
        ift.addAction(actionTag);
        receiver = new RefreshReceiver(this);
        ReceiverHelper.registerReceiver(getContext(), receiver, ift);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering is deferred 5 ms through a Handler on the current thread's looper, so the
        // receiver stays registered briefly after detach. The task checks for null before it
        // unregisters.
        new Handler().postDelayed(new ReceiverUnregisterTask(this), 5);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible, the current page is requested again (ignored while
        // loading is true). finishLoading is called right away, not when that response arrives.
        if (visibility == VISIBLE) {
            loadPage(pageIndex);
            if (listView != null) {
                listView.finishLoading();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == hintView) {
            // INVISIBLE hides the hint but keeps its space, unlike GONE; the current page is then
            // retried.
            hintView.setVisibility(View.INVISIBLE);
            loadPage(pageIndex);
        }
    }

    @Override
    public final boolean canShowMenu() { return false; }

    @Override
    public final boolean isMenuOpen() { return false; }

    /**
     * loading is set before either request starts, so a second call during a load does nothing.
     * One call sends both the page request and the banner request.
     */
    public final void loadPage(int page) {
        if (loading) {
            return;
        }

        loading = true;
        AccountApi.fetchCouponPage(page, new CouponLoadCallback(this, page));

        requestCoupons();
    }

    private void requestCoupons() {
        // Without login or network no banner is requested, and updateListView only tidies the
        // existing headers. Otherwise the request type is 1 when Navigator.isWifi is true and 0
        // otherwise.
        if (!CoreApi.isLogin() || !ActionItem.isNetworkAvailable(getContext())) {
            updateListView();
            return;
        }
        int type = Navigator.isWifi() ? 1 : 0;
        AccountApi.fetchCoupons(type, new CouponsCallback(this));
    }

    void applyBanner(BannerInfo banner) {
        // emptyView is created if absent, so the bind below always has a view.
        if (emptyView == null)
            emptyView = new DownloadButton(getContext());
        // A null banner hides emptyView but does not remove it from the headers.
        if (banner == null) {
            emptyView.setVisibility(View.GONE);
        }
        else {
            emptyView.bind(banner);
            // The header count picks the action. With none, the banner becomes the only header.
            // With exactly one, both loadingView and emptyView are removed, the adapter is
            // refreshed and FooterRunnable is posted to the list's queue. With two or more, only
            // the bind above happens.
            if (listView.getHeaderCount() == 0) {
                listView.addHeader(emptyView);
            }
            else if (listView.getHeaderCount() == 1) {
                listView.removeHeader(loadingView);
                listView.removeHeader(emptyView);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                listView.post(new FooterRunnable(this));
            }
        }
    }

    final void updateListView() {
        // With two or more headers, emptyView is dropped. If that leaves one header, showNotice is
        // set, and the list's first child is not loadingView, that child is swapped for
        // loadingView. Example: headers loadingView and emptyView give a count of 2; removal
        // leaves 1, child 0 is loadingView, and nothing more changes.
        if (emptyView != null && listView.getHeaderCount() >= 2) {
            listView.removeHeader(emptyView);
            if (listView.getHeaderCount() == 1) {
                View v = listView.getListView().getChildAt(0);
                if (v != loadingView && showNotice) {
                    listView.removeHeader(v);
                    listView.addHeader(loadingView);
                }
            }
        }
        else if (listView.getHeaderCount() == 1) {
            listView.removeHeader(emptyView);
            if (listView.getHeaderCount() == 0) {
                if (showNotice) {
                    listView.addHeader(loadingView);
                }
            }
        }
    }

    /**
     * Update the action button
     */
    public final void updateActionButton() {
        // Does nothing while actionButton is null. The priority is a positive couponCount, then a
        // positive expiredCount, then neither, and each call attaches a new listener. Example:
        // couponCount 0 and expiredCount 3 hide actionButton and show countText, filled from
        // expiredCountFormat with 3 and wired to ScrollToUnusedClickListener.
        if (actionButton != null) {
            if (emptyView != null) {
                emptyView.refreshState();
            }
            if (couponCount > 0) {
                actionButton.setText(LocaleStrings.claimVoucher);
                countText.setVisibility(View.GONE);
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setOnClickListener(new CouponExchangeClickListener(this));
            }
            else if (expiredCount > 0) {
                actionButton.setVisibility(View.GONE);
                countText.setText(String.format(LocaleStrings.expiredCountFormat, expiredCount));
                countText.setVisibility(View.VISIBLE);
                countText.setOnClickListener(new ScrollToUnusedClickListener(this));
            }
            else {
                actionButton.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                actionButton.setText(LocaleStrings.goView);
                actionButton.setOnClickListener(new CloseClickListener(this));
            }
        }
    }

    void selectCoupon(int index) {
        // Stops any fling, turns off refresh and posts LoadingRunnable for 700 ms later; each
        // retry pass posts it again.
        listView.stopFling();
        listView.setRefreshEnabled(false);
        MainHandler.postDelayed(new LoadingRunnable(this), 700);

        ListView lv = listView.getListView();
        int startIndex = lv.getFirstVisiblePosition();
        // Visible adapter positions run from startIndex to endIndex. With no children, endIndex is
        // startIndex - 1, so every pos counts as off screen.
        int endIndex = startIndex + lv.getChildCount() - 1;
        // Headers come first in the list, so the coupon's position is offset by the header count.
        // Example: one header and index 4 give pos 5. If rows 0 to 3 are visible, the list jumps
        // to 5 and selectCoupon runs again 300 ms later, this time looking up child 5 -
        // startIndex.
        int pos = listView.getHeaderCount() + index;
        if (pos < startIndex || pos > endIndex) {
            lv.setSelection(pos);
            listView.postDelayed(new DelayedSelectRunnable(this, index), 300);
        }
        else {
            View child = lv.getChildAt(pos - startIndex);
            // Only a CouponCard child has its animation stopped; any other view in that slot is
            // left alone.
            if (child instanceof CouponCard) {
                ((CouponCard)child).stopAnimation();
            }
        }
    }

}
