/*
 * Verification page for a given scene and target. The user requests a code, enters it along with a
 * second value, and submits both to AccountApi.verifyAndBind. The send button and its 60-second
 * lockout depend on the shared CountdownTimer singleton, and this view listens to it only while
 * attached. SendCodeCallback rolls the lockout back when sending fails. After a successful bind,
 * BindCallback clears the inputs, stops the timer and closes the page.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.ui.bind.CountdownStatusListener;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.PasswordInputView;

@SuppressLint("ResourceAsColor")
public final class VerifyView extends BaseView {

    /**
     * Package-visible for BindCallback, which closes the page through it after a successful bind.
     */
    Host controller;

    /**
     * Its text is sent as the mobile argument of verifyAndBind; this field, codeInput and
     * sendCodeButton are package-visible so the callbacks can reset them.
     */
    PasswordInputView phoneInput;
    EditText codeInput;
    TextView sendCodeButton;
    private Button submitButton;
    private ImageView backButton;

    /**
     * Created once per view and handed to the shared CountdownTimer on attach, so ticks reach
     * whichever VerifyView is currently attached.
     */
    private StatusListener listener = new CountdownStatusListener(sendCodeButton);

    /**
     * scene and target are passed unchanged to both sendVerifyCode and verifyAndBind.
     */
    private String scene;
    private String target;

    public VerifyView(Host controller, Context context, String scene, String target) {
        super(context);
        this.controller = controller;
        this.scene = scene;
        this.target = target;
    }

    void showError(String message) {
        controller.hideKeyboard();
        ShadowHookConfig.showToast(message);
    }

    @Override
    protected final void onInit(Context context) {
    }

    @Override
    protected final void bindEvents() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    protected final void buildLayout(Context context) {
        setBackgroundDrawable(DrawableUtils.roundRect(Color.WHITE, dp(24)));
        setOrientation(LinearLayout.VERTICAL);

        RelativeLayout header = new RelativeLayout(getContext());
        TextView titleView = PrizeCard.createGravityTextView(context, LocaleStrings.bindPhoneNumber, Color.BLACK,
                Gravity.CENTER, true, dp(32));
        header.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, dp(107));

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(dp(28), dp(34), dp(28), dp(34));
        header.addView(backButton, dp(77), dp(107));

        header.setGravity(Gravity.CENTER_VERTICAL);
        addView(header);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(44), dp(34), dp(44), 0);
        addView(content);

        LinearLayout codeLayout = new LinearLayout(context);
        codeLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams codeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(78));
        codeLayoutParams.setMargins(0, 0, 0, dp(0));
        content.addView(codeLayout, codeLayoutParams);

        codeInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterVerificationCode, true);
        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(dp(320), dp(78));
        codeParams.setMargins(0, 0, dp(16), 0);
        codeLayout.addView(codeInput, codeParams);
        if (Flags.imeFlag) {
            codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        sendCodeButton = new TextView(context);
        sendCodeButton.setText(LocaleStrings.getVerificationCode);
        sendCodeButton.setHintTextColor(0xFFB1B1B1);
        // The first matching state set wins, so the empty catch-all set must stay last: green text
        // while enabled, grey while disabled.
        ColorStateList colorStateList = new ColorStateList(
                new int[][] {{android.R.attr.state_enabled}, {}},
                new int[] {0xFF3CD279, 0xFFB1B1B1});
        sendCodeButton.setTextColor(colorStateList);
        // The border follows the same ordering rule: a green outline while enabled and a grey one
        // while disabled during the countdown.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] {android.R.attr.state_enabled},
                DrawableUtils.strokeRoundRect(Color.TRANSPARENT, dp(12), DimenUtils.dpToPx(1.0F), 0xFF3CD279));
        stateListDrawable.addState(new int[] {},
                DrawableUtils.strokeRoundRect(Color.TRANSPARENT, dp(12), DimenUtils.dpToPx(1.0F), 0xFFB1B1B1));
        sendCodeButton.setBackgroundDrawable(stateListDrawable);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(26));
        sendCodeButton.setGravity(Gravity.CENTER);
        // The send button fills what is left of the row after
        // the 320-wide code field and its 16 right margin.
        codeLayout.addView(sendCodeButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        phoneInput = new PasswordInputView(context);
        phoneInput.setHint(LocaleStrings.enterPhoneNumber);
        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(78));
        phoneParams.setMargins(0, dp(24), dp(0), 0);
        content.addView(phoneInput, phoneParams);
        // The option is set on the inner field that PasswordInputView exposes through
        // getInputField.
        if (Flags.imeFlag) {
            phoneInput.getInputField().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        submitButton = PrizeCard.createButton(context, dp(44), LocaleStrings.submit);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(88));
        buttonParams.leftMargin = dp(110);
        buttonParams.rightMargin = dp(110);
        buttonParams.topMargin = dp(110);
        buttonParams.bottomMargin = dp(50);
        content.addView(submitButton, buttonParams);
    }

    @Override
    protected final void onAttachedToWindow() {
        // The timer is shared, so a countdown started from an earlier VerifyView may still be
        // running; registering here lets this view receive its remaining ticks.
        CountdownTimer.getInstance().setListener(listener);
        // With no countdown running, a tick of 0 is delivered at once, so the listener is called
        // at least once and does not wait for ticks that will never come.
        if (!CountdownTimer.getInstance().isRunning()) {
            if (listener != null) {
                listener.onTick(0);
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        // Every click first hides the keyboard, using phoneInput's window token, which is the same
        // window all the fields belong to.
        IdUtils.hideKeyboard(getContext(), phoneInput.getWindowToken());

        if (v == submitButton) {
            final String code = codeInput.getText().toString();
            // The empty code is checked first, then the mobile value; the code hint text also
            // serves as the error message.
            if (ShadowHookConfig.isNullOrEmpty(code)) {
                showError(LocaleStrings.enterVerificationCode);

            } else {
                final String mobile = phoneInput.getText().toString();
                if (!ActionItem.hasText(mobile)) {
                    showError(LocaleStrings.invalidPhoneError);

                } else {
                    // BindCallback closes this dialog on both success and failure.
                    LoadingDialog.show();
                    AccountApi.verifyAndBind(scene, "", "", code, target, mobile, "", "", new BindCallback(this));
                }
            }
        } else if (v == backButton) {
            controller.cancelLogin();

        } else if (v == sendCodeButton) {
            // A running countdown, even one started from an earlier page, blocks a new send, so
            // taps during the 60 seconds do nothing.
            if (!CountdownTimer.getInstance().isRunning()) {
                // The lockout is applied before the request goes out; SendCodeCallback undoes
                // these steps if the server rejects the send or the call fails.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(String.format(LocaleStrings.resendCountdown, 60));
                CountdownTimer.getInstance().start(60);
                LoadingDialog.show();

                AccountApi.sendVerifyCode(scene, target, "4", false, new SendCodeCallback(this));
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Clearing the listener keeps the singleton timer from calling into a detached view; the
        // countdown itself is not stopped here.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }
}
