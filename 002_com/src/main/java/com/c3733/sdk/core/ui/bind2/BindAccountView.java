/*
 * Screen that verifies the email already on the account with a code before moving to the next
 * step. The email field is filled from the cached UserInfo and disabled, so the user only requests
 * and types a code. The send button starts the shared CountdownTimer at 60 and calls
 * AccountApi.sendEmailCode with an AccountCodeCallback, which reverses this if the request fails.
 * Submitting calls AccountApi.verifyEmailCode with a ShowBindPageCallback. As with BindEmailView,
 * the countdown listener is held only while the view is attached.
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
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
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
public final class BindAccountView extends BaseView {

    /**
     * Package-private so the callbacks in this package can use it; a null listener makes the back
     * button do nothing.
     */
    final RechargeView listener;
    final ItemCallback callback;

    /**
     * One instance per view, registered on attach and replaced with null on detach.
     */
    private final StatusListener statusListener = new CountdownStatusListener(this.sendCodeButton);

    private ImageView backButton;
    /**
     * Package-private so AccountCodeCallback can restore sendCodeButton directly.
     */
    EditText accountInput;
    EditText codeInput;
    TextView sendCodeButton;
    TextView submitButton;

    public BindAccountView(Context context, RechargeView h5RechargeView, ItemCallback callback) {
        super(context);
        this.listener = h5RechargeView;
        this.callback = callback;
    }

    /**
     * Trimmed, so a blank or missing stored email makes both buttons stop at the emailHint check.
     */
    private String getAccount() {
        return accountInput.getText().toString().trim();
    }

    @Override
    protected void bindClicks() {
        // Relies on buildLayout having created these buttons first.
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
            TextView titleTextView = PrizeCard.createGravityTextView(context, LocaleStrings.bindEmailVerification, Color.BLACK,
                    Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, true, px(32));
            titleView.addView(titleTextView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));

            // The padding shrinks the drawn arrow inside a 77 by 92 tap area at the left of the
            // title bar.
            backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
            backButton.setPadding(px(28), px(27), px(28), px(27));
            titleView.addView(backButton, new RelativeLayout.LayoutParams(px(77), px(92)));

            View strut = new View(context);
            strut.setBackgroundColor(0xffEBEBEB);
            RelativeLayout.LayoutParams strutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    px(1));
            // A 1 px divider is pinned to the bottom of the title bar.
            strutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            titleView.addView(strut, strutParams);
        }

        // Scrolling lets the form stay reachable when it is taller than the space below the title
        // bar.
        ScrollView scrollView = new ScrollView(context);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);

        scrollView.addView(contentView);

        {
            contentView.setPadding(px(36), px(36), px(36), px(36));

            TextView titleTextView = PrizeCard.createGravityTextView(context, LocaleStrings.bindNewEmailVerification, 0xFF333438,
                    Gravity.CENTER, false, px(30));
            LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            titleTextParams.topMargin = px(42);
            contentView.addView(titleTextView, titleTextParams);

            LinearLayout accountView = new LinearLayout(getContext());
            accountView.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF6F7F8, px(55)));
            {
                ImageView accountIcon = new ImageView(getContext());
                accountIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_account"));
                LinearLayout.LayoutParams accountIconParams = new LinearLayout.LayoutParams(px(40), px(40));
                accountIconParams.leftMargin = px(25);
                accountIconParams.gravity = Gravity.CENTER_VERTICAL;
                accountView.addView(accountIcon, accountIconParams);

                accountInput = PrizeCard.createEditText(context, LocaleStrings.enterEmail);
                accountInput.setGravity(Gravity.CENTER_VERTICAL);
                accountInput.setMaxLines(1);
                LinearLayout.LayoutParams accountInputParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                accountInputParams.leftMargin = px(20);
                accountInputParams.rightMargin = px(20);
                accountView.addView(accountInput, accountInputParams);
            }

            LinearLayout.LayoutParams accountViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    px(90));
            accountViewParams.topMargin = px(40);
            contentView.addView(accountView, accountViewParams);
            // Read-only: the address is taken from the account, not typed by the user.
            accountInput.setEnabled(false);

            // With no cached user, the field stays empty and every send or submit is rejected with
            // emailHint.
            UserInfo userInfo = CoreApi.getUserInfo();
            if (userInfo != null) {
                // This is set before the watchers are attached below, so the prefilled text does
                // not reach AccountInputWatcher.
                accountInput.setText(userInfo.email);
            }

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
                // Zero width plus weight 1 gives the code input all the width the icon and send
                // button leave free.
                LinearLayout.LayoutParams codeInputParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
                codeInputParams.leftMargin = px(20);
                codeInputParams.rightMargin = px(20);
                codeInputParams.weight = 1.0f;
                codeView.addView(codeInput, codeInputParams);

                sendCodeButton = new TextView(context);
                sendCodeButton.setText(LocaleStrings.getVerificationCode);
                sendCodeButton.setHintTextColor(0xFFB1B1B1);
                // The empty set matches every state and must stay last, because the first matching
                // entry is the one used.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{}
                };

                // Both colours are white, so only the background changes when the button is
                // disabled.
                int girlColors[] = new int[]{
                        Color.WHITE,
                        Color.WHITE
                };
                sendCodeButton.setTextColor(new ColorStateList(states, girlColors));
                StateListDrawable bgDrawable = new StateListDrawable();
                bgDrawable.addState(new int[]{android.R.attr.state_enabled},
                        DrawableUtils.strokeRoundRect(0xFF57C051, px(55),
                                0, 0xFF57C051));
                // The disabled background is the same green at alpha 0x80.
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

            submitButton = PrizeCard.createGravityTextView(context, LocaleStrings.next, Color.WHITE,
                    Gravity.CENTER, true, px(32));

            StateListDrawable loginDrawable = new StateListDrawable();
            loginDrawable.addState(new int[]{android.R.attr.state_enabled},
                    DrawableUtils.gradientRoundRect(0xFF32B768, 0xFF56D76A, px(55)));
            // When disabled, submit shares the faded green of the disabled send button.
            loginDrawable.addState(new int[]{},
                    DrawableUtils.strokeRoundRect(0x8057C051, px(55),
                            0, 0x8057C051));

            submitButton.setBackgroundDrawable(loginDrawable);

            LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    px(90));
            loginParams.topMargin = px(150);
            contentView.addView(submitButton, loginParams);


            // Submit starts disabled; the watchers added below receive this view and every edit to
            // both inputs.
            submitButton.setEnabled(false);

            codeInput.addTextChangedListener(new AccountCodeWatcher(this));

            accountInput.addTextChangedListener(new AccountInputWatcher(this));

        }

    }

    @Override
    protected void initExtra(Context context) {
    }

    @Override
    protected void onAttachedToWindow() {
        // Claims the shared timer's only listener slot, so a countdown still running from earlier
        // keeps updating this view.
        CountdownTimer.getInstance().setListener(statusListener);
        // Without a running countdown, one onTick(0) lets the listener show the idle state
        // immediately.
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
            // Holds the trimmed account email shown in the disabled field.
            String emailStr = getAccount();
            if (TextUtils.isEmpty(emailStr)) {
                ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }

            // The code is not trimmed, so surrounding spaces are sent with it.
            String codeStr = codeInput.getText().toString();
            if (TextUtils.isEmpty(codeStr)) {
                ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
                return;
            }

            LoadingDialog.show();
            // Sends the email, the code, the fixed values "1" and "", and a ShowBindPageCallback
            // that is also given the email; the loading dialog is left for that callback to
            // handle.
            AccountApi.verifyEmailCode(emailStr, codeStr, "1", "", new ShowBindPageCallback(this, emailStr));
        } else if (v == sendCodeButton) {
            if (TextUtils.isEmpty(getAccount())) {
                ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }

            // Taps during a running countdown, including one started on another screen, send
            // nothing.
            if (!CountdownTimer.getInstance().isRunning()) {
                // Disabling the button and starting the timer before the call blocks repeat sends
                // while the request is pending; AccountCodeCallback reverses these steps on
                // failure.
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(String.format(LocaleStrings.resendCountdown, 60));
                CountdownTimer.getInstance().start(60);

                LoadingDialog.show();
                // Passes "1" and "10" where BindEmailView passes its appId and "11".
                AccountApi.sendEmailCode(getAccount(), "1", "10", new AccountCodeCallback(this));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unhooks the view from the shared timer without stopping it, so the countdown continues
        // and resumes on the next attach.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }
}
