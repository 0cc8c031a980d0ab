package com.c3733.sdk.core.ui.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.cardlist.view.CardDetailView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView;
import com.c3733.sdk.core.ui.floatview.view.FloatPanelView;
import com.c3733.sdk.core.ui.floatview.view.FloatWindowView;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.utils.LightBroadcastManager;

/**
 * Header with back arrow and copy tip, then a card detail for the bound float view, then a TipView
 * at the bottom.
 */
@SuppressLint("ResourceAsColor")
public final class GiftBarView extends BaseView2<View> {
    private FloatMenuView floatMenuView;
    private FloatPanelView floatPanelView;
    private FloatWindowView floatWindowView;
    private ImageView closeButton;
    private LinearLayout tipContainer;
    TipView tipView;

    public GiftBarView(Context context, View... views) {
        super(context, views);
    }


    @Override
    protected final void onInit() {
    }

    /**
     * The card detail is added only if bindTarget has set one of the float views before this runs.
     */
    @Override
    protected final void buildLayout(Context context) {
        this.setBackgroundColor(0xfff5f5f5); // bg
        this.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout headerRow = new RelativeLayout(getContext());
        TextView titleLabel = PrizeCard.createGravityTextView(context, LocaleStrings.giftTitle,
                0xff000000, Gravity.CENTER, true, dp(32));
        titleLabel.setBackgroundColor(0xffffffff);
        // The title spans the full width; the close button is then added on top of it at the left
        // edge.
        headerRow.addView(titleLabel, -1, dp(92));

        closeButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        closeButton.setPadding(dp(28), dp(27), dp(28), dp(27));
        headerRow.addView(closeButton, dp(77), dp(92));
        headerRow.setGravity(Gravity.CENTER_VERTICAL);

        tipContainer = new LinearLayout(getContext());
        tipContainer.setPadding(dpF(8f), dpF(5f), dpF(8f), dpF(5f));
        tipContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(-2, -2);
        tipParams.rightMargin = dpF(10f);
        // Aligns the tip to the parent's right edge and centers it vertically.
        tipParams.addRule(11);
        tipParams.addRule(15);
        headerRow.addView(tipContainer, tipParams);

        ImageView copyIcon = PrizeCard.createScaledImageView(context, "ic_quick_copy");
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpF(15f), dpF(15f));
        tipParams.rightMargin = dpF(2f);
        tipContainer.addView(copyIcon, iconParams);

        TextView copyLabel = PrizeCard.createGravityTextView(context, LocaleStrings.copyText,
                0xff1cce94, Gravity.CENTER, false, dp(24));
        copyLabel.setPadding(dp(8), 0, 0, 0);
        tipContainer.addView(copyLabel);
        addView(headerRow);

        // Checked in order menu, panel, window; bindTarget sets at most one, so there is at most
        // one detail view.
        CardDetailView cardDetail = null;
        if (floatMenuView != null) {
            cardDetail = new CardDetailView(context, floatMenuView);
        } else if (floatPanelView != null) {
            cardDetail = new CardDetailView(context, floatPanelView);
        } else if (floatWindowView != null) {
            cardDetail = new CardDetailView(context, floatWindowView);
        }
        if (cardDetail != null) {
            // Zero height with weight 1 lets the detail fill the space between the header and the
            // tip view.
            LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(-1, 0);
            detailParams.weight = 1.0f;
            // The callback uses tipView, which is created below; TipVisibilityListener checks it
            // for null.
            cardDetail.setCallback(new TipVisibilityListener(this));
            addView(cardDetail, detailParams);
        }

        tipView = new TipView(getContext());
        LinearLayout.LayoutParams tipViewParams = new LinearLayout.LayoutParams(-1, -2);
        tipViewParams.bottomMargin = dp(30);
        addView(tipView, tipViewParams);
    }

    @Override
    protected final void bindTarget(Object[] targets) {
        // Only the first target is used; a view of none of the three types leaves all three fields
        // null.
        Object target = ((View[]) targets)[0];
        if (target instanceof FloatMenuView) {
            this.floatMenuView = (FloatMenuView) target;
        } else if (target instanceof FloatPanelView) {
            this.floatPanelView = (FloatPanelView) target;
        } else if (target instanceof FloatWindowView) {
            this.floatWindowView = (FloatWindowView) target;
        }
    }

    @Override
    protected final void bindListeners() {
        this.closeButton.setOnClickListener(this);
        this.tipContainer.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A menu or panel is closed, but a window is relaid out instead.
        if (view == this.closeButton) {
            if (this.floatMenuView != null) {
                this.floatMenuView.close();
            }
            if (this.floatPanelView != null) {
                this.floatPanelView.close();
            }
            if (this.floatWindowView != null) {
                this.floatWindowView.relayout();
            }
        } else if (view == this.tipContainer) {
            // Asks, through LightBroadcastManager, for the gift float to be shown.
            Intent intent = new Intent("action.3733sdk.gift.state");
            intent.putExtra("show_gift_float", true);
            LightBroadcastManager.getInstance().sendBroadcast(intent);
        }
    }
}
