/*
 * Payment-password screen with a passcode field and a custom number pad, shown inside a
 * RechargeView host. The integer state chooses the action: states 1 and 2 check the typed digits
 * through AccountApi.verifyCode, and every other state submits them through verifyPassword
 * together with the stored token and verify type. KeypadListener drives submission, and the API
 * callbacks either move the state or fire completeListener and navigate back. The forgot-password
 * path runs through PhoneLoginView and PasswordSetListener, which stores a token and sets state 3.
 */
package com.c3733.sdk.core.ui.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.PtbInfo;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.widget.NumberPadView;
import com.c3733.sdk.core.widget.PasscodeView;

public final class PasswordInputView extends BaseView {
    /**
     * May be null; back clicks, close and the forgot-password path then do nothing.
     */
    RechargeView dialogHost;
    private TextView titleView;
    private ImageView backButton;
    private TextView tipView;
    PasscodeView passwordField;
    NumberPadView keyboardView;
    /**
     * May be null; the constructor then leaves state at 0 and payMode resolves to 1.
     */
    PtbInfo config;
    final boolean fromLogin;
    /**
     * States 1 and 2 show the enter-password tip and send confirm to submitCode. Any other value,
     * such as 0 or the 3 set after phone login, shows the set-password tip and sends confirm to
     * submitPassword.
     */
    int state = 0;
    /**
     * Recomputed by KeypadListener on every confirm before a request is sent.
     */
    int payMode = 0;
    /**
     * Set to 1 by PasswordSetListener after a phone login supplies a token, and sent with
     * submitPassword.
     */
    int verifyType = 0;
    /**
     * Token from the last successful code verification or phone login; it starts empty and is sent
     * with submitPassword.
     */
    String passwordToken = "";
    final CompleteListener completeListener;

    public PasswordInputView(Context context, RechargeView host, PtbInfo cfg, boolean fromLogin, CompleteListener listener) {
        super(context);
        this.dialogHost = host;
        this.config = cfg;
        this.fromLogin = fromLogin;
        this.completeListener = listener;
        // With a config, verified picks state 1 when opened from login and 2 otherwise, and
        // unverified picks 0. With no config setState is never called, so the tip keeps its empty
        // text.
        if (cfg != null) {
            if (cfg.verified) {
                if (fromLogin) {
                    setState(1);
                } else {
                    setState(2);
                }
            } else {
                setState(0);
            }
        }
    }

    private void updateTip() {
        if (state == 1 || state == 2) {
            tipView.setText(LocaleStrings.enterPaymentPassword);
        } else {
            tipView.setText(LocaleStrings.setPaymentPasswordHint);
        }
    }

    @Override
    protected void bindEvents() {
        // The passcode listener toggles the pad's confirm key; the pad listener handles digits,
        // delete and confirm.
        backButton.setOnClickListener(this);
        passwordField.setOnInputListener(new KeyboardListener(this));
        keyboardView.setListener(new KeypadListener(this));
    }

    public void setState(int st) {
        this.state = st;
        // Clears typed digits so input meant for the previous state is never reused; the tip is
        // refreshed afterwards.
        if (passwordField != null) {
            passwordField.reset();
        }
        updateTip();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        RelativeLayout header = new RelativeLayout(context);
        // Ids derived from hashCode give these views ids that RelativeLayout BELOW rules can
        // reference.
        header.setId(header.hashCode());
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(92));
        addView(header, headerParams);
        titleView = PrizeCard.createGravityTextView(context, LocaleStrings.setPaymentPasswordTitle, Color.BLACK, Gravity.CENTER, true, dp(32));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        header.addView(titleView, params);
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(dp(28), dp(27), dp(28), dp(27));
        params = new RelativeLayout.LayoutParams(dp(77), dp(92));
        header.addView(backButton, params);
        View divider = new View(context);
        divider.setBackgroundColor(0xFFEBEBEB);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(1));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        header.addView(divider, params);
        RelativeLayout content = new RelativeLayout(getContext());
        content.setId(content.hashCode());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(content, params);
        tipView = PrizeCard.createBoldTextView(context, "", 0xFF93999F, false, dp(28));
        tipView.setId(tipView.hashCode());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, header.getId());
        // Landscape uses smaller top gaps, 25 and 30 instead of 40 and 60.
        params.topMargin = dp(isLandscape ? 25 : 40);
        content.addView(tipView, params);
        passwordField = new PasscodeView(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, tipView.getId());
        params.topMargin = dp(isLandscape ? 30 : 60);
        params.leftMargin = dp(48);
        params.rightMargin = dp(48);
        content.addView(passwordField, params);
        keyboardView = new NumberPadView(context);
        keyboardView.setDeleteIcon(ResourceUtil.getBitmap("ic_payment_password_del"));
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The number pad is pinned to the bottom of the content area, below the tip and passcode.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.addView(keyboardView, params);
    }

    public void submitPassword(String password) {
        // fromLogin is sent as 1 or 0. PayVerifyCallback handles the reply and, on success, fires
        // completeListener and closes.
        AccountApi.verifyPassword(password, passwordToken, fromLogin ? 1 : 0, payMode, verifyType, new PayVerifyCallback(this));
    }

    public void close() {
        // Called by the callbacks after success and by PhoneLoginView's back button and successful
        // login.
        if (dialogHost != null) {
            dialogHost.navigateBack();
        }
    }

    @Override
    protected void initExtraViews(Context context) {
    }

    public void submitCode(String code) {
        // On success VerifyCallback saves pw_token. It then either completes and closes when
        // opened from login, or switches to state 0 so a new password is entered.
        AccountApi.verifyCode(code, null, fromLogin ? 1 : 0, payMode, new VerifyCallback(this));
    }

    @Override
    public void onClick(View v) {
        // Back only navigates while a host exists; no other view in this screen is registered for
        // clicks.
        if (v == backButton && dialogHost != null) {
            dialogHost.navigateBack();
        }
    }
}
