/*
 * Builds a dialog form for binding an email to the current user: an email field, a
 * verification-code field with a send button, and new-password rows when the cached UserInfo has
 * passwordStatus 0. Tapping send starts the shared CountdownTimer for 60 seconds and calls
 * AccountApi.sendCode with SendCodeCallback2. Tapping submit validates the fields and calls
 * AccountApi.bindEmail with BindEmailCallback2. The timer is a singleton shared by all users, so
 * this view registers its StatusListener while attached and clears it when detached. show()
 * creates the dialog that the back button, back key and BindEmailCallback2 all dismiss.
 */
package com.c3733.sdk.core.ui.account;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

import java.util.regex.Pattern;

public final class BindEmailView2 extends BaseView {

    /**
     * Null until show() runs for the first time; onClick, onKeyDown and BindEmailCallback2
     * dereference it without a check.
     */
    Dialog dialog;

    private ImageView backButton;
    private EditText accountEdit;
    private EditText passwordEdit;
    /**
     * passwordEdit and confirmPasswordEdit stay null when buildLayout skips the password rows, so
     * every use checks them for null first.
     */
    private EditText confirmPasswordEdit;
    private EditText codeEdit;
    /**
     * Package-private so SendCodeCallback2 can re-enable it and reset its text when sending fails.
     */
    TextView sendCodeView;
    private Button submitButton;


    public BindEmailView2(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void buildLayout(Context context) {

        // Cancels the shared timer before the form is built, so the send-code label can start
        // enabled when onAttachedToWindow finds no countdown running.
        CountdownTimer.getInstance().cancel();

        setBackgroundDrawable(DrawableUtils.roundRect(0xFFFFFFFF, px(24)));
        setOrientation(VERTICAL);

        RelativeLayout headerLayout = new RelativeLayout(getContext());
        // The title spans the full header width and the back button is placed over its left edge,
        // both px(107) tall inside the RelativeLayout.
        TextView titleView = PrizeCard.createTextView(context, LocaleStrings.bindEmail, 0xFF000000, Gravity.CENTER, true, px(32));
        headerLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, px(107));
        backButton = PrizeCard.createImageView(context, "arrow_left_black");
        backButton.setPadding(px(28), px(34), px(28), px(34));
        headerLayout.addView(backButton, px(77), px(107));
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(headerLayout);


        // The form rows sit in a ScrollView so they can still be reached when the content is
        // taller than the dialog.
        ScrollView sv = new ScrollView(getContext());
        addView(sv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        sv.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 输入账号
        LinearLayout inputLayout = new LinearLayout(getContext());
        // Each input row is a rounded light-grey LinearLayout holding an icon and an EditText.
        inputLayout.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, px(12)));

        ImageView accountIcon = new ImageView(getContext());
        accountIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_account"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px(50), px(50));
        layoutParams.leftMargin = px(25);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        inputLayout.addView(accountIcon, layoutParams);

        accountEdit = PrizeCard.createEditText(context, LocaleStrings.enterEmail);
        accountEdit.setGravity(Gravity.CENTER_VERTICAL);
        accountEdit.setMaxLines(1);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        inputParams.leftMargin = px(20);
        inputParams.rightMargin = px(20);
        inputLayout.addView(accountEdit, inputParams);

        // inputParams is reassigned here: the first instance placed the EditText inside the row,
        // and this one places the row itself in the column, px(80) tall with px(44) side margins.
        inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
        inputParams.topMargin = px(5);
        inputParams.leftMargin = px(44);
        inputParams.rightMargin = px(44);
        layout.addView(inputLayout, inputParams);

        // 验证码
        inputLayout = new LinearLayout(getContext());
        // The code row has no background of its own. It splits into a weighted field box and a
        // wrap-content send button, so the button takes its text width and the field fills the
        // rest.
        inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
        inputParams.topMargin = px(30);
        inputParams.leftMargin = px(44);
        inputParams.rightMargin = px(44);
        layout.addView(inputLayout, inputParams);

        LinearLayout verifyLayout = new LinearLayout(getContext());
        verifyLayout.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF6F7F8, px(12)));
        // Width 0 with weight 1 makes verifyLayout take whatever width sendCodeView leaves after
        // its px(30) right margin.
        inputParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        inputParams.rightMargin = px(30);
        inputParams.weight = 1;
        inputLayout.addView(verifyLayout, inputParams);

        ImageView codeIcon = new ImageView(getContext());
        codeIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_code"));
        layoutParams = new LinearLayout.LayoutParams(px(50), px(50));
        layoutParams.leftMargin = px(25);
        layoutParams.rightMargin = px(20);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        verifyLayout.addView(codeIcon, layoutParams);

        codeEdit = PrizeCard.createEditText(context, LocaleStrings.enterVerificationCode);
        codeEdit.setGravity(Gravity.CENTER_VERTICAL);
        codeEdit.setMaxLines(1);
        LinearLayout.LayoutParams verifyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        verifyLayout.addView(codeEdit, verifyParams);

        sendCodeView = new TextView(context);
        sendCodeView.setText(LocaleStrings.getVerificationCode);
        sendCodeView.setHintTextColor(0xFFB1B1B1);
        // Colour lists match the first state set that fits, and the empty set matches any state,
        // so the enabled entry must come first: green when enabled, grey otherwise.
        sendCodeView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[0]},
                new int[]{0xFF3CD279, 0xFFB1B1B1}
        ));
        // The border drawable follows the same order as the text colours: a green outline when
        // enabled, with the grey one as the catch-all.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled}, DrawableUtils.strokeRect(0, px(12), DimenUtils.dpToPx(1), 0xFF3CD279));
        drawable.addState(new int[0], DrawableUtils.strokeRect(0, px(12), DimenUtils.dpToPx(1), 0xFFB1B1B1));
        sendCodeView.setBackgroundDrawable(drawable);
        sendCodeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(26));
        sendCodeView.setGravity(Gravity.CENTER);
        int padding = px(30);
        sendCodeView.setPadding(padding, 0, padding, 0);
        LinearLayout.LayoutParams verifyButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        verifyButtonParams.gravity = Gravity.CENTER_VERTICAL;
        inputLayout.addView(sendCodeView, verifyButtonParams);


        UserInfo userInfo = CoreApi.getUserInfo();
        if (userInfo != null) {
            String account = userInfo.username;
            if (!ShadowHookConfig.isNullOrEmpty(account)) {
                boolean isEmailAccount = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$").matcher(account).matches();
                if (isEmailAccount) {
                    accountEdit.setText(userInfo.username);
                    // Moves the cursor to the end of the prefilled text.
                    accountEdit.setSelection(accountEdit.getText().length());
                }
            }
        }

        // The password rows are added only when a user is cached and passwordStatus is 0.
        // Otherwise passwordEdit and confirmPasswordEdit stay unset, and submit skips the password
        // checks.
        if (userInfo != null && userInfo.passwordStatus == 0) {
            // 输入密码
            inputLayout = new LinearLayout(getContext());
            inputLayout.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, px(12)));

            ImageView passwordIcon = new ImageView(getContext());
            passwordIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
            layoutParams = new LinearLayout.LayoutParams(px(50), px(50));
            layoutParams.leftMargin = px(25);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            inputLayout.addView(passwordIcon, layoutParams);

            passwordEdit = PrizeCard.createEditText(context, LocaleStrings.enterNewPassword);
            passwordEdit.setGravity(Gravity.CENTER_VERTICAL);
            passwordEdit.setMaxLines(1);
            inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            inputParams.leftMargin = px(20);
            inputParams.rightMargin = px(20);
            inputLayout.addView(passwordEdit, inputParams);

            inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
            inputParams.topMargin = px(30);
            inputParams.leftMargin = px(44);
            inputParams.rightMargin = px(44);
            layout.addView(inputLayout, inputParams);


            // 确认密码
            inputLayout = new LinearLayout(getContext());
            inputLayout.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, px(12)));

            ImageView confirmPasswordIcon = new ImageView(getContext());
            confirmPasswordIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
            layoutParams = new LinearLayout.LayoutParams(px(50), px(50));
            layoutParams.leftMargin = px(25);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            inputLayout.addView(confirmPasswordIcon, layoutParams);

            confirmPasswordEdit = PrizeCard.createEditText(context, LocaleStrings.enterNewPasswordAgain);
            confirmPasswordEdit.setGravity(Gravity.CENTER_VERTICAL);
            confirmPasswordEdit.setMaxLines(1);
            inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            inputParams.leftMargin = px(20);
            inputParams.rightMargin = px(20);
            inputLayout.addView(confirmPasswordEdit, inputParams);

            inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
            inputParams.topMargin = px(30);
            inputParams.leftMargin = px(44);
            inputParams.rightMargin = px(44);
            layout.addView(inputLayout, inputParams);
        }

        // The submit button always comes last in the scrolling column, after whichever rows were
        // built.
        submitButton = PrizeCard.createButton(context, LocaleStrings.submit);
        LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(88));
        loginButtonParams.topMargin = px(40);
        loginButtonParams.leftMargin = px(44);
        loginButtonParams.rightMargin = px(44);
        loginButtonParams.bottomMargin = px(40);
        layout.addView(submitButton, loginButtonParams);
    }

    @Override
    protected void bindListeners() {
        // All three views share this view as their click listener, and onClick tells them apart by
        // identity.
        backButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Takes over the singleton timer's listener. When no countdown is running, onTick(0) puts
        // the label into its enabled state at once; when one is running, the label is updated by
        // the next tick.
        CountdownTimer.getInstance().setListener(loginStateListener);
        if (!CountdownTimer.getInstance().isRunning()) {
            loginStateListener.onTick(0);
        }

        super.onAttachedToWindow();
    }

    /**
     * seconds 0 restores the enabled "get code" label. Any other value disables the label and
     * formats resendCountdown with it; for example, 42 gives String.format(resendCountdown, 42).
     */
    private final StatusListener loginStateListener = new StatusListener(){
        @Override
        public void onTick(int seconds) {
            if (seconds == 0) {
                sendCodeView.setEnabled(true);
                sendCodeView.setText(LocaleStrings.getVerificationCode);
            } else {
                sendCodeView.setEnabled(false);
                sendCodeView.setText(String.format(LocaleStrings.resendCountdown, seconds));
            }
        }
    };


    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener stops later timer ticks from touching this view once it has left
        // the window.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Closes the dialog without cancelling the shared timer, so a running countdown keeps
            // going.
            dialog.dismiss();
        } else if (v == submitButton) {

            // The keyboard is hidden for each field that exists; the password fields are checked
            // for null because their rows may not have been built.
            IdUtils.hideKeyboard(getContext(), codeEdit.getWindowToken());
            if (passwordEdit != null) {
                IdUtils.hideKeyboard(getContext(), passwordEdit.getWindowToken());
            }
            if (confirmPasswordEdit != null) {
                IdUtils.hideKeyboard(getContext(), confirmPasswordEdit.getWindowToken());
            }

            // The checks run in order (account, code, then password rules), and the first empty or
            // mismatched value shows its hint and returns without sending anything.
            String account = getAccount();
            if (TextUtils.isEmpty(account)) {
                ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }
            String code = codeEdit.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
                return;
            }

            // newPassword defaults to "", so when the password rows are absent, or passwordStatus
            // is no longer 0, both bindEmail and BindEmailCallback2 receive an empty string.
            String confirmPassword, newPassword = "";

            UserInfo userInfo = CoreApi.getUserInfo();
            // Password rules apply only when the password rows were built and userInfo is present
            // and reports passwordStatus 0 at the time of the tap.
            if (userInfo != null) {
                if (userInfo.passwordStatus == 0 && passwordEdit != null && confirmPasswordEdit != null) {
                    newPassword = passwordEdit.getText().toString();
                    confirmPassword = confirmPasswordEdit.getText().toString();
                    if (TextUtils.isEmpty(newPassword)) {
                        ShadowHookConfig.showToast(LocaleStrings.enterNewPassword);
                        return;
                    }

                    if (TextUtils.isEmpty(confirmPassword)) {
                        ShadowHookConfig.showToast(LocaleStrings.enterNewPasswordAgain);
                        return;
                    }

                    if (!newPassword.equals(confirmPassword)) {
                        ShadowHookConfig.showToast(LocaleStrings.passwordMismatch);
                        return;
                    }
                }
            }

            // BindEmailCallback2 dismisses this loading message in both onFailure and onSuccess.
            LoadingDialog.showMessage(getContext(), LocaleStrings.binding);
            // The fixed arguments "2", "" and "" are passed to AccountApi.bindEmail as they are,
            // between the code and the new password.
            AccountApi.bindEmail(account, code, "2", "","", newPassword,
                    new BindEmailCallback2(this, account, newPassword));
        } else if (v == sendCodeView) {

            // An empty or whitespace-only email stops the send before the timer starts.
            String account = getAccount();
            if (TextUtils.isEmpty(account)) {
                ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }

            // While a countdown runs, send taps do nothing. Otherwise the label is disabled and
            // set to 60 at once, instead of waiting for the first tick, and the timer starts
            // before the request; SendCodeCallback2 undoes both if sending fails.
            if (!CountdownTimer.getInstance().isRunning()) {
                sendCodeView.setEnabled(false);
                sendCodeView.setText(String.format(LocaleStrings.resendCountdown, 60));
                CountdownTimer.getInstance().start(60);
                LoadingDialog.show();
                // getAccount() reads and trims the field again; the text is unchanged since the
                // check above. The fixed values "1" and "11" are passed to AccountApi.sendCode as
                // they are.
                AccountApi.sendCode(getAccount(), "1", "11", new SendCodeCallback2(this));
            }
        }
    }

    private String getAccount() {
        return accountEdit.getText().toString().trim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed and closes the dialog; every other key
        // event returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
                return true;
            }
        }
        return false;
    }

    public void show() {
        // The first call creates a non-cancelable CutoutDialog, shows it, then sets this view as
        // content at px(620) wide with wrapped height and adjusts the window. Later calls only
        // show the same dialog again.
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(this, new LinearLayout.LayoutParams(px(620), LinearLayout.LayoutParams.WRAP_CONTENT));
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditTexts bring up the soft keyboard, and
            // ADJUST_PAN moves the window rather than resizing it when the keyboard opens.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setDimAmount(0.4f);
        } else {
            dialog.show();
        }
    }
}
