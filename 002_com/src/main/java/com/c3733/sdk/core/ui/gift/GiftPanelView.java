/*
 * Float-panel page that lists gift cards under a SignInView header and an optional banner header,
 * with a footer button below. load drives each fetch: it blocks overlapping calls with requesting,
 * reloads the sign-in days on mode 1, fetches gifts through SignInListCallback and, while
 * pageIndex is 1, asks for a banner through requestList. The counters giftCount and pendingCount
 * decide what refreshHeader shows in the footer. Reloads come from pull-to-refresh and load-more,
 * from a local broadcast that marks pendingRefresh for the next focus gain, and from each time the
 * window becomes visible.
 */
package com.c3733.sdk.core.ui.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.BannerInfo;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.toolbox.autoclick.util.MainHandler;
import com.c3733.sdk.core.ui.cardlist.CardAdapter;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LayoutBuilder;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.util.ReceiverHelper;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.CardItemView;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The targets array holds one FloatTabsView, which bindTarget stores as presenter.
 */
public class GiftPanelView extends BaseView2<FloatTabsView> {
    /**
     * Gifts still claimable. When pendingCount is zero and this is positive, refreshHeader shows
     * the remaining-count hint instead of the button.
     */
    int giftCount;
    /**
     * Rewards ready to claim. GiftItemListener.onRefresh lowers it by one per refresh but never
     * below zero. Any positive value makes the footer button read claim.
     */
    int pendingCount;
    FlingSafeListView listContainer;
    CardAdapter adapter;
    List<CardInfo> gifts;
    FloatTabsView presenter;
    /**
     * Created by HeaderViewFactory when the footer is built. It is null before that, and
     * refreshHeader does nothing while it is null.
     */
    TextView actionButton;
    SignInView pageBar;
    /**
     * Holds the banner. refreshList removes it as a header and AddFooterTask adds it back.
     */
    com.c3733.sdk.core.ui.download.DownloadButton loadingView;
    private GameIdReceiver refreshReceiver;
    private LinearLayout footer;
    private TextView hintView;
    private SignInBannerView headerView;
    /**
     * While true, further load calls are dropped.
     */
    boolean requesting;
    private final String TAG = GiftPanelView.class.getSimpleName();
    /**
     * Starts at 1, and reload and both delayed load tasks reset it to 1. load requests the banner
     * only while it is 1.
     */
    int pageIndex = 1;
    /**
     * Set by the refresh broadcast and consumed on the next focus gain. It is also cleared
     * whenever the window becomes visible, so the two paths do not both load.
     */
    boolean pendingRefresh = false;
    /**
     * Saved on detach: the index of the first visible row, and that row's top offset in pixels, or
     * 0 when the list has no child.
     */
    private int scrollPosition;
    private int scrollOffset;

    public GiftPanelView(Context context, FloatTabsView floatPanelView) {
        super(context, new FloatTabsView[]{floatPanelView});
    }

    /**
     * mode goes to fetchGifts and SignInListCallback, and mode 1 also reloads the sign-in days.
     * reload and both load tasks pass 1; LoadPageAction passes 2.
     */
    void load(int mode, boolean showLoading) {
        if (showLoading) {
            LoadingDialog.show();
        }
        // A dropped call only finishes the list's loading indicator; the fetch already running
        // carries on.
        if (this.requesting) {
            this.listContainer.finishLoading();
            return;
        }
        // Set before the fetches start, so a load triggered while they run is dropped.
        this.requesting = true;
        // pageBar is null until buildLayout creates it, so an earlier mode-1 call skips the
        // sign-in reload.
        if (mode == 1 && pageBar != null) {
            pageBar.loadSignInDays();
        }
        AccountApi.fetchGifts(mode, new SignInListCallback(this, mode));
        // This tests pageIndex, not mode. For example, load(2, true) from LoadPageAction still
        // requests the banner while pageIndex is 1.
        if (this.pageIndex == 1) {
            requestList();
        }
    }

    /**
     * A null banner only hides the banner view and leaves the headers as they are. Otherwise the
     * banner is bound, and the headers are taken off and then re-added in order.
     */
    void showBanner(BannerInfo banner) {
        // Created here if showBanner runs before buildLayout has made it.
        if (loadingView == null) {
            loadingView = new com.c3733.sdk.core.ui.download.DownloadButton(getContext());
        }
        if (banner == null) {
            loadingView.setVisibility(View.GONE);
        } else {
            loadingView.bind(banner);
            // Example: with the headers loadingView and pageBar the count is 2, so loadingView is
            // removed. With a single header, only pageBar is removed.
            if (listContainer.getHeaderCount() > 1) {
                listContainer.removeHeader(loadingView);
            }
            listContainer.removeHeader(pageBar);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Headers are added back after layout so the banner sits above the sign-in row.
            listContainer.post(new AddFooterTask(this));
        }
    }

    /**
     * Stops any fling and locks pull-to-refresh for 700 ms. It then highlights the row at position
     * if that row is on screen, or selects it and tries again 300 ms later.
     */
    void scrollToPosition(int position) {
        listContainer.stopFling();
        listContainer.setRefreshEnabled(false);
        MainHandler.postDelayed(new DelayedRefresh(this), 700L);

        ListView list = listContainer.getListView();
        int firstVisible = list.getFirstVisiblePosition();
        // Example: a first visible position of 5 with 4 children gives a lastVisible of 8.
        // Positions count the list headers, as ListView positions do.
        int lastVisible = (list.getChildCount() + firstVisible) - 1;
        // Highlight the item when it is on screen, otherwise scroll to it and try again.
        if (position >= firstVisible && position <= lastVisible) {
            // getChildAt takes an index counted from the first visible row. Children that are not
            // CardItemView, such as the headers, are skipped.
            View child = list.getChildAt(position - firstVisible);
            if (child instanceof CardItemView) {
                ((CardItemView) child).highlight();
            }
        } else {
            list.setSelection(position);
            // The retry calls this method again, which stops the fling again and restarts the 700
            // ms refresh lock.
            list.postDelayed(new ScrollToItemTask(this, position), 300L);
        }
    }

    /**
     * Registers at most one receiver at a time, so the calls from both buildLayout and
     * onAttachedToWindow register only once. A matching broadcast reaches markPendingRefresh
     * through RefreshListener.
     */
    private void registerRefreshReceiver() {
        if (this.refreshReceiver == null) {
            this.refreshReceiver = new GameIdReceiver(new RefreshListener(this));
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.a3733.gamebox.action_SIGN_GIFT_GET_REFRESH");
            ReceiverHelper.register(getContext(), this.refreshReceiver, filter);
        }
    }

    /**
     * Without a login or a network, the banner header is dropped at once. Otherwise fetchBanner
     * gets 1 on Wi-Fi and 0 on any other connection.
     */
    private void requestList() {
        if (!CoreApi.isLogin() || !ActionItem.isNetworkAvailable(getContext())) {
            refreshList();
        } else {
            AccountApi.fetchBanner(Navigator.isWifi() ? 1 : 0, new GiftListCallback(this));
        }
    }

    /**
     * Shows the top banner while the first page has gifts and hides it otherwise.
     */
    void setHintVisible(boolean visible) {
        if (visible) {
            headerView.refresh();
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both steps check for null, so this may run before buildLayout has created the list or the
     * adapter.
     */
    final void refreshList() {
        if (listContainer != null) {
            listContainer.removeHeader(loadingView);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Page 1, shown with the loading dialog.
     */
    protected final void reload() {
        this.pageIndex = 1;
        load(this.pageIndex, true);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void buildLayout(Context context) {
        // A strip dp(40) tall is added first, so the views added later layer over it.
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(40));
        View accentLine = new View(context);
        accentLine.setBackgroundDrawable(DrawableUtils.gradientRect(-1, 0xfff2f2f2));
        addView(accentLine, lineParams);

        listContainer = new FlingSafeListView(context);
        listContainer.initListStyle();

        headerView = new SignInBannerView(context);
        // RelativeLayout rules refer to views by id, and the list is placed BELOW this header
        // using that id.
        headerView.setId(headerView.hashCode());
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(headerView, headerParams);

        // loadingView is added as a header only when it is created here. If showBanner made it
        // earlier, it is not added here.
        if (loadingView == null) {
            loadingView = new com.c3733.sdk.core.ui.download.DownloadButton(context);
            listContainer.addHeader(loadingView);
        }

        footer = LayoutBuilder.buildFooter(getContext(), new HeaderViewFactory(this));
        // The hint starts empty and hidden, and refreshHeader fills in the remaining count.
        hintView = PrizeCard.createGravityTextView(getContext(), "", 0xff2bbe88,
                Gravity.CENTER, true, DimenUtils.sp(16.0f));
        Drawable hintBg = DrawableUtils.roundRectStroke(-1, (float) dp(40), dp(2), 0xff2bbe88);
        hintView.setBackgroundDrawable(hintBg);
        hintView.setVisibility(View.GONE);
        // The hint uses the same 600 by 90 box and 40 top margin as actionButton, so the two swap
        // in place.
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(dp(600), dp(90));
        hintParams.topMargin = dp(40);
        footer.addView(hintView, hintParams);

        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footerParams.bottomMargin = dp(30);
        addView(footer, footerParams);

        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.BELOW, headerView.getId());
        listParams.addRule(RelativeLayout.ABOVE, footer.getId());
        addView(listContainer, listParams);

        gifts = new ArrayList<>();
        adapter = new CardAdapter(getContext(), gifts, new MessageListener(this));
        adapter.setListener(new GiftItemListener(this));

        // When both are created here, the headers run loadingView and then pageBar.
        if (pageBar == null) {
            pageBar = new SignInView(context);
            listContainer.addHeader(pageBar);
        }
        // The sign-in header's action loads mode 2 with the dialog.
        pageBar.signHeader = new LoadPageAction(this);
        pageBar.loadSignInDays();

        listContainer.setListAdapter(adapter);
        listContainer.setLoadMoreListener(new SignInRefreshListener(this));
        listContainer.setRefreshListener(new SignInResetListener(this));
        registerRefreshReceiver();
    }

    @Override
    protected final void bindTarget(Object[] targets) {
        // Only the first target is used. MessageListener checks presenter for null, but the other
        // listeners call it directly.
        this.presenter = ((FloatTabsView[]) targets)[0];
    }

    /**
     * Picks one of three footer states. Example: a pendingCount of 2 shows the claim button wired
     * to SignInClickListener. With a pendingCount of 0 and a giftCount of 3, the button is hidden
     * and the hint shows 3, and a tap on the hint scrolls through ScrollToUnclaimedListener. When
     * both are 0, the button shows goClaim and opens search.
     */
    public final void refreshHeader() {
        if (this.actionButton != null) {
            // The banner state is refreshed first, whichever footer state follows.
            if (this.loadingView != null) {
                this.loadingView.refreshState();
            }
            if (this.pendingCount > 0) {
                this.actionButton.setText(LocaleStrings.claim);
                this.actionButton.setVisibility(View.VISIBLE);
                this.hintView.setVisibility(View.GONE);
                this.actionButton.setOnClickListener(new SignInClickListener(this));
            } else if (this.giftCount > 0) {
                this.actionButton.setVisibility(View.GONE);
                this.hintView.setText(String.format(LocaleStrings.remainingClaimable, this.giftCount));
                this.hintView.setVisibility(View.VISIBLE);
                this.hintView.setOnClickListener(new ScrollToUnclaimedListener(this));
            } else {
                this.actionButton.setVisibility(View.VISIBLE);
                this.hintView.setVisibility(View.GONE);
                this.actionButton.setText(LocaleStrings.goClaim);
                this.actionButton.setOnClickListener(new ReloadClickListener(this));
            }
        }
    }

    public final void markPendingRefresh() {
        this.pendingRefresh = true;
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers the receiver again after a detach has removed it.
        super.onAttachedToWindow();
        registerRefreshReceiver();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // The field is set to null so that the next attach registers a fresh receiver.
        if (this.refreshReceiver != null) {
            getContext().unregisterReceiver(this.refreshReceiver);
            this.refreshReceiver = null;
        }
        super.onDetachedFromWindow();
        if (this.listContainer != null) {
            // The scroll state is read after super.onDetachedFromWindow, while the list still has
            // its children.
            this.scrollPosition = this.listContainer.getFirstVisibleIndex();
            View firstChild = this.listContainer.getListView().getChildAt(0);
            this.scrollOffset = firstChild == null ? 0 : firstChild.getTop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared before the post, so one broadcast causes one load, one second after
        // focus returns.
        if (hasFocus && this.pendingRefresh) {
            this.pendingRefresh = false;
            postDelayed(new FocusLoadTask(this), 1000L);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // When visible: reset the list, redraw the footer, and schedule a page-1 load in 1 s,
        // clearing any pending focus refresh.
        if (visibility == View.VISIBLE) {
            this.listContainer.finishLoading();
            refreshHeader();
        }
        if (visibility == View.VISIBLE) {
            this.pendingRefresh = false;
            postDelayed(new VisibleLoadTask(this), 1000L);
        }
    }
}
