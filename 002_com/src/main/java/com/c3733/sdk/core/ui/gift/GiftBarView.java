/*
 * A gift page bound to exactly one of three float host types, chosen in bindTarget by the runtime
 * type of the first target. That host decides which CardListPage constructor runs in buildLayout,
 * and onClick calls back into it when the back arrow is tapped. CardListPage reports a Boolean
 * through TipVisibilityListener, which shows or hides the bottom SignInBannerView. Tapping the
 * copy tip touches no host and only sends a local broadcast.
 */
package com.c3733.sdk.core.ui.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.carddetail.CardListPage;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.floatview.view.FloatTabView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * Header with back arrow and copy tip, then the gift list for the bound float view, then a
 * SignInBannerView at the bottom.
 */
@SuppressLint("ResourceAsColor")
public final class GiftBarView extends BaseView<View> {
    /**
     * bindTarget sets at most one of these three per call. The one it sets picks the CardListPage
     * constructor and the back-arrow handling.
     */
    private FloatMenuView3 floatMenuView;
    private FloatTabsView floatPanelView;
    private FloatTabView floatWindowView;
    private ImageView closeButton;
    private LinearLayout tipContainer;
    /**
     * Package-private so that TipVisibilityListener can refresh or hide it.
     */
    SignInBannerView tipView;

    /**
     * The first of views becomes the bound host in bindTarget.
     */
    public GiftBarView(Context context, View... views) {
        super(context, views);
    }


    @Override
    protected final void onInit() {
    }

    @Override
    protected final void buildLayout(Context context) {
        this.setBackgroundColor(0xfff5f5f5); // bg
        this.setOrientation(LinearLayout.VERTICAL);

        // The title fills the row. The arrow and the copy tip are added after it, so in this
        // RelativeLayout they draw over its edges.
        RelativeLayout headerRow = new RelativeLayout(getContext());
        TextView titleLabel = PrizeCard.createGravityTextView(context, LocaleStrings.gift,
                0xff000000, Gravity.CENTER, true, dp(32));
        titleLabel.setBackgroundColor(0xffffffff);
        headerRow.addView(titleLabel, ViewGroup.LayoutParams.MATCH_PARENT, dp(92));

        closeButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        // Padding of 28 and 27 inside the 77 by 92 box leaves a 21 by 38 area for the icon, while
        // the whole box still takes taps.
        closeButton.setPadding(dp(28), dp(27), dp(28), dp(27));
        headerRow.addView(closeButton, dp(77), dp(92));
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        // The icon and the label sit in one container, and bindListeners puts the click listener
        // on that container.
        tipContainer = new LinearLayout(getContext());
        tipContainer.setPadding(dpF(8f), dpF(5f), dpF(8f), dpF(5f));
        tipContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipParams.rightMargin = dpF(10f);
        tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tipParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerRow.addView(tipContainer, tipParams);

        ImageView copyIcon = PrizeCard.createScaledImageView(context, "ic_quick_copy");
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpF(15f), dpF(15f));
        iconParams.rightMargin = dpF(2f);
        tipContainer.addView(copyIcon, iconParams);

        TextView copyLabel = PrizeCard.createGravityTextView(context, LocaleStrings.copy,
                0xff1cce94, Gravity.CENTER, false, dp(24));
        copyLabel.setPadding(dp(8), 0, 0, 0);
        tipContainer.addView(copyLabel);
        addView(headerRow);

        // Hosts are checked in the order menu, panel, window. If bindTarget set none of them, no
        // list is added and the banner follows the header directly.
        CardListPage cardDetail = null;
        if (floatMenuView != null) {
            cardDetail = new CardListPage(context, floatMenuView);
        } else if (floatPanelView != null) {
            cardDetail = new CardListPage(context, floatPanelView);
        } else if (floatWindowView != null) {
            cardDetail = new CardListPage(context, floatWindowView);
        }
        if (cardDetail != null) {
            // A zero height with weight 1 makes the list take all the height left between the
            // header row and the bottom banner.
            LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            detailParams.weight = 1.0f;
            cardDetail.setCallback(new TipVisibilityListener(this));
            addView(cardDetail, detailParams);
        }

        // Added last, so the banner sits below the list at the bottom of the page.
        tipView = new SignInBannerView(getContext());
        LinearLayout.LayoutParams tipViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tipViewParams.bottomMargin = dp(30);
        addView(tipView, tipViewParams);
    }

    @Override
    protected final void bindTarget(Object[] targets) {
        // Only the first target is read. The array must be a View[] with at least one element, or
        // the cast or the index throws.
        Object target = ((View[]) targets)[0];
        if (target instanceof FloatMenuView3) {
            this.floatMenuView = (FloatMenuView3) target;
        } else if (target instanceof FloatTabsView) {
            this.floatPanelView = (FloatTabsView) target;
        } else if (target instanceof FloatTabView) {
            this.floatWindowView = (FloatTabView) target;
        }
    }

    @Override
    protected final void bindListeners() {
        // Uses closeButton and tipContainer, so it must run after buildLayout has created them.
        this.closeButton.setOnClickListener(this);
        this.tipContainer.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A menu or panel pops this page, and a window is relaid out.
        if (view == this.closeButton) {
            // The checks are independent, so every non-null host gets its own call.
            if (this.floatMenuView != null) {
                this.floatMenuView.resetLayout();
            }
            if (this.floatPanelView != null) {
                this.floatPanelView.resetView();
            }
            if (this.floatWindowView != null) {
                this.floatWindowView.relayout();
            }
        } else if (view == this.tipContainer) {
            // The action string and the show_gift_float extra are all that is sent, and a receiver
            // has to match them exactly.
            Intent intent = new Intent("action.3733sdk.gift.state");
            intent.putExtra("show_gift_float", true);
            LightBroadcastManager.getInstance().sendBroadcast(intent);
        }
    }
}
