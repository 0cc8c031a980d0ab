/*
 * Builds a form for binding an email: email, verification code, new password and confirmation,
 * with a send-code button and a submit button. initViews builds the widgets and attaches a watcher
 * to each input, and refresh fills the tip line from SessionManager. The send-code button starts
 * the shared CountdownTimer and requests a code, and SendCodeCallback2 handles the reply. Submit
 * checks the inputs in order and posts them through AccountApi.bindEmail, and BindSubmitCallback
 * handles that reply. Both callbacks reach back into the package-visible fields. The view attaches
 * its countdown listener to the timer only while it is attached to a window.
 */
package com.c3733.sdk.core.ui.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint(value={"ViewConstructor"})
public final class EmailBindView
extends BaseView {
    // Package-visible so that BindSubmitCallback can call navigateBack on it. It may be null, and
    // every use here and there checks for that.
    final RechargeView listener;
    private TextView tipText;
    private ImageView backButton;
    // These fields are package-visible so other classes can reach them. SendCodeCallback2 resets
    // sendCodeButton, and checkSubmitEnabled reads all four inputs.
    EditText accountInput;
    EditText codeInput;
    TextView sendCodeButton;
    EditText passwordInput;
    EditText confirmInput;
    TextView submitButton;
    // Handed to the shared CountdownTimer in onAttachedToWindow and removed again in
    // onDetachedFromWindow.
    private final StatusListener countdownListener = new CountdownStatusListener(sendCodeButton);

    public EmailBindView(Context context, RechargeView rechargeView) {
        super(context);
        this.listener = rechargeView;
    }

    // Shows a message for the request callbacks.
    static void showToast(EmailBindView view, String message) {
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
    }

    // The text is trimmed, so an input of only spaces counts as empty. It is used by the submit
    // check and by both reads in the send-code branch.
    private String getAccountText() {
        return this.accountInput.getText().toString().trim();
    }

    // Submit is enabled only when every input is filled in.
    static void checkSubmitEnabled(EmailBindView view) {
        // Every value is trimmed before the check, so a field holding only spaces keeps submit
        // disabled even though it has text. The method is static, takes the view as an argument
        // and is package-visible, so other classes in this package can call it.
        String account = view.accountInput.getText().toString().trim();
        String code = view.codeInput.getText().toString().trim();
        String password = view.passwordInput.getText().toString().trim();
        String confirm = view.confirmInput.getText().toString().trim();
        view.submitButton.setEnabled(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(password)
                && !TextUtils.isEmpty(confirm));
    }

    @Override
    protected final void setListeners() {
        this.backButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.sendCodeButton.setOnClickListener(this);
    }

    @SuppressLint(value={"ResourceAsColor"})
    @Override
    protected final void initViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(-1);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setId(relativeLayout.hashCode());
        // The header repeats AccountBindView's layout: a dp(92) bar with the title filling it, the
        // back arrow on top at the left, and a one-high divider aligned to its bottom.
        this.addView(relativeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(92)));
        relativeLayout.addView(PrizeCard.createGravityTextView(context, LocaleStrings.bindEmail, -16777216, 17, true, this.dp(32)),
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        this.backButton.setPadding(this.dp(28), this.dp(27), this.dp(28), this.dp(27));
        relativeLayout.addView(this.backButton, new RelativeLayout.LayoutParams(this.dp(77), this.dp(92)));
        View view = new View(context);
        view.setBackgroundColor(-1315861);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.dp(1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(view, layoutParams);
        ScrollView scrollView = new ScrollView(context);
        this.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        // Unlike AccountBindView, the column is padded on all four sides, so the tip line starts
        // 36 below the header.
        linearLayout.setPadding(this.dp(36), this.dp(36), this.dp(36), this.dp(36));
        this.tipText = PrizeCard.createPlainTextView(context, "", -16777216, this.dp(26));
        // The bottom padding separates the left-aligned tip from the first field row, which adds
        // its own 10 top margin.
        this.tipText.setPadding(0, 0, 0, this.dp(20));
        this.tipText.setGravity(Gravity.LEFT);
        linearLayout.addView(this.tipText);
        LinearLayout linearLayout2 = new LinearLayout(this.getContext());
        // Each field is a rounded pill row: a 40 by 40 icon, 25 from the left edge, followed by
        // the input. The email and code rows use 0xFFF6F7F8, and the two password rows use
        // 0xFFF4F4F4.
        linearLayout2.setBackgroundDrawable(DrawableUtils.roundRect(-591880, (float) this.dp(55)));
        ImageView imageView = new ImageView(this.getContext());
        imageView.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_account"));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(this.dp(40), this.dp(40));
        layoutParams2.leftMargin = this.dp(25);
        layoutParams2.gravity = Gravity.CENTER_VERTICAL;
        linearLayout2.addView(imageView, layoutParams2);
        this.accountInput = PrizeCard.createEditText(context, LocaleStrings.enterEmail);
        this.accountInput.setGravity(Gravity.CENTER_VERTICAL);
        this.accountInput.setMaxLines(1);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams3.leftMargin = this.dp(20);
        layoutParams3.rightMargin = this.dp(20);
        linearLayout2.addView(this.accountInput, layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(90));
        layoutParams4.topMargin = this.dp(10);
        linearLayout.addView(linearLayout2, layoutParams4);
        // A known email is filled in and locked, so codes and binding can only use that address.
        // This runs before the watchers are added at the end of initViews, so this setText reaches
        // none of them.
        UserInfo userInfo = CoreApi.getUserInfo();
        if (userInfo != null && !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(userInfo.email)) {
            this.accountInput.setText(userInfo.email);
            this.accountInput.setEnabled(false);
        }
        LinearLayout linearLayout3 = new LinearLayout(this.getContext());
        linearLayout3.setBackgroundDrawable(DrawableUtils.roundRect(-591880, (float) this.dp(55)));
        ImageView imageView2 = new ImageView(this.getContext());
        imageView2.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_code"));
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(this.dp(40), this.dp(40));
        layoutParams5.leftMargin = this.dp(25);
        layoutParams5.gravity = Gravity.CENTER_VERTICAL;
        linearLayout3.addView(imageView2, layoutParams5);
        this.codeInput = PrizeCard.createEditText(context, LocaleStrings.enterVerificationCode);
        this.codeInput.setGravity(Gravity.CENTER_VERTICAL);
        this.codeInput.setMaxLines(1);
        // Zero width with weight 1 lets the code input take whatever width is left after the
        // wrap-content send-code button and the margins.
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams6.leftMargin = this.dp(20);
        layoutParams6.rightMargin = this.dp(20);
        layoutParams6.weight = 1.0f;
        linearLayout3.addView(this.codeInput, layoutParams6);
        this.sendCodeButton = new TextView(context);
        this.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        this.sendCodeButton.setHintTextColor(-5131855);
        // The text is white in both states, so only the background shows whether sending is
        // allowed.
        this.sendCodeButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_enabled}, new int[0]}, new int[]{-1, -1}));
        // Enabled: solid 0xFF57C051 green. The empty-state fallback, listed last because the first
        // matching entry wins, is the same green at alpha 0x80 (0x8057C051).
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                DrawableUtils.strokeRoundRect(-11026351, (float) this.dp(55), 0, -11026351));
        stateListDrawable.addState(new int[0], DrawableUtils.strokeRoundRect(-2141732783, (float) this.dp(55), 0, -2141732783));
        this.sendCodeButton.setBackgroundDrawable(stateListDrawable);
        // The value returned by dp(26) is used as-is.
        this.sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.dp(26));
        this.sendCodeButton.setGravity(Gravity.CENTER);
        int horizontalPadding = this.dp(30);
        int verticalPadding = this.dp(15);
        this.sendCodeButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams7.rightMargin = this.dp(20);
        layoutParams7.gravity = Gravity.CENTER_VERTICAL;
        linearLayout3.addView(this.sendCodeButton, layoutParams7);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(90));
        layoutParams8.topMargin = this.dp(30);
        linearLayout.addView(linearLayout3, layoutParams8);
        LinearLayout linearLayout4 = new LinearLayout(this.getContext());
        linearLayout4.setBackgroundDrawable(DrawableUtils.roundRect(-723724, (float) this.dp(55)));
        ImageView imageView3 = new ImageView(this.getContext());
        imageView3.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(this.dp(40), this.dp(40));
        layoutParams9.leftMargin = this.dp(25);
        layoutParams9.gravity = Gravity.CENTER_VERTICAL;
        linearLayout4.addView(imageView3, layoutParams9);
        this.passwordInput = PrizeCard.createEditText(context, LocaleStrings.enterPassword);
        this.passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        this.passwordInput.setMaxLines(1);
        LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams10.leftMargin = this.dp(20);
        layoutParams10.rightMargin = this.dp(20);
        linearLayout4.addView(this.passwordInput, layoutParams10);
        LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(90));
        layoutParams11.topMargin = this.dp(30);
        linearLayout.addView(linearLayout4, layoutParams11);
        LinearLayout linearLayout5 = new LinearLayout(this.getContext());
        linearLayout5.setBackgroundDrawable(DrawableUtils.roundRect(-723724, (float) this.dp(55)));
        ImageView imageView4 = new ImageView(this.getContext());
        imageView4.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(this.dp(40), this.dp(40));
        layoutParams12.leftMargin = this.dp(25);
        layoutParams12.gravity = Gravity.CENTER_VERTICAL;
        linearLayout5.addView(imageView4, layoutParams12);
        this.confirmInput = PrizeCard.createEditText(context, LocaleStrings.enterNewPasswordAgain);
        this.confirmInput.setGravity(Gravity.CENTER_VERTICAL);
        this.confirmInput.setMaxLines(1);
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams13.leftMargin = this.dp(20);
        layoutParams13.rightMargin = this.dp(20);
        linearLayout5.addView(this.confirmInput, layoutParams13);
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(90));
        layoutParams14.topMargin = this.dp(30);
        linearLayout.addView(linearLayout5, layoutParams14);
        // The enabled submit background is a gradient from 0xFF32B768 to 0xFF56D76A. The disabled
        // one reuses the send-code button's half-transparent green.
        this.submitButton = PrizeCard.createGravityTextView(context, LocaleStrings.submit, -1, 17, true, this.dp(32));
        StateListDrawable stateListDrawable2 = new StateListDrawable();
        stateListDrawable2.addState(new int[]{android.R.attr.state_enabled},
                DrawableUtils.gradientRoundRect(-13453464, -11085974, this.dp(55)));
        stateListDrawable2.addState(new int[0], DrawableUtils.strokeRoundRect(-2141732783, (float) this.dp(55), 0, -2141732783));
        this.submitButton.setBackgroundDrawable(stateListDrawable2);
        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dp(90));
        layoutParams15.topMargin = this.dp(50);
        linearLayout.addView(this.submitButton, layoutParams15);
        // Starts disabled. Even with the email prefilled, the code and both password inputs are
        // still empty, so checkSubmitEnabled would give the same result.
        this.submitButton.setEnabled(false);
        // Watchers are attached last, after all four inputs exist and after the email prefill
        // above.
        this.accountInput.addTextChangedListener(new AccountWatcher(this));
        this.codeInput.addTextChangedListener(new CodeWatcher(this));
        this.passwordInput.addTextChangedListener(new PasswordWatcher(this));
        this.confirmInput.addTextChangedListener(new ConfirmWatcher(this));
    }

    @Override
    protected final void refresh(Context context) {
        // The tip is set only when SessionManager has a non-empty tipAccount. Otherwise tipText
        // keeps its earlier text, which is empty after initViews. Html.fromHtml renders any markup
        // in the localized format string after the account has been inserted.
        SessionManager sessionManager = SessionManager.getInstance();
        if (sessionManager != null && !TextUtils.isEmpty(sessionManager.tipAccount)) {
            this.tipText.setText(Html.fromHtml(String.format(LocaleStrings.changingPasswordOfUser, sessionManager.tipAccount)));
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // The timer is one shared instance, also used by onClick and both callbacks, so a
        // countdown started earlier is still running when a view reattaches. If none is running,
        // the listener is given a tick of 0 at once instead of waiting for a tick from the timer.
        CountdownTimer.getInstance().setListener(this.countdownListener);
        if (!CountdownTimer.getInstance().isRunning()) {
            this.countdownListener.onTick(0);
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View view) {
        if (view == this.backButton) {
            // Stopping the timer on the way out means the next time send-code is tapped, it is not
            // skipped because of this screen's countdown.
            CountdownTimer.getInstance().stop();
            if (this.listener != null) {
                this.listener.navigateBack();
            }
        } else if (view == this.submitButton) {
            // The checks run in order: email, code, password, confirmation, then a match. The
            // first failure shows its own toast and ends the click. Only the email is trimmed
            // here, so a code of just spaces passes this check, and "abc" and "abc " count as a
            // mismatch.
            String account = this.getAccountText();
            if (TextUtils.isEmpty(account)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterEmail);
            } else {
                String code = this.codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
                } else {
                    String password = this.passwordInput.getText().toString();
                    String confirm = this.confirmInput.getText().toString();
                    if (TextUtils.isEmpty(password)) {
                        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterPassword);
                    } else if (TextUtils.isEmpty(confirm)) {
                        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterNewPasswordAgain);
                    } else if (!password.equals(confirm)) {
                        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.passwordMismatch);
                    } else {
                        // The loading dialog is shown before the request. BindSubmitCallback
                        // dismisses it on both the failure and the success path.
                        LoadingDialog.show();
                        // confirm equals password at this point, so sending either value gives the
                        // same result.
                        AccountApi.bindEmail("", account, "", code, "", confirm, "", "", new BindSubmitCallback(this));
                    }
                }
            }
        } else if (view == this.sendCodeButton) {
            // Without an email the click only shows a toast. While the countdown is running, the
            // click does nothing at all, so at most one code request is started per countdown.
            if (TextUtils.isEmpty(this.getAccountText())) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterEmail);
            } else if (!CountdownTimer.getInstance().isRunning()) {
                // The button is put into its counting state before the request leaves. The label
                // is formatted with 60, the same value passed to start. On failure,
                // SendCodeCallback2 undoes the disable, the label and the timer start.
                this.sendCodeButton.setEnabled(false);
                this.sendCodeButton.setText(String.format(LocaleStrings.resendCountdown, 60));
                CountdownTimer.getInstance().start(60);
                LoadingDialog.show();
                AccountApi.sendCode(this.getAccountText(), "", "-4", new SendCodeCallback2(this));
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Only the listener is removed, not the timer. A running countdown keeps going and is
        // picked up again by onAttachedToWindow when a view attaches.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }
}
