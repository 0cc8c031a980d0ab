/*
 * Screen for binding an email to the account: the user enters an address, requests a code, types
 * it and submits. The send button starts the shared CountdownTimer at 60 and calls
 * AccountApi.sendEmailCode with an EmailCodeCallback, which restores the button and cancels the
 * timer if the request fails. Submitting calls AccountApi.bindEmail with a BindEmailCallback that,
 * on success, records the email, notifies callback and leaves through listener. Because the timer
 * is one shared instance, this view registers its countdown listener while attached and clears it
 * when detached.
 */
package com.c3733.sdk.core.ui.bind2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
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

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.callback.ItemCallback;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.ui.bind.CountdownStatusListener;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ViewConstructor")
public final class BindEmailView extends BaseView {

    /**
     * Used by the back button and by BindEmailCallback to leave this screen; when null, nothing
     * navigates.
     */
    final RechargeView listener;
    /**
     * Notified by BindEmailCallback after a successful bind, with a null check there.
     */
    final ItemCallback callback;

    /**
     * Forwarded unchanged to the API: appId goes to both the code request and the bind, while
     * scene and channel go only to the bind.
     */
    private final String appId;
    private final String scene;
    private final String channel;

    /**
     * Created once per view, so the same object is registered on attach and replaced on detach.
     */
    private final StatusListener statusListener = new CountdownStatusListener(this.sendCodeButton);

    private ImageView backButton;
    /**
     * Package-private so the callbacks in this package can reach these widgets directly.
     */
    EditText emailInput;
    EditText codeInput;
    TextView sendCodeButton;
    TextView submitButton;

    public BindEmailView(Context context, RechargeView h5RechargeView, String appId, String scene,
                         String channel, ItemCallback callback) {
        super(context);
        this.listener = h5RechargeView;
        this.appId = appId;
        this.scene = scene;
        this.channel = channel;
        this.callback = callback;
    }

    /**
     * Trimmed so input made only of spaces counts as empty in the checks in onClick.
     */
    private String getEmail() {
        return emailInput.getText().toString().trim();
    }

    @Override
    protected void bindClicks() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void buildLayout(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);

        RelativeLayout titleView = new RelativeLayout(context);
        titleView.setId(titleView.hashCode());
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, px(92)));
        {
            TextView titleTextView = PrizeCard.createGravityTextView(context, LocaleStrings.bindEmail, Color.BLACK,
                    Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, true, px(32));
            titleView.addView(titleTextView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));

            backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
            backButton.setPadding(px(28), px(27), px(28), px(27));
            // The padding keeps the drawn arrow small inside a larger 77 by 92 tappable area at
            // the left of the bar.
            titleView.addView(backButton, new RelativeLayout.LayoutParams(px(77), px(92)));

            View strut = new View(context);
            strut.setBackgroundColor(0xffEBEBEB);
            RelativeLayout.LayoutParams strutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    px(1));
            // A 1 px line pinned to the bottom edge of the title bar acts as its divider.
            strutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            titleView.addView(strut, strutParams);
        }

        // The form sits in a ScrollView so it can scroll when it is taller than the space left
        // below the title bar.
        ScrollView scrollView = new ScrollView(context);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);

        scrollView.addView(contentView);

        {
            contentView.setPadding(px(36), px(36), px(36), px(36));

            TextView titleTextView = PrizeCard.createGravityTextView(context, LocaleStrings.bindEmailVerification, 0xFF333438,
                    Gravity.CENTER, false, px(30));
            LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            titleTextParams.topMargin = px(42);
            contentView.addView(titleTextView, titleTextParams);

            LinearLayout emailView = new LinearLayout(getContext());
            emailView.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF6F7F8, px(55)));
            {
                ImageView accountIcon = new ImageView(getContext());
                accountIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_account"));
                LinearLayout.LayoutParams accountIconParams = new LinearLayout.LayoutParams(px(40), px(40));
                accountIconParams.leftMargin = px(25);
                accountIconParams.gravity = Gravity.CENTER_VERTICAL;
                emailView.addView(accountIcon, accountIconParams);

                emailInput = PrizeCard.createEditText(context, LocaleStrings.enterEmail);
                emailInput.setGravity(Gravity.CENTER_VERTICAL);
                emailInput.setMaxLines(1);
                LinearLayout.LayoutParams emailInputParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                emailInputParams.leftMargin = px(20);
                emailInputParams.rightMargin = px(20);
                emailView.addView(emailInput, emailInputParams);
            }

            LinearLayout.LayoutParams emailViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    px(90));
            emailViewParams.topMargin = px(40);
            contentView.addView(emailView, emailViewParams);

            LinearLayout codeView = new LinearLayout(getContext());
            codeView.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF6F7F8, px(55)));
            {
                ImageView codeIcon = new ImageView(getContext());
                codeIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_code"));
                LinearLayout.LayoutParams codeIconParams = new LinearLayout.LayoutParams(px(40), px(40));
                codeIconParams.leftMargin = px(25);
                codeIconParams.gravity = Gravity.CENTER_VERTICAL;
                codeView.addView(codeIcon, codeIconParams);

                codeInput = PrizeCard.createEditText(context, LocaleStrings.enterVerificationCode);
                codeInput.setGravity(Gravity.CENTER_VERTICAL);
                codeInput.setMaxLines(1);
                // Width 0 with weight 1 makes the code input take whatever width remains after the
                // icon and the send button.
                LinearLayout.LayoutParams codeInputParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                codeInputParams.leftMargin = px(20);
                codeInputParams.rightMargin = px(20);
                codeInputParams.weight = 1.0f;
                codeView.addView(codeInput, codeInputParams);

                sendCodeButton = new TextView(context);
                sendCodeButton.setText(LocaleStrings.getVerificationCode);
                sendCodeButton.setHintTextColor(0xFFB1B1B1);
                // The empty state set matches any state, so it must come after the enabled entry,
                // because the first matching entry wins in both ColorStateList and
                // StateListDrawable.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{}
                };

                // Both entries are white, so the text colour never changes; the disabled look
                // comes only from the faded background set below.
                int girlColors[] = new int[]{
                        Color.WHITE,
                        Color.WHITE
                };
                sendCodeButton.setTextColor(new ColorStateList(states, girlColors));
                StateListDrawable bgDrawable = new StateListDrawable();
                bgDrawable.addState(new int[]{android.R.attr.state_enabled},
                        DrawableUtils.strokeRoundRect(0xFF57C051, px(55),
                                0, 0xFF57C051));
                // The disabled background is the same green at alpha 0x80, roughly half opacity.
                bgDrawable.addState(new int[]{},
                        DrawableUtils.strokeRoundRect(0x8057C051, px(55),
                                0, 0x8057C051));
                sendCodeButton.setBackgroundDrawable(bgDrawable);

                sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(26));
                sendCodeButton.setGravity(Gravity.CENTER);
                sendCodeButton.setPadding(px(30), px(15), px(30), px(15));
                LinearLayout.LayoutParams sendCodeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                sendCodeParams.rightMargin = px(20);
                sendCodeParams.gravity = Gravity.CENTER_VERTICAL;
                codeView.addView(sendCodeButton, sendCodeParams);
            }
            LinearLayout.LayoutParams codeViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    px(90));
            codeViewParams.topMargin = px(40);
            contentView.addView(codeView, codeViewParams);

            submitButton = PrizeCard.createGravityTextView(context, LocaleStrings.bindNow, Color.WHITE,
                    Gravity.CENTER, true, px(32));

            StateListDrawable loginDrawable = new StateListDrawable();
            loginDrawable.addState(new int[]{android.R.attr.state_enabled},
                    DrawableUtils.gradientRoundRect(0xFF32B768, 0xFF56D76A, px(55)));
            // A disabled submit button uses the same faded green as a disabled send button.
            loginDrawable.addState(new int[]{},
                    DrawableUtils.strokeRoundRect(0x8057C051, px(55),
                            0, 0x8057C051));

            submitButton.setBackgroundDrawable(loginDrawable);

            LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    px(90));
            loginParams.topMargin = px(150);
            contentView.addView(submitButton, loginParams);

            // The button starts disabled. The watchers registered below are given this view and
            // receive every edit to the two inputs.
            submitButton.setEnabled(false);

            codeInput.addTextChangedListener(new EmailCodeWatcher(this));

            emailInput.addTextChangedListener(new EmailInputWatcher(this));
        }

    }

    @Override
    protected void initExtra(Context context) {
    }

    @Override
    protected void onAttachedToWindow() {
        // This takes over the shared timer's single listener slot, so a countdown that is still
        // running from earlier now updates this view.
        CountdownTimer.getInstance().setListener(statusListener);
        // With no countdown active, one onTick(0) is delivered so the listener handles the idle
        // state at once instead of waiting for a tick that will never come.
        if (!CountdownTimer.getInstance().isRunning()) {
            statusListener.onTick(0);
        }

        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (listener != null) {
                listener.navigateBack();
            }
        } else if (v == submitButton) {
            // The email is trimmed, but the code is sent exactly as typed.
            String emailStr = getEmail();
            if (TextUtils.isEmpty(emailStr)) {
                ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }

            String codeStr = codeInput.getText().toString();
            if (TextUtils.isEmpty(codeStr)) {
                ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
                return;
            }

            // BindEmailCallback dismisses this dialog on both success and failure.
            LoadingDialog.show();
            AccountApi.bindEmail(emailStr, codeStr, appId, scene, channel, "", new BindEmailCallback(this, emailStr));
        } else if (v == sendCodeButton) {
            if (TextUtils.isEmpty(getEmail())) {
                ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }

            // While a countdown runs, further taps are ignored, so at most one code request is
            // made per countdown. A countdown started on another screen also blocks this one,
            // because the timer is shared.
            if (!CountdownTimer.getInstance().isRunning()) {
                // The button is disabled and the timer started before the request goes out, so a
                // second tap cannot send again while the call is in flight. EmailCodeCallback
                // undoes these steps if the request fails.
                sendCodeButton.setEnabled(false);
                // Shows the starting value of 60 straight away, before the first tick arrives.
                sendCodeButton.setText(String.format(LocaleStrings.resendCountdown, 60));
                CountdownTimer.getInstance().start(60);

                LoadingDialog.show();
                AccountApi.sendEmailCode(getEmail(), appId, "11", new EmailCodeCallback(this));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the listener stops the shared timer from calling into a detached view; the
        // countdown itself keeps running and is picked up again on the next attach.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }
}
