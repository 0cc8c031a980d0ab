/*
 * Builds the screen for binding a phone; in change mode it also pre-fills the current number and
 * asks for confirmation before sending. The phone row holds a number input with a country-code
 * label laid over its right side. The verify row pairs a code input with a send button, driven by
 * the shared CountdownTimer through countdownListener. Sending starts the 60-second countdown at
 * once and calls sendSmsCode with SendCodeCallback3. Confirming either binds directly through
 * BindPhoneCallback or, in change mode, opens a ConfirmDialog whose ConfirmBindListener calls
 * unbindPhone. The country code is kept in AuthState and in the label's text, and each request
 * strips the leading "+".
 */
package com.c3733.sdk.core.ui.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.popup.country.CountryPopup;
import com.c3733.sdk.core.ui.recharge.RechargeView;

public final class BindPhoneView extends BaseView {
    /**
     * These fields are package-private so that SendCodeCallback3, CountryCodeCallback and
     * ConfirmBindListener can reset the button or read and set the label.
     */
    TextView sendCodeButton;
    private RechargeView listener;
    /**
     * This flag chooses the title, the pre-fill, the value sent to sendSmsCode ("6" when set, "5"
     * otherwise), and whether confirm goes through ConfirmDialog and unbindPhone instead of
     * bindPhone.
     */
    private boolean isChangePhone;
    private ImageView backButton;
    /**
     * When this is not null, goBack resets its layout instead of navigating the RechargeView.
     */
    private FloatMenuView3 floatView;
    private EditText phoneInput;
    private TextView titleText;
    TextView countryCodeView;
    private RelativeLayout phoneRow;
    private TextView tipText;
    private TextView confirmButton;
    private EditText codeInput;
    private CountryPopup countryPicker;

    /**
     * The listener is created at field initialisation, so it exists before onAttachedToWindow
     * registers it. The same instance is reused across every attach and detach.
     */
    private StatusListener countdownListener = new CountdownStatusListener(sendCodeButton);

    public BindPhoneView(Context ctx, RechargeView cbk, boolean isChangePhone) {
        super(ctx);
        this.listener = cbk;
        this.isChangePhone = isChangePhone;
        // initTitle needs titleText and phoneInput to have been created by initViews before it
        // runs. It replaces the bindPhoneTitle text that initViews set.
        initTitle();
    }

    private void initTitle(){
        if (isChangePhone){
            titleText.setText(LocaleStrings.changePhoneTitle);
            SessionManager sessionManager=SessionManager.getInstance();
            // The number is pre-filled only when the session has a non-empty phone; otherwise the
            // input stays empty and shows its hint.
            if (sessionManager!=null&&!TextUtils.isEmpty(sessionManager.phone)){
                phoneInput.setText(sessionManager.phone);
            }
        }else {
            titleText.setText(LocaleStrings.bindPhoneTitle);
        }
    }

    /**
     * This is called by the back button and by BindPhoneCallback and UnbindPhoneCallback after a
     * success. If both floatView and listener are null, nothing happens.
     */
    final void goBack() {
        if (floatView != null) {
            floatView.resetLayout();
        } else if (listener != null) {
            listener.navigateBack();
        }
    }

    @Override
    protected final void setListeners() {
        backButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void initViews(Context ctx) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        RelativeLayout topBar = new RelativeLayout(ctx);
        topBar.setId(topBar.hashCode());
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, scaled(92)));

        titleText = PrizeCard.createGravityTextView(ctx, LocaleStrings.bindPhoneTitle, Color.BLACK, Gravity.CENTER, true, scaled(32));
        topBar.addView(titleText, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backButton = PrizeCard.createScaledImageView(ctx, "arrow_left_black");
        backButton.setPadding(scaled(28), scaled(27), scaled(28), scaled(27));
        topBar.addView(backButton, new RelativeLayout.LayoutParams(scaled(77), scaled(92)));

        View topLine = new View(ctx);
        topLine.setBackgroundColor(0xffebebeb);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, scaled(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topBar.addView(topLine, lp);

        ScrollView scrollView = new ScrollView(ctx);
        addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout contentContainer = new LinearLayout(ctx);
        contentContainer.setOrientation(VERTICAL);
        contentContainer.setPadding(scaled(36), scaled(36), scaled(36), scaled(36));
        scrollView.addView(contentContainer);

        tipText = PrizeCard.createPlainTextView(ctx, LocaleStrings.bindPhoneBenefit, 0xff3cd279, scaled(26));
        tipText.setPadding(0, 0, 0, scaled(36));
        tipText.setGravity(Gravity.LEFT);
        contentContainer.addView(tipText);

        phoneRow = new RelativeLayout(ctx);
        phoneRow.setBackgroundDrawable(DrawableUtils.createRounded(0xfff4f4f4, (float) scaled(12)));
        contentContainer.addView(phoneRow, ViewGroup.LayoutParams.MATCH_PARENT, scaled(78));

        phoneInput = new EditText(ctx);
        // The right padding of 120 scaled keeps the typed digits clear of the country-code label,
        // which sits over the right end of the same row.
        phoneInput.setPadding(scaled(32), scaled(0), scaled(120), scaled(0));
        // Input is capped at 11 characters; longer pasted text is cut off.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setHintTextColor(0xffb1b1b1);
        phoneInput.setHint(LocaleStrings.enterPhoneNumber);
        phoneInput.setTextColor(0xff000000);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(26));
        phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneRow.addView(phoneInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // "+86" is shown only until refresh replaces it with the code from AuthState.
        countryCodeView = PrizeCard.createPlainTextView(ctx, "+86", 0xff909090, scaled(28));
        countryCodeView.setPadding(scaled(20), 0, scaled(20), 0);
        countryCodeView.setCompoundDrawablePadding(scaled(10));
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to 17 by 17
        // scaled before the arrow is attached.
        Drawable ddArrow = ResourceUtil.getDrawable("arrow_down");
        ddArrow.setBounds(0, 0, scaled(17), scaled(17));
        countryCodeView.setCompoundDrawables(null, null, ddArrow, null);
        RelativeLayout.LayoutParams ddLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ddLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ddLp.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneRow.addView(countryCodeView, ddLp);

        View vLine = new View(ctx);
        vLine.setBackgroundColor(0xffdadada);
        RelativeLayout.LayoutParams vLineLp = new RelativeLayout.LayoutParams(scaled(2), scaled(22));
        vLineLp.addRule(RelativeLayout.LEFT_OF, countryCodeView.getId());
        vLineLp.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneRow.addView(vLine, vLineLp);

        LinearLayout verifyRow = new LinearLayout(ctx);
        verifyRow.setOrientation(HORIZONTAL);
        LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, scaled(78));
        rowLp.setMargins(0, scaled(32), 0, 0);
        contentContainer.addView(verifyRow, rowLp);

        codeInput = PrizeCard.createBorderedEditText(ctx, LocaleStrings.enterVerificationCode, true);
        // The code input is fixed at 320 scaled wide with a right margin of 16; the send button's
        // width of -1 takes the rest of the row.
        LayoutParams codeLp = new LayoutParams(scaled(320), scaled(78));
        codeLp.setMargins(0, 0, scaled(16), 0);
        verifyRow.addView(codeInput, codeLp);

        sendCodeButton = new TextView(ctx);
        sendCodeButton.setText(LocaleStrings.getVerificationCode);
        sendCodeButton.setHintTextColor(0xffb1b1b1);
        // A ColorStateList uses the first entry whose states match. Enabled gives green; otherwise
        // the empty entry matches and gives grey. The empty entry must stay last, or it would
        // always win.
        sendCodeButton.setTextColor(new ColorStateList(new int[][]{
                {android.R.attr.state_enabled}, // enabled
                new int[]{}
        }, new int[]{
                0xff3cd279,
                0xffb1b1b1
        }));
        // The background follows the same ordering rule: a green stroke when enabled and a grey
        // one otherwise, each 1dp wide with a corner radius of 12 scaled.
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_enabled},
                DrawableUtils.createStroked(Color.TRANSPARENT, (float) scaled(12), DimenUtils.dpToPx(1.0F), 0xff3cd279));
        sld.addState(new int[]{}, DrawableUtils.createStroked(Color.TRANSPARENT, (float) scaled(12), DimenUtils.dpToPx(1.0F), 0xffb1b1b1));
        sendCodeButton.setBackgroundDrawable(sld);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled(26));
        sendCodeButton.setGravity(Gravity.CENTER);
        verifyRow.addView(sendCodeButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        confirmButton = PrizeCard.createButton(ctx, DimenUtils.dpToPx(45), LocaleStrings.confirm);
        LayoutParams confirmLp = new LayoutParams(LayoutParams.MATCH_PARENT, scaled(90));
        // The scaled margins of 110 on the left, top and right narrow the confirm button and push
        // it down from the code row.
        confirmLp.setMargins(scaled(110), scaled(110), scaled(110), 0);
        contentContainer.addView(confirmButton, confirmLp);
    }

    /**
     * The label shows the stored code after a "+"; a code of 86 becomes "+86". Every substring(1)
     * below relies on this leading "+".
     */
    @Override
    protected final void refresh(Context ctx) {
        countryCodeView.setText("+" + AuthState.getCountryCode());
    }

    @Override
    protected final void onAttachedToWindow() {
        // The listener is registered first. When no countdown is running, a count of 0 is reported
        // at once, so a newly attached view gets the listener's zero-count handling without
        // waiting for a tick.
        CountdownTimer.getInstance().setListener(countdownListener);
        if (!CountdownTimer.getInstance().isRunning()) {
            if (countdownListener != null) {
                countdownListener.onTick(0);
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            goBack();
        } else if (v == countryCodeView) {
            // The picker is created once, on the first tap, anchored to phoneRow. After that it is
            // reused with the same CountryCodeCallback.
            if (this.countryPicker == null) {
                this.countryPicker = new CountryPopup(phoneRow);
                this.countryPicker.setSelectCallback(new CountryCodeCallback(this));
            }
            countryPicker.show();
        } else if (v == sendCodeButton) {
            // Taps do nothing while the shared countdown is running, even if the button is
            // enabled.
            if (!CountdownTimer.getInstance().isRunning()) {
                String phone = phoneInput.getText().toString();
                // isNullOrEmpty is the only check. There is no trimming or format check, so any
                // non-empty input of up to 11 characters is sent.
                if (ShadowHookConfig.isNullOrEmpty(phone)) {
                    ShadowHookConfig.showToast(LocaleStrings.enterPhoneNumber);
                } else {
                    // 直接显示60s倒计时
                    sendCodeButton.setEnabled(false);
                    // Before the request is sent, the button is disabled, its label shows the
                    // countdown format with 60, and the timer starts. SendCodeCallback3 undoes all
                    // three when the send fails.
                    sendCodeButton.setText(String.format(LocaleStrings.resendCountdown, Integer.valueOf(60)));
                    CountdownTimer.getInstance().start(60);
                    // The country code is the label without its "+", so "+852" is sent as "852".
                    // Both paths in SendCodeCallback3 dismiss this loading dialog.
                    LoadingDialog.show();
                    // 调用发送验证码接口
                    AccountApi.sendSmsCode(
                            phone,
                            this.countryCodeView.getText().toString().substring(1),
                            isChangePhone? "6":"5",
                            false,
                            new SendCodeCallback3(this));
                }
            }
        } else if (v == confirmButton) {
            // Validation mirrors sending: TextUtils.isEmpty for the phone and isNullOrEmpty for
            // the code, neither trimmed. Each failure shows the matching hint as a toast and
            // returns without a request.
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                ShadowHookConfig.showToast(LocaleStrings.enterPhoneNumber);
                return;
            }

            String smsCode = codeInput.getText().toString();
            if (ShadowHookConfig.isNullOrEmpty(smsCode)) {
                ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
                return;
            }

            // In change mode nothing is sent yet. The dialog uses the GameSDK activity context,
            // and its message is the confirm text followed by the session's displayMobile. The
            // phone and the code are captured now, but the country code is read only when the user
            // confirms.
            if (isChangePhone){
                SessionManager sessionManager = SessionManager.getInstance();
                ConfirmDialog dialog = new ConfirmDialog(GameSDK.defaultSDK().getActivityContext());
                dialog.alignMessageLeft(Gravity.LEFT);
                dialog.showWithCancel(LocaleStrings.changePhoneTitle,
                        LocaleStrings.changePhoneConfirmMessage+sessionManager.displayMobile,
                        LocaleStrings.confirm,
                        LocaleStrings.cancel,
                        new ConfirmBindListener(this,phone,smsCode));

            }else {
                // The typed phone is handed to BindPhoneCallback, which stores that value in the
                // session on success.
                LoadingDialog.show();
                AccountApi.bindPhone(phone, smsCode, this.countryCodeView.getText().toString().substring(1), new BindPhoneCallback(this, phone));
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Only the listener is cleared; the countdown keeps running. A view attached again within
        // the 60 seconds still finds isRunning true, so sending stays blocked.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }
}
