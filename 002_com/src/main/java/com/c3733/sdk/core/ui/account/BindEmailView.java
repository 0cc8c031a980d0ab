/*
 * Builds a white rounded card with an email field, a send-code button, two password fields and a
 * submit button, then runs the email-binding flow for the account passed in. Tapping send-code
 * starts the shared CountdownTimer for 60 seconds and requests a code through
 * AccountApi.sendVerifyCode; SendCodeCallback rolls the button back if that request fails. Submit
 * checks the fields locally before calling AccountApi.bindEmail, and BindEmailCallback closes the
 * view through listener on success. The timer is a singleton, so the view hooks codeListener to it
 * when attached and unhooks it when detached, leaving any running countdown alive.
 */
package com.c3733.sdk.core.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.ui.bind.CountdownStatusListener;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public final class BindEmailView extends BaseView {

    /**
     * Package-private so BindEmailCallback can close the view through it after a successful bind.
     */
    Host listener;
    /**
     * Account the email is bound to; it is sent unchanged with both the code request and the bind
     * request.
     */
    private final String account;
    /**
     * Package-private because SendCodeCallback re-enables it and restores its label when a code
     * request fails.
     */
    TextView sendCodeButton;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private Button submitButton;
    private ImageView backArrow;

    /**
     * Receives the timer ticks for sendCodeButton. The same instance is registered on attach and
     * before each countdown, so reattaching reconnects the button to a countdown that kept
     * running.
     */
    private final StatusListener codeListener = new CountdownStatusListener(sendCodeButton);

    public BindEmailView(Host listener, Context context, String account) {
        super(context);
        this.listener = listener;
        this.account = account;
    }

    /**
     * Routes all three clickable widgets to onClick, which tells them apart by identity;
     * buildLayout must have created them first.
     */
    @Override
    protected final void bindListeners() {
        backArrow.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override @SuppressLint("ResourceAsColor")
    protected final void buildLayout(Context context) {
        // Card background is white with px(24) corners, and children stack top to bottom.
        setBackgroundDrawable(DrawableUtils.roundedRect(Color.WHITE, (float) px(24)));
        setOrientation(VERTICAL);

        // Title row: the title fills the full width at 107 high so its text stays centred. The
        // back arrow is added after it, so it draws on top at the left, since RelativeLayout
        // overlaps children that have no rules.
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        TextView title = PrizeCard.createGravityTextView(context, LocaleStrings.bindEmail, Color.BLACK,
                Gravity.CENTER, true, px(32));
        titleLayout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, px(107));

        backArrow = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backArrow.setPadding(px(28), px(34), px(28), px(34));
        titleLayout.addView(backArrow, px(77), px(107));

        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleLayout);

        // Email row: a horizontal layout 80 high with 44 side margins, holding the grey input box
        // and the send-code button.
        LinearLayout emailLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
        emailParams.topMargin = px(10);
        emailParams.leftMargin = px(44);
        emailParams.rightMargin = px(44);
        addView(emailLayout, emailParams);
        // Width 0 with weight 1 lets the input box take all the width the send-code button leaves,
        // less a 30 gap before the button.
        LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        emailLayoutParams.rightMargin = px(30);
        emailLayoutParams.weight = 1;

        LinearLayout tempLayout = new LinearLayout(getContext());
        tempLayout.setBackgroundDrawable(DrawableUtils.roundedRect(0xFFF6F7F8, (float) px(12)));
        emailLayout.addView(tempLayout, emailLayoutParams);

        ImageView emailIcon = new ImageView(getContext());
        emailIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_account"));
        LinearLayout.LayoutParams emailIconParams = new LinearLayout.LayoutParams(px(50), px(50));
        emailIconParams.leftMargin = px(25);
        emailIconParams.rightMargin = px(20);
        emailIconParams.gravity = Gravity.CENTER_VERTICAL;
        tempLayout.addView(emailIcon, emailIconParams);

        emailInput = PrizeCard.createEditText(context, LocaleStrings.enterEmail);
        emailInput.setGravity(Gravity.CENTER_VERTICAL);
        emailInput.setMaxLines(1);
        LinearLayout.LayoutParams emailInputParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tempLayout.addView(emailInput, emailInputParam);

        // The colours of the send-code button follow its enabled state, which onClick and
        // SendCodeCallback toggle.
        sendCodeButton = new TextView(context);
        sendCodeButton.setText(LocaleStrings.getVerificationCode);
        sendCodeButton.setHintTextColor(0xFFB1B1B1);

        // Text is green while enabled and grey while disabled. The empty state set is the
        // catch-all and must stay last, because the first matching entry wins.
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[0]
        }, new int[]{0xFF3CD279, 0xFFB1B1B1});
        sendCodeButton.setTextColor(colorStateList);

        // The 1 dp outline uses the same enabled/disabled split, again with the catch-all empty
        // state last.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                DrawableUtils.roundedStroke(0, (float) px(12), DimenUtils.dpToPx(1.0F), 0xFF3CD279));
        stateListDrawable.addState(new int[0],
                DrawableUtils.roundedStroke(0, (float) px(12), DimenUtils.dpToPx(1.0F), 0xFFB1B1B1));
        sendCodeButton.setBackgroundDrawable(stateListDrawable);

        // The size is given in raw pixels from px(26), so it is not scaled like sp.
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(26));
        sendCodeButton.setGravity(Gravity.CENTER);
        int sbpLR = px(30);
        sendCodeButton.setPadding(sbpLR, 0, sbpLR, 0);
        // The button is only as wide as its text plus the 30 padding on each side.
        LinearLayout.LayoutParams sendCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        sendCodeParams.gravity = Gravity.CENTER_VERTICAL;
        emailLayout.addView(sendCodeButton, sendCodeParams);

        // Password row: a grey rounded box 80 high, 30 below the email row, with an icon and the
        // input filling the rest less 20 margins on each side.
        LinearLayout pwdLayout = new LinearLayout(getContext());
        pwdLayout.setBackgroundDrawable(DrawableUtils.roundedRect(0xFFF4F4F4, (float) px(12)));
        ImageView pwdIcon = new ImageView(getContext());
        pwdIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
        LinearLayout.LayoutParams pwdParams = new LinearLayout.LayoutParams(px(50), px(50));
        pwdParams.leftMargin = px(25);
        pwdParams.gravity = Gravity.CENTER_VERTICAL;
        pwdLayout.addView(pwdIcon, pwdParams);
        passwordInput = PrizeCard.createEditText(context, LocaleStrings.enterPassword);
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        passwordInput.setMaxLines(1);
        LinearLayout.LayoutParams pwdInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pwdInputParams.leftMargin = px(20);
        pwdInputParams.rightMargin = px(20);
        pwdLayout.addView(passwordInput, pwdInputParams);
        LinearLayout.LayoutParams layoutPwdParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
        layoutPwdParams.topMargin = px(30);
        layoutPwdParams.leftMargin = px(44);
        layoutPwdParams.rightMargin = px(44);
        addView(pwdLayout, layoutPwdParams);

        // The confirm row mirrors the password row and reuses the same icon.
        LinearLayout cfrLayout = new LinearLayout(getContext());
        cfrLayout.setBackgroundDrawable(DrawableUtils.roundedRect(0xFFF4F4F4, (float) px(12)));
        ImageView cfrIcon = new ImageView(getContext());
        cfrIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(px(50), px(50));
        iconParams.leftMargin = px(25);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        cfrLayout.addView(cfrIcon, iconParams);
        confirmInput = PrizeCard.createEditText(context, LocaleStrings.enterPasswordAgain);
        confirmInput.setGravity(Gravity.CENTER_VERTICAL);
        confirmInput.setMaxLines(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = px(20);
        layoutParams.rightMargin = px(20);
        cfrLayout.addView(confirmInput, layoutParams);
        LinearLayout.LayoutParams cfrp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
        cfrp.topMargin = px(30);
        cfrp.leftMargin = px(44);
        cfrp.rightMargin = px(44);
        addView(cfrLayout, cfrp);

        // Submit button 88 high with 50 above and below; it uses the same bindEmail text as the
        // title.
        submitButton = PrizeCard.createDefaultButton(context, LocaleStrings.bindEmail);
        LinearLayout.LayoutParams submitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(88));
        submitParams.topMargin = px(50);
        submitParams.bottomMargin = px(50);
        submitParams.leftMargin = px(44);
        submitParams.rightMargin = px(44);
        addView(submitButton, submitParams);
    }

    @Override
    protected final void init(Context context) {
    }

    @Override
    protected final void onAttachedToWindow() {
        // The timer is a singleton that may still be counting from an earlier visit, so the
        // listener is reattached first; while the timer runs, its ticks update the button.
        CountdownTimer.getInstance().setListener(codeListener);
        // When no countdown is running, no tick will arrive, so a tick of 0 is sent by hand rather
        // than waiting on a timer that never fires.
        if (!CountdownTimer.getInstance().isRunning()) {
            codeListener.onTick(0);
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        // Widgets are matched by identity, so each branch depends on the field set in buildLayout.
        if (v == backArrow) {
            listener.cancelLogin();
        } else if (v == submitButton) {
            // The email is trimmed but the passwords are not, so leading or trailing spaces count
            // as part of the password.
            String email = emailInput.getText().toString().trim();
            // Checks run in screen order and stop at the first failure, toasting that field's
            // prompt: empty email, empty password, empty confirm, then mismatch. Example: with an
            // email filled in, password "abc" and confirm "abd" pass the three emptiness checks
            // and stop at passwordMismatch.
            if (TextUtils.isEmpty(email)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }
            String password1 = passwordInput.getText().toString();
            String password2 = confirmInput.getText().toString();
            if (TextUtils.isEmpty(password1)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterPassword);
                return;
            }
            if (TextUtils.isEmpty(password2)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterPasswordAgain);
                return;
            }
            if (!password1.equals(password2)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.passwordMismatch);
                return;
            }
            // Loading stays up until BindEmailCallback dismisses it in either outcome. At this
            // point password2 equals password1.
            LoadingDialog.showLoading();
            AccountApi.bindEmail("", account, "", email, "", password2, "", "", new BindEmailCallback(this));
        } else if (v == sendCodeButton) {
            // Taps during a running countdown are ignored. A new code can only be requested once
            // the 60 seconds end, or earlier if a failed request stops the timer.
            if (!CountdownTimer.getInstance().isRunning()) {
                // The button is disabled and shows the full countdown before the request goes out
                // (0x3C is 60, matching start(60)).
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(String.format(LocaleStrings.resendCountdown, 0x3C));
                // The listener is set before start so the first tick reaches this view's button.
                CountdownTimer.getInstance().setListener(codeListener);
                CountdownTimer.getInstance().start(60);
                LoadingDialog.showLoading();
                // SendCodeCallback undoes the disable, the label and the timer if the request
                // fails or the server rejects it.
                AccountApi.sendVerifyCode(account, "", "4", new SendCodeCallback(this));
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Only the listener is cleared, not the timer. The shared timer stops updating a detached
        // button but keeps counting, and onAttachedToWindow reconnects it.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }
}
