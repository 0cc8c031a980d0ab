/*
 * Builds the real-name verification screen. It has a top bar with a back arrow, an orange tip,
 * inputs for the name and the ID number, a submit button and an HTML line with a link. refresh
 * asks AccountApi for any stored verification data, and RealNameInfoCallback then fills in and
 * locks the form. onClick checks both inputs and submits them through AuthSubmitCallback. The
 * callbacks read this view's package-private fields and its RechargeView directly. Going back and
 * a successful submission both leave through that RechargeView's navigateBack.
 */
package com.c3733.sdk.core.ui.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.widget.HtmlTextView;

@SuppressLint("ResourceAsColor")
public final class RealNameView extends BaseView {
    /**
     * These fields are package-private so that RealNameInfoCallback can fill, disable and grey out
     * the inputs and the button from outside the view.
     */
    EditText nameInput;
    EditText idCardInput;
    Button submitButton;
    /**
     * This is the hosting RechargeView. navigateBack on it leaves the screen, and showTipDialog on
     * it shows the link dialog; both are also called from LinkClickCallback and
     * AuthSubmitCallback.
     */
    final RechargeView callback;
    private ImageView backButton;

    /**
     * This is a static wrapper, so AuthSubmitCallback can show toasts as RealNameView.showToast
     * without a view reference.
     */
    protected static void showToast(String text) {
        ShadowHookConfig.showToast(text);
    }

    public RealNameView(Context ctx, RechargeView cbk) {
        super(ctx);
        this.callback = cbk;
    }

    /**
     * Both clicks go to this view's onClick. This needs backButton and submitButton to have been
     * created by initViews first.
     */
    @Override
    protected final void setListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void initViews(Context ctx) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        RelativeLayout topBar = new RelativeLayout(ctx);
        topBar.setId(topBar.hashCode());
        // The top bar fills the width at a scaled height of 92. The title fills the whole bar, so
        // it is centred across the full width, and the back arrow, added after it, draws over its
        // left end.
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, scaled(92)));

        TextView titleText = PrizeCard.createGravityTextView(ctx, LocaleStrings.realNameVerification, Color.BLACK, Gravity.CENTER, true, scaled(32));
        topBar.addView(titleText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        backButton = PrizeCard.createScaledImageView(ctx, "arrow_left_black");
        backButton.setPadding(scaled(28), scaled(27), scaled(28), scaled(27));
        topBar.addView(backButton, new RelativeLayout.LayoutParams(scaled(77), scaled(92)));

        View topLine = new View(ctx);
        topLine.setBackgroundColor(0xffebebeb);
        // This is a divider one scaled pixel high, pinned to the bottom edge of the top bar.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scaled(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topBar.addView(topLine, lp);

        ScrollView scrollView = new ScrollView(ctx);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout contentContainer = new LinearLayout(ctx);
        contentContainer.setOrientation(VERTICAL);
        scrollView.addView(contentContainer);
        contentContainer.setPadding(scaled(36), scaled(36), scaled(36), scaled(36));

        TextView tipText = PrizeCard.createPlainTextView(ctx, LocaleStrings.identityPrivacyNote, 0xfffe6600, scaled(26));
        tipText.setGravity(Gravity.LEFT);
        contentContainer.addView(tipText);

        nameInput = PrizeCard.createBorderedEditText(ctx, LocaleStrings.enterRealName, true);
        // The input height uses dpToPx(78), while the margins use scaled(), so the heights and the
        // spacing scale by different rules.
        LinearLayout.LayoutParams lpName = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(78));
        lpName.topMargin = scaled(40);
        // Only when ImeConfig asks for it, IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening
        // its full-screen extract editor over the form.
        if (Flags.imeFlag) {
            nameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        contentContainer.addView(nameInput, lpName);

        idCardInput = PrizeCard.createBorderedEditText(ctx, LocaleStrings.enterIdNumber, true);
        LinearLayout.LayoutParams lpId = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(78));
        lpId.topMargin = scaled(25);
        contentContainer.addView(idCardInput, lpId);
        if (Flags.imeFlag) {
            idCardInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        submitButton = PrizeCard.createButton(ctx, scaled(44), LocaleStrings.submitVerification);
        LinearLayout.LayoutParams lpSubmit = new LayoutParams(LayoutParams.MATCH_PARENT, scaled(88));
        // The chained assignment gives the button the same scaled margin of 80 on its left, right
        // and top.
        lpSubmit.leftMargin = lpSubmit.rightMargin = lpSubmit.topMargin = scaled(80);
        contentContainer.addView(submitButton, lpSubmit);
        submitButton.setEnabled(false);

        HtmlTextView linkText = new HtmlTextView(ctx);
        linkText.setTextColor(0xff121212);
        linkText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(26));
        LayoutParams lpTip = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpTip.topMargin = scaled(60);
        contentContainer.addView(linkText, lpTip);
        // The text is the prefix, then an anchor whose href is read from AuthState's config at
        // build time, then the suffix. A later change to linkUrl only shows up after initViews
        // runs again. Taps on the link go to LinkClickCallback.
        linkText.setLinkText(LocaleStrings.antiAddictionNotice +
                        "<a href=" + AuthState.getConfig().linkUrl + ">" +
                        LocaleStrings.antiAddictionPolicyQuoted +
                        "</a>" +
                        LocaleStrings.realNameNotice,
                new LinkClickCallback(this));
    }

    /**
     * This only starts the query; RealNameInfoCallback updates the views when the answer arrives.
     */
    @Override
    protected final void refresh(Context ctx) {
        // 查询实名认证信息
        AccountApi.queryRealName(new RealNameInfoCallback(this));
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            callback.navigateBack();
        } else if (v == submitButton) {
            // Each check uses TextUtils.isEmpty without trimming, so a value of spaces only
            // passes. On an empty field the input's own hint is shown as a toast and nothing is
            // sent.
            String name = nameInput.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showToast(LocaleStrings.enterRealName);
                return;
            }

            String idCardNo = idCardInput.getText().toString();
            if (TextUtils.isEmpty(idCardNo)) {
                showToast(LocaleStrings.enterIdNumber);
                return;
            }

            // The loading dialog opens before the request. AuthSubmitCallback dismisses it on
            // every path, so any new path added there must dismiss it too.
            LoadingDialog.show();
            AccountApi.submitRealName(name, idCardNo, new AuthSubmitCallback(this));
        }
    }
}
