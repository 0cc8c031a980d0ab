/*
 * Builds the sub-account screen: a title bar, a scrolling list of accounts, and a bottom bar with
 * a use button and an add button. The constructor binds a SelectableAdapter to the list and calls
 * loadRecords, whose CouponListCallback fills the adapter and sets selectedItem. ActionCallback's
 * retry and refresh both call loadRecords again. onSelected, the SelectCallback hook handed to the
 * adapter, restyles the use button; tapping that button switches to the chosen account unless it
 * is already in use. adapter, selectedItem and pageView are package fields so the callbacks in
 * this package can reach them.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.adapter.SelectCallback;
import com.c3733.sdk.core.adapter.SelectableAdapter;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.popup.TextInputDialog;
import com.c3733.sdk.core.ui.popup.TipDialog;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.FlingSafeListView;

@SuppressLint("ResourceAsColor")
public final class FloatCouponView extends BaseView2 implements SelectCallback {
    /**
     * Package-visible so CouponListCallback can read its count and replace its items.
     */
    SelectableAdapter adapter;
    /**
     * The logged-in account found in a loaded list; CouponListCallback sets it and places it
     * first.
     */
    LoginAccount selectedItem;
    /*pagelist*/
    FlingSafeListView pageView;
    private FloatHost host;
    private ImageView backButton;
    private TextView titleText;
    private ImageView tipIcon;
    private TextView actionText;
    private RelativeLayout titleBar;
    private TextView recordButton;
    private TextView submitButton;

    public FloatCouponView(Context context, FloatHost host) {
        super(context);
        this.host = host;
        adapter = new SelectableAdapter(context, this);
        // pageView is assigned only by listList inside initViews, so that layout build has to have
        // run before this line, or the call fails on a null pageView.
        pageView.setListAdapter(adapter);
        // The first load starts at once, so the list begins filling with no user action.
        loadRecords();
    }

    @Override
    protected void setListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        tipIcon.setOnClickListener(this);
        actionText.setOnClickListener(this);
        pageView.setLoadMoreListener(new CouponListListener(this));
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Clears any loading indicator left on the list each time the window becomes visible
        // again.
        if (visibility == VISIBLE) {
            pageView.finishLoading();
        }
    }

    public void onRefreshState(int loginState) {
    }

    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        /*titlebar*/
        RelativeLayout relativeLayout;
        // relativeLayout and titleBar are the same object. Its hash code becomes its id so the
        // list can be placed BELOW it.
        titleBar = (relativeLayout = new RelativeLayout(context));
        relativeLayout.setId(titleBar.hashCode());
        titleBar.setBackgroundColor(Color.WHITE);
        // The order matters here: titleBar and bottomContent must get their ids before listList
        // adds rules against them, and the add button is placed inside bottomContent, so
        // bottomContent is built before it.
        titleBar(context);
        /*bottomContent*/
        LinearLayout bottomContent = bottomContent(context);
        /*record*/
        RelativeLayout relative = relativeLayout(context);
        /*list*/
        FlingSafeListView listList = listList(context);
        /*addBottom*/
        View scroll = new View(context);
        // A strip 12 design units high, fading from transparent to a faint black, sits just above
        // the bottom bar.
        scroll.setBackground(DrawableUtils.gradient(Color.TRANSPARENT, 0x05000000));
        int pp12 = getPixelWith750(12);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pp12);
        params.addRule(RelativeLayout.ABOVE, bottomContent.getId());
        addView(scroll, params);
    }

    @Override
    protected void initData(Context context) {
        // The title-bar link is shown only when AccountHelper has an action URL; onClick opens
        // that same URL.
        actionText.setVisibility(TextUtils.isEmpty(AccountHelper.getActionUrl()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSelected(LoginAccount account) {
        // A null account counts as not in use, so the button returns to its green use state.
        boolean isUsing = account != null && account.isInUse();
        // The account in use gets grey with the currently-used text; any other account gets green
        // with the use text. The background drawable is rebuilt with the same colour.
        int color = isUsing ? 0xff999999 : 0xff1cce94;
        submitButton.setTextColor(color);
        submitButton.setBackground(DrawableUtils.progressDrawable(Color.WHITE, (float) getPixelWith750(60), DimenUtils.dpToPx(1.0F), color));
        submitButton.setText(isUsing ? LocaleStrings.currentlyUsed : LocaleStrings.use);
    }

    public void onItemDeselected(LoginAccount loginAccount) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean isDismissable() {
        return false;
    }

    /**
     * A row changed an account: the list is loaded again.
     */
    @Override
    public void refresh() {
        loadRecords();
    }

    public void loadRecords() {
        // The blocking loading dialog is shown only when the list is empty; with rows on screen,
        // the reload runs behind them.
        if (adapter.getCount() == 0) {
            LoadingDialog.show(getContext(), 300L);
        }
        // Each call sends a new request with its own callback, and a successful reply replaces all
        // adapter items.
        AccountApi.requestCouponList(new CouponListCallback(this));
    }

    public void onRetry() {
        // Called when the retry dialog is confirmed.
        loadRecords();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            host.navigateBack();
        } else if (v == recordButton) {
            int count = adapter != null ? adapter.getCount() : 0;
            // The current row count is passed to the add dialog, together with a
            // CouponRecordListener that receives its result.
            new TextInputDialog(getContext(), null, count, new CouponRecordListener(this)).show();
        } else if (v == submitButton) {
            LoginAccount account = adapter.getSelected();
            // With nothing selected, the user is asked to choose one; an account already in use is
            // left alone.
            if (null == account) {
                ShadowHookConfig.showToast(LocaleStrings.pleaseChooseSubAccount);
            } else if (!account.isInUse()) {
                // As with the row's switch button, the game logs in again as the chosen sub-account.
                CoreApi.getCoreApi().switchTo(account);
            }
        } else if (v == tipIcon) {
            // The four tip strings are joined with br tags so they appear on separate lines.
            new TipDialog(getContext()).setContent(LocaleStrings.aboutSubAccounts, LocaleStrings.subAccountTip1 + "<br/>" + LocaleStrings.subAccountTip2 + "<br/>" + LocaleStrings.subAccountTip3 + "<br/>" + LocaleStrings.subAccountTip4, null).show();
        } else if (v == actionText) {
            host.openUrl(AccountHelper.getActionUrl(), "");
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    private void titleBar(Context context) {
        // The title bar is 92 design units high across the full width, and the centred title fills
        // it.
        addView(titleBar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(92)));
        int pp32 = getPixelWith750(32);
        titleText = PrizeCard.createGravityTextView(context, LocaleStrings.mySubAccounts, Color.BLACK, Gravity.CENTER, true, pp32);
        titleBar.addView(titleText, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionText = PrizeCard.createPlainTextView(context, LocaleStrings.subAccountRecycle, Color.BLACK, getPixelWith750(26));
        actionText.setPadding(getPixelWith750(28), getPixelWith750(10), getPixelWith750(28), getPixelWith750(10));
        RelativeLayout.LayoutParams layoutParams2;
        // layoutParams and layoutParams2 are one object, so the link receives both CENTER_VERTICAL
        // and ALIGN_PARENT_RIGHT.
        RelativeLayout.LayoutParams layoutParams = (layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleBar.addView(actionText, layoutParams);
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        int pp28 = getPixelWith750(28);
        int pp27 = getPixelWith750(27);
        // The padding shrinks the arrow inside its 77 by 92 unit touch area.
        backButton.setPadding(pp28, pp27, pp28, pp27);
        titleBar.addView(backButton, new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92)));
        View divide = new View(context);
        divide.setBackgroundColor(0xffEBEBEB);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        // A 1-unit grey line along the bottom edge separates the title bar from the list.
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBar.addView(divide, layoutParams3);
    }

    private FlingSafeListView listList(Context context) {
        pageView = new FlingSafeListView(context);
        pageView.initListStyle();
        pageView.setPadding(0, 0, 0, 0);
        pageView.setClipToPadding(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The list fills the space between the title bar and the bottom bar, so both ids must
        // already be set when these rules are added.
        layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        layoutParams.addRule(RelativeLayout.ABOVE, bottomContent.getId());
        addView(pageView, layoutParams);
        return pageView;
    }

    /**
     * Created by bottomContent(Context). listList and recordButton both read it, so it must be
     * built before either of them runs.
     */
    private LinearLayout bottomContent;

    private LinearLayout bottomContent(Context context) {
        bottomContent = new LinearLayout(context);
        // Its hash code becomes its id so the list and the gradient strip can be placed ABOVE it.
        bottomContent.setId(bottomContent.hashCode());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(90));
        int left = getPixelWith750(32);
        int top = getPixelWith750(20);
        // The bar is 90 units high, with 32-unit side margins and 20-unit top and bottom margins,
        // and is pinned to the parent's bottom.
        layoutParams.setMargins(left, top, left, top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomContent, layoutParams);
        submitButton = PrizeCard.createGradientButton(context, 0xff1cce94, 0xff1cce94,
                Color.WHITE, getPixelWith750(45), LocaleStrings.use);
        submitButton.setTextColor(0xff1cce94);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        // The use button takes weight 1 and the add area added later takes 1.3, so the use button
        // gets about 1/2.3, or 43 percent, of the width left after margins.
        layoutParams2.weight = 1;
        bottomContent.addView(submitButton, layoutParams2);
        return bottomContent;
    }

    private RelativeLayout recordButton(Context context) {
        // The add button and the tip icon share this inner layout so the icon can sit over the
        // button.
        RelativeLayout recordRelative = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = getPixelWith750(20);
        layoutParams.weight = 1.3F;
        bottomContent.addView(recordRelative, layoutParams);
        recordButton = PrizeCard.createGradientButtonWithSize(context, 0xff1cce94, 0xff1cce94, 0xff1cce94,
                getPixelWith750(45), LocaleStrings.addSubAccount, DimenUtils.dpToPx(30));
        // White text on a filled green button, the reverse of the use button's green-on-white
        // look.
        recordButton.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recordRelative.addView(recordButton, layoutParams2);
        tipIcon = new ImageView(context);
        tipIcon.setId(tipIcon.hashCode());
        tipIcon.setScaleType(ImageView.ScaleType.FIT_START);
        Drawable tipDraw = ResourceUtil.getDrawable("ic_xh_tip");
        tipIcon.setImageDrawable(tipDraw);
        // The tip icon is 50 units wide and full height, and its rules align it to the add
        // button's right, top and bottom edges.
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getPixelWith750(50), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_RIGHT, recordButton.getId());
        layoutParams3.addRule(RelativeLayout.ALIGN_BOTTOM, recordButton.getId());
        layoutParams3.addRule(RelativeLayout.ALIGN_TOP, recordButton.getId());
        recordRelative.addView(tipIcon, layoutParams3);
        return recordRelative;
    }

    private RelativeLayout relativeLayout(Context context) {
        // Delegates to recordButton, which adds the add button and tip icon into bottomContent.
        return recordButton(context);
    }

}
