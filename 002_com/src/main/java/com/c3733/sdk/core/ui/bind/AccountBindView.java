/*
 * Shows whether the current session has a bound account and offers a button to start binding.
 * initViews builds a header (title, back arrow, divider) above a scrolling column holding an icon,
 * two text lines and an action button. setListeners uses the buttons that initViews creates, so it
 * must run after it. refresh reads the account from SessionManager and switches every widget
 * between the unbound state (button enabled) and the bound state (account shown, button disabled).
 * onClick passes both clicks to the RechargeView given at construction: back calls navigateBack,
 * and the action button dismisses the controller and shows a BindView anchored in that
 * RechargeView.
 */
package com.c3733.sdk.core.ui.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public final class AccountBindView
extends BaseView {
    /**
     * Receives the navigation calls from onClick. It may be null, and then both clicks do nothing.
     */
    private RechargeView listener;
    private TextView titleText;
    private TextView accountText;
    private TextView hintText;
    private TextView actionButton;
    private ImageView iconView;
    private ImageView backButton;
    /**
     * Last account read from SessionManager. If getInstance() returns null, refresh keeps the
     * previous value, which is null before the first read and so shows the unbound state.
     */
    private String boundAccount;
    /**
     * Set only by refresh.
     */
    private boolean bound;

    public AccountBindView(Context context, RechargeView rechargeView) {
        super(context);
        this.listener = rechargeView;
    }

    @Override
    protected final void setListeners() {
        // Both clicks go to this view's onClick, which tells them apart by reference. Both fields
        // are null until initViews has run.
        this.backButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
    }

    @SuppressLint(value={"ResourceAsColor"})
    @Override
    protected final void initViews(Context context) {
        // The vertical orientation puts the header above the scroll area. Colour -1 is opaque
        // white (0xFFFFFFFF).
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(-1);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(relativeLayout.hashCode());
        // The header is dp(92) high across the full width. The title fills it. The back arrow is
        // added after the title, so it is drawn on top, and it sits at the top-left because
        // RelativeLayout places children without rules there.
        this.addView(relativeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(92)));
        this.titleText = PrizeCard.createGravityTextView(context, LocaleStrings.accountTitle, -16777216, 17, true, this.dp(32));
        relativeLayout.addView(this.titleText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        // The padding shrinks the drawn arrow inside the larger touch box. Before dp scaling, 77 -
        // 2×28 leaves 21 across and 92 - 2×27 leaves 38 down.
        this.backButton.setPadding(this.dp(28), this.dp(27), this.dp(28), this.dp(27));
        relativeLayout.addView(this.backButton, new RelativeLayout.LayoutParams(this.dp(77), this.dp(92)));
        View view = new View(context);
        view.setBackgroundColor(-1315861);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.dp(1));
        // Aligns the 1-high divider to the header's bottom edge. -1315861 is 0xFFEBEBEB.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(view, layoutParams);
        ScrollView scrollView = new ScrollView(context);
        // MATCH_PARENT height under the fixed header gives the scroll area all the remaining
        // height.
        this.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        // The column gets side padding only. The icon's 50 top margin supplies the gap below the
        // header.
        linearLayout.setPadding(this.dp(36), 0, this.dp(36), 0);
        this.iconView = PrizeCard.createScaledImageView(context, "ic_bind");
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(this.dp(240), this.dp(238));
        layoutParams2.topMargin = this.dp(50);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(this.iconView, layoutParams2);
        // Starts empty. refresh fills it with the unbound hint or the bound label.
        this.accountText = PrizeCard.createPlainTextView(context, "", -16777216, this.dp(28));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = this.dp(60);
        layoutParams3.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(this.accountText, layoutParams3);
        this.hintText = PrizeCard.createPlainTextView(context, "", -16777216, this.dp(40));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = this.dp(22);
        layoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(this.hintText, layoutParams4);
        // Invisible rather than gone keeps the hint's space, so the button does not shift when
        // an account is shown.
        this.hintText.setVisibility(View.INVISIBLE);
        this.actionButton = PrizeCard.createButton(context, DimenUtils.dp(45), LocaleStrings.bindNow);
        // Text is white while enabled and 0xFF909090 grey otherwise. ColorStateList takes the
        // first entry whose states match, and the empty set matches every state, so it must come
        // after the enabled entry.
        this.actionButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_enabled}, new int[0]},
                new int[]{-1, -7303024}));
        // The drawable uses the same first-match order as the text colours: the solid rounded
        // background when enabled, and a 0xFFE4E4E4 rounded shape as the fallback for the disabled
        // button.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, DrawableUtils.solidRoundRect(this.dp(45)));
        stateListDrawable.addState(new int[0], DrawableUtils.roundRect(-1776412, (float) this.dp(45)));
        this.actionButton.setBackgroundDrawable(stateListDrawable);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(90));
        // The 110 margins on each side narrow the full-width button. The 30 bottom margin leaves
        // space under it when the column is scrolled to the end.
        layoutParams5.setMargins(this.dp(110), this.dp(60), this.dp(110), this.dp(30));
        linearLayout.addView(this.actionButton, layoutParams5);
    }

    @SuppressLint(value={"ResourceAsColor"})
    @Override
    protected final void refresh(Context context) {
        // refresh can be called repeatedly. Each call resets the icon, title, texts, hint
        // visibility and button together, so no widget keeps a state from the other branch.
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null) {
            this.boundAccount = sessionManager.account;
        }
        // TextUtils.isEmpty is true for null and for zero length, so either value shows the
        // unbound state.
        if (TextUtils.isEmpty(this.boundAccount)) {
            this.bound = false;
            this.iconView.setImageDrawable(ResourceUtil.getDrawable("ic_unbind"));
            this.titleText.setText(LocaleStrings.accountTitle);
            this.accountText.setText(LocaleStrings.unboundHint);
            // Grey 0xFF909090 marks a missing account. The bound branch switches back to black
            // 0xFF000000.
            this.accountText.setTextColor(-7303024);
            this.hintText.setVisibility(View.INVISIBLE);
            this.actionButton.setText(LocaleStrings.bindNow);
            // The button is enabled only in this branch, so a tap reaches onClick's action branch
            // only while no account is bound.
            this.actionButton.setEnabled(true);
        } else {
            this.bound = true;
            this.iconView.setImageDrawable(ResourceUtil.getDrawable("ic_bind"));
            this.titleText.setText(LocaleStrings.accountTitle);
            this.accountText.setText(LocaleStrings.boundButtonText);
            this.accountText.setTextColor(-16777216);
            this.hintText.setVisibility(View.VISIBLE);
            // The account itself is shown in hintText, under the label in accountText.
            this.hintText.setText(this.boundAccount);
            this.actionButton.setText(LocaleStrings.boundButtonText);
            this.actionButton.setEnabled(false);
        }
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is compared by identity with the fields set in initViews.
        if (view == this.backButton) {
            if (this.listener != null) {
                this.listener.navigateBack();
            }
        } else if (view == this.actionButton && this.listener != null) {
            // The controller is dismissed before the bind view is shown. The button is only
            // enabled while unbound.
            this.listener.dismissController();
            // One local reference supplies both the context and the parent RechargeView for the
            // new BindView.
            RechargeView rechargeView = this.listener;
            rechargeView.showAnchoredView(new BindView(rechargeView.getContext(), rechargeView));
        }
    }
}
