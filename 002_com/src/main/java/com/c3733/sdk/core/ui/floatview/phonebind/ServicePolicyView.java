/*
 * Builds the service-policy consent dialog: a white rounded card holding a title, the policy text
 * with tappable links, a tip paragraph and a decline/agree button row. buildLayout creates the
 * views, and fillData fills contentView and tipView, so buildLayout must run first. setListeners
 * wires both buttons to onClick, which uses the dialog that show creates. Declining calls
 * Navigator.declinePolicy, and either button closes the dialog.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LinkSpanUtil;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;

public final class ServicePolicyView extends BaseView2 {

    private TextView titleView;
    private TextView contentView;
    private TextView tipView;
    private Button confirmButton;
    private Button cancelButton;
    private DialogWrapper dialog;

    public ServicePolicyView(Context c) {
        super(c);
    }

    @Override
    protected final void setListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void buildLayout(Context c) {
        RelativeLayout contentLayout = new RelativeLayout(c);

        // The card is 620 units wide in getPixelWith750 terms, centred in this view, with its
        // height taken from its content.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getPixelWith750(620), LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout.setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE, getPixelWith750(24)));

        addView(contentLayout, lp);

        titleView = PrizeCard.createGravityTextView(c, LocaleStrings.serviceAgreementAndPrivacy, Color.BLACK, Gravity.CENTER, true, getPixelWith750(32));
        contentLayout.addView(titleView, LayoutParams.MATCH_PARENT, getPixelWith750(107));

        contentView = new TextView(c);
        // contentView needs an id because tipView is placed below it with a RelativeLayout rule.
        contentView.setId(contentView.hashCode());
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        contentView.setLineSpacing(0, 1.2f);
        contentView.setPadding(getPixelWith750(40), getPixelWith750(10), getPixelWith750(40), getPixelWith750(10));

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The content sits below the title, the tip below the content and the button row below the
        // tip, so the card stacks from top to bottom.
        lp.addRule(RelativeLayout.BELOW, titleView.getId());
        contentLayout.addView(contentView, lp);

        tipView = PrizeCard.createGravityTextView(c, "", Color.BLACK, Gravity.LEFT, false, getPixelWith750(28));
        tipView.setPadding(getPixelWith750(40), getPixelWith750(10), getPixelWith750(40), getPixelWith750(50));
        tipView.setLineSpacing(0, 1.2f);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, contentView.getId());
        contentLayout.addView(tipView, lp);

        LinearLayout buttonContainer = new LinearLayout(c);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, tipView.getId());
        lp.bottomMargin = getPixelWith750(40);
        lp.leftMargin = getPixelWith750(20);
        lp.rightMargin = getPixelWith750(20);

        contentLayout.addView(buttonContainer, lp);

        int radius = getPixelWith750(35);

        int height = getPixelWith750(70);
        cancelButton = PrizeCard.createAccentButton(c, radius, LocaleStrings.disagree, DimenUtils.scaleSize(26));
        // Width 0 with weight 1 splits the row evenly between the buttons; outer margins of 20 and
        // inner margins of 10 leave a 20-unit gap between them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height);
        layoutParams.weight = 1;
        layoutParams.leftMargin = getPixelWith750(20);
        layoutParams.rightMargin = getPixelWith750(10);
        buttonContainer.addView(cancelButton, layoutParams);

        confirmButton = PrizeCard.createSolidButton(c, radius, LocaleStrings.agree, DimenUtils.scaleSize(26));
        layoutParams = new LinearLayout.LayoutParams(0, height);
        layoutParams.weight = 1;
        layoutParams.leftMargin = getPixelWith750(10);
        layoutParams.rightMargin = getPixelWith750(20);
        buttonContainer.addView(confirmButton, layoutParams);

    }

    public final void show() {
        // Only the first call creates the DialogWrapper, built with false and with no window
        // animation; every call sets this view as its content.
        if (dialog == null) {
            dialog = new DialogWrapper(getContext(), false);
            dialog.setWindowAnimations(0);
        }
        dialog.setContentView(this);
    }

    @Override
    protected final void fillData(Context c) {
        String policyText = LocaleStrings.policyContentFormat;
        String bd = AccountHelper.getDisplayName();
        String shortAppName = AccountHelper.getShortAppName();
        // The format string takes the display name as its first argument and the short app name as
        // its second, and the result is rendered as HTML.
        String html = String.format(policyText, bd, shortAppName);
        contentView.setText(Html.fromHtml(html));
        // Links in the rendered text are coloured 0xFF3CD279, and taps go to LinkClickCallback,
        // which compares the tapped text with shortAppName to pick a page.
        LinkSpanUtil.applyLinks(contentView, 0xFF3CD279, false, new LinkClickCallback(this, shortAppName));

        CacheStore.getInstance();
        // The tip paragraph uses the child text when CacheStore.isChild() is true and the standard
        // text otherwise; both are rendered as HTML.
        boolean isChild = CacheStore.isChild();
        String tip = isChild ? LocaleStrings.policyTipChild : LocaleStrings.policyTip;
        tipView.setText(Html.fromHtml(tip));
    }

    /**
     * Requires an Activity context, because the cast fails for any other Context.
     */
    @Override
    protected final void applyTheme(Context c) {
        ((Activity) c).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public final void onClick(View v) {
        // Only cancelButton leaves the game (Navigator.exitApp); confirmButton and any other view just close
        // the dialog.
        if (v != confirmButton && v == cancelButton) {
            Navigator.exitApp();
        }
        // Requires show to have run, because dialog is only set there.
        dialog.dismiss();
    }

}
