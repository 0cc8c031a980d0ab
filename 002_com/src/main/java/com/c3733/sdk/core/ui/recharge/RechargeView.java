/*
 * Hosts the floating panel's settings list and opens each sub-page on a PageController stack. Rows
 * load through refreshData. onShown calls it while needsRefresh is set, and so do pull-to-refresh,
 * a completed payment, a finished bind page and the account-refresh broadcast. LoadCallback then
 * sets the two request flags. Sub-pages slide in from the right while the current page fades out,
 * and the back button or Back key slides the top page out again. Logout closes the panel, marks
 * the user logged out and runs the logout after a delay.
 */
package com.c3733.sdk.core.ui.recharge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.base.PageController;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.base.ViewLifecycle;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.PtbInfo;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.bind.AccountBindView;
import com.c3733.sdk.core.ui.bind.PasswordInputView;
import com.c3733.sdk.core.ui.carddetail.CardListPage;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.FloatRechargeView;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.widget.FlingSafeListView;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值页的根 View：标题栏（返回按钮）+ 可刷新的业务项列表。
 *
 * <p>业务项由 {@link AccountApi#fetchRechargeItems} 请求得到；点击业务项后的子页面经 {@link #controller}
 * 打开，返回键或返回按钮再由它收起。
 */
@SuppressLint("ResourceAsColor")
public final class RechargeView extends BaseView2 implements ViewLifecycle {

    /**
     * Shared with LoadCallback, which clears and refills it on each successful load and then hands
     * it to a new adapter.
     */
    final List<ActionItem> items = new ArrayList<>();
    /**
     * Given by the three-argument constructor; the two-argument one stacks pages inside this
     * view. showAnchoredView, navigateBack, dismissController and onKeyDown need it set.
     */
    PageController controller;
    /**
     * Starts true, so the first onShown loads with the loading dialog. It is cleared on success
     * and set again on failure.
     */
    boolean needsRefresh = true;
    /**
     * Stops overlapping requests. refreshData sets it before calling the API, and both
     * LoadCallback outcomes clear it.
     */
    boolean requesting;
    private ImageView backButton;
    FlingSafeListView listView;
    private FloatView floatHost;
    /**
     * Holds at most one web page. showTipDialog releases the previous one before building another,
     * and detaching releases the last.
     */
    private FloatWebView dialog;
    private LinearLayout contentLayout;
    /** The bind pages announce a changed account: the rows and the panel's account data reload. */
    private final BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
            if (floatHost != null) {
                floatHost.loadData();
            }
        }
    };

    public RechargeView(Context context, FloatView floatHost) {
        super(context);
        this.floatHost = floatHost;
        // Without an outer controller the sub-pages are stacked inside this view, above the list.
        this.controller = new PageController(this);
        this.controller.setRoot(contentLayout);
    }

    public RechargeView(Context context, PageController controller, FloatView floatHost) {
        super(context);
        this.floatHost = floatHost;
        this.controller = controller;
    }

    /**
     * Every sub-page opens through here. The width is read at call time and sets how far the new
     * page slides in from the right.
     */
    public void showAnchoredView(View v) {
        controller.showView(v, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    /**
     * select is true for action 61 and false for the other payment entries. DialogCallback reloads
     * the rows once the password page completes.
     */
    public void showPayment(PtbInfo ptbInfo, boolean select) {
        showAnchoredView(new PasswordInputView(getContext(), this, ptbInfo, select, new DialogCallback(this)));
    }

    /**
     * A call made while a request is in flight is dropped, not queued. The loading dialog appears
     * only while needsRefresh is set, as on the first load or after a failure. A pull-to-refresh
     * after a successful load shows only the list's own indicator.
     */
    final void refreshData() {
        if (!requesting) {
            if (needsRefresh) {
                LoadingDialog.show();
            }

            requesting = true;
            AccountApi.fetchRechargeItems(new LoadCallback(this));
        }
    }

    /**
     * Opens a web page as a sub-page. Without a title the page loads bare, and with a title it is
     * shown under that title. Either listener pops the top page once loading ends, provided a page
     * can be popped.
     */
    public void showTipDialog(String url, String title) {
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }

        dialog = new FloatWebView(getContext(), floatHost);
        if (TextUtils.isEmpty(title)) {
            dialog.loadUrlWithListener(url, new ConfirmActionListener(this));
        } else {
            dialog.showTitledPage(url, title, false, new ConfirmRetryListener(this));
        }

        showAnchoredView(dialog);
    }

    @Override
    @TargetApi(21)
    protected void initViews(Context context) {
        // A vertical column holding the header bar and then the list. The two-argument constructor
        // makes it the controller's root.
        contentLayout = new LinearLayout(context);

        setBackgroundColor(0xffffffff);

        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(contentLayout, layoutParams);

        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setId(rootView.hashCode());
        rootView.setBackgroundColor(0xffffffff);
        // The header bar is 92 units tall. The title fills it and is centred, and the back button
        // and bottom divider are laid over it.
        contentLayout.addView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(92)));

        TextView titleText = PrizeCard.createGravityTextView(context, LocaleStrings.settings, 0xff000000, Gravity.CENTER, true, getPixelWith750(32));
        rootView.addView(titleText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        View divider = new View(context);
        divider.setBackgroundColor(0xffebebeb);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootView.addView(divider, layoutParams);

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(28), getPixelWith750(27), getPixelWith750(28), getPixelWith750(27));
        // The back button's 77x92 area at the left edge is mostly padding around the arrow icon,
        // which widens the tap target.
        rootView.addView(backButton, new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92)));

        listView = new FlingSafeListView(context);
        // Divider height is 0 because each ItemView draws its own inset divider line.
        listView.getListView().setDividerHeight(0);
        listView.getListView().setCacheColorHint(0);
        listView.getListView().setSelector(DrawableUtils.createSolidDrawable(0xfff5f5f5));
        listView.setBackgroundColor(0xffffffff);
        listView.removeLoadingFooter();

        ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(listView, layoutParams2);
        // Pull-to-refresh reloads the rows through RefreshListener.
        listView.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    protected void initExtraViews(Context context) {

    }

    /**
     * Opened by action 38, and by the action 37 flow when no phone is bound.
     */
    final void showDefaultPage() {
        showAnchoredView(new AccountBindView(getContext(), this));
    }

    @Override
    protected void bindEvents() {
        // Only the back button is wired, and onClick ignores any other view.
        backButton.setOnClickListener(this);
    }

    public void dismissController() {
        controller.dismiss();
    }

    public void showSecurityPage() {
        // Unlike the other sub-pages, FloatRechargeView receives the controller rather than this
        // view.
        showAnchoredView(new FloatRechargeView(getContext(), controller));
    }

    public void showCardPage() {
        showAnchoredView(new CardListPage(getContext(), this));
    }

    @Override
    public void onShown() {
        // After a successful load, showing the page again keeps the current rows and sends no
        // request.
        if (needsRefresh) {
            refreshData();
        }
    }

    @Override
    public void onHidden() {

    }

    /**
     * The panel is closed and the user is marked logged out at once. The logout itself is posted
     * on the main looper 500 ms later, so it runs on the UI thread whichever thread calls this.
     */
    public void scheduleLogout() {
        if (floatHost != null) {
            floatHost.dismissPanel();
        }

        AuthState.setLoggedIn(false);
        (new Handler(Looper.getMainLooper())).postDelayed(new LogoutRunnable(this), 500L);
    }

    /**
     * The reverse of showAnchoredView: the top page slides off to the right and the page beneath
     * fades in. Callers check canGoBack first.
     */
    public void navigateBack() {
        controller.hidePage(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            // Pops only when a page is stacked above the list. On the list itself the button does
            // nothing.
            if (controller != null && controller.canGoBack()) {
                controller.hidePage(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so account-refresh broadcasts reach the view
        // only while it is attached.
        LightBroadcastManager.getInstance().registerReceiver(accountReceiver, new IntentFilter("action.3733sdk,account.refresh"));
    }

    @Override
    protected void onDetachedFromWindow() {
        LightBroadcastManager.getInstance().unregisterReceiver(accountReceiver);
        // Releases the last web page opened by showTipDialog.
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }

        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each press acts once, not also on key up. An open web page gets the first chance to
        // consume the key before any page is popped.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            View currentView = controller.currentView();
            if (currentView != null && currentView instanceof FloatWebView) {
                if (currentView.onKeyDown(keyCode, event)) {
                    return true;
                }
            }

            // On the list itself the method returns false, leaving the Back key to the host.
            if (controller.canGoBack()) {
                navigateBack();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Stops any refresh indicator each time the window becomes visible again.
        if (visibility == VISIBLE && listView != null) {
            listView.finishLoading();
        }
    }
}
