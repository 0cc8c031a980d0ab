/*
 * Builds the forgot-password screen in code and runs its SMS flow against one shared
 * CountdownTimer. Attaching registers this view's CountdownListener on the timer and, if no
 * countdown is running, forces a zero tick so the code button starts enabled; detaching
 * unregisters it. Tapping get-code starts a 60-second countdown and sends the code request, and
 * SendCodeCallback stops the timer when that request fails. Tapping confirm sends the phone, the
 * code and the country code to the login call. InputWatcher keeps the confirm button selected only
 * while both fields hold text.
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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.popup.country.CountryPopup;

/**
 * Phone and SMS-code login screen opened from the password view's onConfirm handlers. A successful
 * login hands pw_token to tokenCallback and then closes passwordView.
 */
public final class PhoneLoginView extends BaseView implements PopupWindow.OnDismissListener {
    private RelativeLayout phoneContainer;
    private ImageView backButton;
    /**
     * Created once per view and handed to the shared timer only while the view is attached.
     */
    private StatusListener statusListener = new CountdownListener(this);
    /**
     * The password view that opened this screen; closing it is how both back and a successful
     * login leave.
     */
    PasswordInputView passwordView;
    /**
     * Its enabled state selects the green or grey text and border from the state lists built in
     * initViews.
     */
    TextView getCodeButton;
    /**
     * Its selected state, set by InputWatcher, switches between the filled and grey looks. Clicks
     * are handled even when it is not selected.
     */
    TextView loginButton;
    EditText phoneInput;
    /**
     * Always holds a plus followed by the dialling code, because both the initial text and
     * CountryCodeListener write it that way.
     */
    TextView countryCodeView;
    TokenCallback tokenCallback;
    private TextView sendCodeButton;
    EditText codeInput;
    /**
     * Created on the first tap of the country code and reused afterwards.
     */
    private CountryPopup countryPopup;
    public PhoneLoginView(Context context, PasswordInputView host, TokenCallback cb) {
        super(context);
        this.passwordView = host;
        this.tokenCallback = cb;
    }

    @Override
    protected void bindEvents() {
        backButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Sharing one watcher is enough because it rereads both fields on every change.
        InputWatcher watcher = new InputWatcher(this);
        phoneInput.addTextChangedListener(watcher);
        codeInput.addTextChangedListener(watcher);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        RelativeLayout header = new RelativeLayout(context);
        header.setId(header.hashCode());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(92));
        addView(header, lp);
        TextView tvTitle = PrizeCard.createGravityTextView(context, LocaleStrings.forgotPassword, Color.BLACK, Gravity.CENTER, true, dp(32));
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        header.addView(tvTitle, p);
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(dp(28), dp(27), dp(28), dp(27));
        p = new RelativeLayout.LayoutParams(dp(77), dp(92));
        header.addView(backButton, p);
        View divider = new View(context);
        divider.setBackgroundColor(0xFFEBEBEB);
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(1));
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        header.addView(divider, p);
        RelativeLayout content = new RelativeLayout(getContext());
        content.setId(content.hashCode());
        content.setPadding(dp(36), 0, dp(36), dp(36));
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(content, p);
        // A static grey label under the header; it gets no click listener, so code requests come
        // only from getCodeButton.
        sendCodeButton = PrizeCard.createBoldTextView(context, LocaleStrings.getVerificationCode, 0xFF93999F, false, dp(28));
        sendCodeButton.setId(sendCodeButton.hashCode());
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        p.addRule(RelativeLayout.BELOW, header.getId());
        p.topMargin = dp(isLandscape ? 25 : 40);
        content.addView(sendCodeButton, p);
        phoneContainer = new RelativeLayout(context);
        phoneContainer.setId(phoneContainer.hashCode());
        phoneContainer.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, dp(12)));
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(78));
        p.addRule(RelativeLayout.BELOW, sendCodeButton.getId());
        p.topMargin = dp(56);
        content.addView(phoneContainer, p);
        phoneInput = new EditText(context);
        // The 120 right padding keeps typed digits clear of the country code label placed at the
        // field's right end.
        phoneInput.setPadding(dp(32), dp(0), dp(120), dp(0));
        // Input is capped at 11 characters whatever country is selected.
        phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setHintTextColor(0xFFB1B1B1);
        phoneInput.setHint(LocaleStrings.enterPhoneNumber);
        phoneInput.setTextColor(Color.BLACK);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(26));
        phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneContainer.addView(phoneInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Starts as +86 until a country is picked; this text, minus the plus, is what gets sent.
        countryCodeView = PrizeCard.createPlainTextView(context, "+86", 0xFF909090, dp(28));
        countryCodeView.setPadding(dp(20), 0, dp(20), 0);
        countryCodeView.setCompoundDrawablePadding(dp(10));
        Drawable d = ResourceUtil.getDrawable("arrow_down");
        // Compound drawables set with setCompoundDrawables need explicit bounds, here a 17 by 17
        // square, or they are not drawn.
        d.setBounds(0, 0, dp(17), dp(17));
        countryCodeView.setCompoundDrawables(null, null, d, null);
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneContainer.addView(countryCodeView, p);
        View line = new View(context);
        line.setBackgroundColor(0xFFDADADA);
        p = new RelativeLayout.LayoutParams(dp(2), dp(22));
        p.addRule(RelativeLayout.LEFT_OF, countryCodeView.getId());
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneContainer.addView(line, p);
        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(LinearLayout.HORIZONTAL);
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(78));
        p.addRule(RelativeLayout.BELOW, phoneContainer.getId());
        p.topMargin = dp(32);
        content.addView(inputLayout, p);
        codeInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterVerificationCode, true);
        // The code field has a fixed width of 320 plus a 16 gap, and the get-code button fills the
        // rest of the row.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(dp(320), dp(78));
        ll.setMargins(0, 0, dp(16), 0);
        inputLayout.addView(codeInput, ll);
        getCodeButton = new TextView(context);
        getCodeButton.setText(LocaleStrings.getVerificationCode);
        getCodeButton.setHintTextColor(0xFFB1B1B1);
        // The first matching state wins: enabled shows green, and anything else falls through to
        // the empty set and shows grey.
        ColorStateList colorStateList = new ColorStateList(new int[][] {
                new int[] { android.R.attr.state_enabled },
                new int[] { }
        }, new int[] { 0xFF3CD279, 0xFFB1B1B1 });
        getCodeButton.setTextColor(colorStateList);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[] { android.R.attr.state_enabled },
                DrawableUtils.strokedRoundRect(Color.TRANSPARENT, dp(12), DimenUtils.dpToPx(1.0f), 0xFF3CD279));
        bg.addState(new int[] { },
                DrawableUtils.strokedRoundRect(Color.TRANSPARENT, dp(12), DimenUtils.dpToPx(1.0f), 0xFFB1B1B1));
        getCodeButton.setBackgroundDrawable(bg);
        getCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(26));
        getCodeButton.setGravity(Gravity.CENTER);
        inputLayout.addView(getCodeButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loginButton = PrizeCard.createButton(context, dp(45), LocaleStrings.confirm);
        colorStateList = new ColorStateList(new int[][] {
                new int[] { android.R.attr.state_selected },
                new int[] { }
        }, new int[] { 0xFFFFFFFF, 0xFF93999F });
        loginButton.setTextColor(colorStateList);
        StateListDrawable btnBg = new StateListDrawable();
        // Selected gives the filled green pill; otherwise the button uses the light grey
        // background.
        btnBg.addState(new int[] { android.R.attr.state_selected }, DrawableUtils.roundRect(0xFF1CCE94, dp(45)));
        btnBg.addState(new int[] { }, DrawableUtils.roundRect(0xFFE3E5E8, dp(45)));
        loginButton.setBackgroundDrawable(btnBg);
        p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dp(90));
        p.leftMargin = dp(110);
        p.rightMargin = dp(110);
        p.bottomMargin = dp(60);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        content.addView(loginButton, p);
        // Starts unselected so the button looks inactive until InputWatcher sees both fields
        // filled.
        loginButton.setSelected(false);
    }

    @Override
    protected void initExtraViews(Context context) {
    }

    @Override
    protected void onAttachedToWindow() {
        // The timer is shared, so re-attaching picks up a countdown already in progress and keeps
        // showing its ticks.
        CountdownTimer.getInstance().setListener(statusListener);
        if (!CountdownTimer.getInstance().isRunning()) {
            if (statusListener != null) {
                // With no countdown running, a zero tick posts a task that re-enables the button
                // and restores its label about 300 ms later.
                statusListener.onTick(0);
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Every tap hides the soft keyboard first, using the phone field's window token.
        IdUtils.hideKeyboard(getContext(), phoneInput.getWindowToken());
        if (v == backButton) {
            if (passwordView != null) {
                passwordView.close();
            }
        } else if (v == countryCodeView) {
            if (countryPopup == null) {
                countryPopup = new CountryPopup(phoneContainer);
                countryPopup.setSelectCallback(new CountryCodeListener(this));
            }
            countryPopup.show();
        } else if (v == getCodeButton) {
            // Taps while a countdown runs are ignored, so only one request goes out per countdown
            // unless a failure stops the timer early.
            if (!CountdownTimer.getInstance().isRunning()) {
                String phone = phoneInput.getText().toString();
                if (ShadowHookConfig.isNullOrEmpty(phone)) {
                    ShadowHookConfig.showToast(LocaleStrings.enterPhoneNumber);
                } else {
                    // The button is disabled and shows 60 at once, before the first timer tick
                    // arrives.
                    getCodeButton.setEnabled(false);
                    getCodeButton.setText(String.format(LocaleStrings.resendCountdown, 60));
                    CountdownTimer.getInstance().start(60);
                    LoadingDialog.show();
                    // substring(1) drops the leading plus, so +86 is sent as 86.
                    AccountApi.sendCode(phone, countryCodeView.getText().toString().substring(1),
                            "12", false, new SendCodeCallback(this));
                }
            }
        } else if (v == loginButton) {
            String phone = phoneInput.getText().toString();
            // Both fields are checked again here because the button accepts clicks even when it is
            // not selected.
            if (ShadowHookConfig.isNullOrEmpty(phone)) {
                ShadowHookConfig.showToast(LocaleStrings.enterPhoneNumber);
            } else {
                String code = codeInput.getText().toString();
                if (ShadowHookConfig.isNullOrEmpty(code)) {
                    ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
                } else {
                    LoadingDialog.show();
                    // The reply goes to LoginCallback2, which passes pw_token to tokenCallback and
                    // closes the password view on success.
                    AccountApi.loginWithCode(phone, code, countryCodeView.getText().toString().substring(1), new LoginCallback2(this));
                }
            }
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters so ticks from the shared timer stop posting tasks to this detached view's
        // button.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }
}
