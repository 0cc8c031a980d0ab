/*
 * Builds a centred card that shows one gift's code and description above a copy button. setGift
 * fills the two text views, creates a single DialogWrapper on its first call and shows this view
 * in it, and later calls reuse that wrapper. Clicking the button copies the gift's cardPass with
 * IdUtils.copyText, shows the copy-success toast and dismisses the wrapper. buildLayout must run
 * before setGift or bindListeners, since both use views it creates.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;

public final class GiftDialog extends BaseView2 {
    private CardInfo gift;
    private DialogWrapper loadingDialog;
    private TextView confirmButton;
    private TextView descriptionText;
    private TextView titleText;

    public GiftDialog(Context context) {
        super(context);
    }

    @Override
    protected final void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected final void buildLayout(Context context) {
        // The card is getPixelWith750(600) wide, wraps its height and sits in the middle of this
        // view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(600), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The wrap-width header is centred while the full-width children below span the card.
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The container has side padding only, so top and bottom spacing come from the first
        // child's top margin and the button's bottom margin.
        linearLayout.setBackgroundDrawable(DrawableUtils.solidRoundRect(-1, (float) getPixelWith750(20)));
        linearLayout.setPadding(getPixelWith750(30), 0, getPixelWith750(30), 0);
        addView(linearLayout, layoutParams);
        TextView headerView = PrizeCard.createPlainTextView(context, LocaleStrings.claimSuccess, -16777216, getPixelWith750(36));
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is given
        // an explicit getPixelWith750(36) square first.
        Drawable icon = ResourceUtil.getDrawable("ic_gift_icon");
        icon.setBounds(0, 0, getPixelWith750(36), getPixelWith750(36));
        headerView.setCompoundDrawables(icon, null, null, null);
        headerView.setCompoundDrawablePadding(getPixelWith750(16));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = getPixelWith750(32);
        linearLayout.addView(headerView, layoutParams2);
        // titleText shows the giftCodeHint text until setGift replaces it with the gift's
        // cardPass.
        this.titleText = PrizeCard.createGravityTextView(context, LocaleStrings.giftCode, -16777216, Gravity.LEFT, false, getPixelWith750(26));
        this.titleText.setPadding(getPixelWith750(18), getPixelWith750(16), getPixelWith750(16), getPixelWith750(18));
        this.titleText.setBackgroundDrawable(DrawableUtils.solidRoundRect(-657931, (float) getPixelWith750(12)));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = getPixelWith750(20);
        linearLayout.addView(this.titleText, layoutParams3);
        // descriptionText later receives the gift's description parsed as HTML.
        this.descriptionText = PrizeCard.createGravityTextView(context, LocaleStrings.giftDialogTip, -9013899, Gravity.LEFT, false, getPixelWith750(24));
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = getPixelWith750(26);
        linearLayout.addView(this.descriptionText, layoutParams4);
        this.confirmButton = PrizeCard.createGravityTextView(context, LocaleStrings.copyGiftCode, -1, Gravity.CENTER, false, getPixelWith750(26));
        this.confirmButton.setBackgroundDrawable(DrawableUtils.stateRoundRect(-12791175, -12791175, getPixelWith750(12)));
        this.confirmButton.setPadding(0, getPixelWith750(14), 0, getPixelWith750(14));
        // The button spans the card width at a fixed getPixelWith750(70) height, and its
        // getPixelWith750(44) bottom margin closes off the card.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixelWith750(70));
        layoutParams5.topMargin = getPixelWith750(50);
        layoutParams5.bottomMargin = getPixelWith750(44);
        linearLayout.addView(this.confirmButton, layoutParams5);
    }

    public final void setGift(CardInfo cardInfo) {
        this.gift = cardInfo;
        // With a null gift both texts keep whatever they showed before, but the dialog is still
        // shown.
        if (this.gift != null) {
            this.titleText.setText(this.gift.cardPass);
            this.descriptionText.setText(Html.fromHtml(this.gift.description));
        }
        // The wrapper is created once per GiftDialog, with animation style 0, and is reused on
        // every later setGift.
        if (this.loadingDialog == null) {
            this.loadingDialog = new DialogWrapper(getContext(), false);
            this.loadingDialog.setWindowAnimations(0);
        }
        this.loadingDialog.setContentView(this);
    }

    @Override
    protected final void onLoad(Context context) {
    }

    @Override
    public final void onClick(View view) {
        if (view == this.confirmButton) {
            // Copy and toast happen only when a gift is set; the dialog is dismissed either way.
            if (this.gift != null) {
                IdUtils.copyText(getContext(), this.gift.cardPass);
                ShadowHookConfig.showToast(LocaleStrings.giftCodeCopied);
            }
            if (loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
        }
    }
}
