/*
 * Builds, entirely in code, a scrolling form where the user enters a phone number with an area
 * code, an SMS code and a password typed twice. When AuthState's selectorEnabled flag is set, the
 * form also asks for an item chosen from a list and a short extra text, and then submits
 * everything through AccountApi. initViews creates the widgets, setListeners sends their clicks to
 * onClick, and refresh fills in the area code, header and saved phone from AuthState and
 * SessionManager. The send-code button follows the shared CountdownTimer singleton, whose listener
 * is attached and released with the window. Network results come back through SendCodeCallback4
 * and LoginSubmitCallback, which use this view's package-private fields.
 */
package com.c3733.sdk.core.ui.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.ui.popup.country.CountryPopup;
import com.c3733.sdk.core.ui.popup.ItemListPopup;
import com.c3733.sdk.core.ui.popup.ItemSelectListener;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.widget.PasswordInputView;

/**
 * One instance is the target for every click, popup dismissal and list selection in the form. The
 * onClick contract comes from BaseView, because setListeners passes this to setOnClickListener.
 */
public final class PhoneLoginView2 extends BaseView implements PopupWindow.OnDismissListener, ItemSelectListener {

    private ImageView backButton;
    private TextView agreementText;
    private EditText extraInput;
    /**
     * These fields are package-private so the callback classes in this package can change the
     * button and clear the inputs after a response.
     */
    EditText phoneInput, codeInput;
    PasswordInputView passwordInput, confirmPasswordInput;
    TextView areaCodeText;
    TextView sendCodeButton;
    private TextView submitButton, selectorText;
    private RelativeLayout phoneContainer;

    private ImageView selectorArrow;

    private ItemListPopup selectorPopup;
    private CountryPopup areaCodePopup;
    /**
     * Holds the item last picked in the selector popup. It stays null until onItemSelected gets a
     * non-null item, and submit reads its id.
     */
    private DimenUtils selectedItem;

    /**
     * Only navigateBack is called on it, through close. It may be null, and then close does
     * nothing.
     */
    private RechargeView closeListener;

    public PhoneLoginView2(Context context, RechargeView closeListener) {
        super(context);
        this.closeListener = closeListener;
    }

    /**
     * This is package-private so LoginSubmitCallback can leave the form after a successful submit.
     */
    final void close() {
        if (closeListener != null) {
            closeListener.navigateBack();
        }
    }

    /**
     * Flips the selector arrow vertically about its centre over 200 ms. The Y scale runs from 1 to
     * -1 when the popup opens and back from -1 to 1 when it closes.
     */
    private void rotateArrow(boolean opened) {
        // Any flip still running is dropped, so a quick open and close each start from a fixed
        // scale and don't blend together.
        selectorArrow.clearAnimation();

        ScaleAnimation scaleAnimation;
        if (opened)
            scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, -1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        else
            scaleAnimation = new ScaleAnimation(1.0f, 1.0f, -1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        // The end scale is kept after the animation, so the arrow stays upside down for as long as
        // the popup is open.
        scaleAnimation.setFillAfter(true);
        selectorArrow.startAnimation(scaleAnimation);
    }

    @Override
    protected final void setListeners() {
        backButton.setOnClickListener(this);
        areaCodeText.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // selectorText exists only when initViews built the selector section, so it is null
        // whenever selectorEnabled was false.
        if (selectorText != null)
            selectorText.setOnClickListener(this);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void initViews(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        //region titleView
        RelativeLayout titleView = new RelativeLayout(context);
        // The title bar takes its hash code as a view id, giving it an id without an XML resource.
        titleView.setId(titleView.hashCode());
        addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(92)));

        TextView titleLabel = PrizeCard.createGravityTextView(context, LocaleStrings.resetPassword, Color.BLACK, Gravity.CENTER, true, px(32));
        titleView.addView(titleLabel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(px(28), px(27), px(28), px(27));
        titleView.addView(backButton, new RelativeLayout.LayoutParams(px(77), px(92)));

        View line = new View(context);
        line.setBackgroundColor(0xffebebeb);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, px(1));
        // This 1-unit divider sits on the title bar's bottom edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleView.addView(line, layoutParams);
        //endregion

        ScrollView scrollView = new ScrollView(context);
        addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout containerView = new LinearLayout(context);
        containerView.setOrientation(VERTICAL);
        scrollView.addView(containerView);
        containerView.setPadding(px(36), px(36), px(36), px(36));

        // Starts empty. refresh fills it with the formatted header only when the session has a
        // user name.
        agreementText = PrizeCard.createPlainTextView(context, "", Color.BLACK, px(26));
        agreementText.setPadding(0, 0, 0, px(36));
        agreementText.setGravity(Gravity.LEFT);
        containerView.addView(agreementText);

        //region phoneView
        phoneContainer = new RelativeLayout(context);
        phoneContainer.setBackgroundDrawable(DrawableUtils.createRounded(0xfff4f4f4, px(12)));
        containerView.addView(phoneContainer, ViewGroup.LayoutParams.MATCH_PARENT, px(78));

        phoneInput = new EditText(context);
        // The large right padding keeps typed digits clear of the area-code label, which is drawn
        // over the right end of the same container.
        phoneInput.setPadding(px(32), px(0), px(120), px(0));
        // Entry is capped at 11 characters. Longer pastes are cut by the filter.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        phoneInput.setHintTextColor(0xffb1b1b1);
        phoneInput.setHint(LocaleStrings.enterPhoneNumber);
        phoneInput.setTextColor(Color.BLACK);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(26));
        phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneContainer.addView(phoneInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // "+86" is shown only until refresh replaces it with AuthState's area code. The label's
        // text, minus its leading '+', is what gets sent to the server.
        areaCodeText = PrizeCard.createPlainTextView(context, "+86", 0xff909090, px(28));
        areaCodeText.setPadding(px(20), 0, px(20), 0);
        areaCodeText.setCompoundDrawablePadding(px(10));
        Drawable downArrow = ResourceUtil.getDrawable("arrow_down");
        downArrow.setBounds(0, 0, px(17), px(17));
        areaCodeText.setCompoundDrawables(null, null, downArrow, null);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneContainer.addView(areaCodeText, layoutParams);

        line = new View(context);
        line.setBackgroundColor(0xffdadada);
        layoutParams = new RelativeLayout.LayoutParams(px(2), px(22));
        // The thin divider is placed just left of the area-code label and centred vertically, so
        // it separates the label from the typed number.
        layoutParams.addRule(RelativeLayout.LEFT_OF, areaCodeText.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneContainer.addView(line, layoutParams);
        //endregion

        LinearLayout codeGroup = new LinearLayout(context);
        codeGroup.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(78));
        linearParams.setMargins(0, px(32), 0, 0);
        containerView.addView(codeGroup, linearParams);

        //region codeView
        codeInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterVerificationCode, true);
        // The code field has a fixed width with a right margin. The send button is added with -1
        // width, so it fills whatever width of the row is left.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(px(320), px(78));
        linearParam.setMargins(0, 0, px(16), 0);
        codeGroup.addView(codeInput, linearParam);

        sendCodeButton = new TextView(context);
        sendCodeButton.setText(LocaleStrings.getVerificationCode);
        sendCodeButton.setHintTextColor(0xffb1b1b1);

        // The first matching state set wins, so the enabled entry has to come before the empty
        // set, which matches every state. Enabled text is green and disabled text is grey.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{}},
                new int[]{0xff3cd279, 0xffb1b1b1}
        );
        sendCodeButton.setTextColor(colorStateList);
        StateListDrawable backgroundDrawable = new StateListDrawable();
        // The background uses the same state order as the text colours: a green stroked border
        // while enabled and a grey one otherwise.
        backgroundDrawable.addState(new int[]{android.R.attr.state_enabled}, DrawableUtils.createStroked(0, px(12), DimenUtils.dp(1.0f), 0xff3cd279));
        backgroundDrawable.addState(new int[]{}, DrawableUtils.createStroked(0, px(12), DimenUtils.dp(1.0f), 0xffb1b1b1));
        sendCodeButton.setBackgroundDrawable(backgroundDrawable);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(26));
        sendCodeButton.setGravity(Gravity.CENTER);
        codeGroup.addView(sendCodeButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // endregion

        // region passwordView
        passwordInput = new PasswordInputView(context);
        passwordInput.setHint(LocaleStrings.enterPassword);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(78));
        linearParams.setMargins(0, px(32), 0, 0);
        containerView.addView(passwordInput, linearParams);

        confirmPasswordInput = new PasswordInputView(context);
        confirmPasswordInput.setHint(LocaleStrings.enterNewPasswordAgain);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(78));
        linearParams.setMargins(0, px(32), 0, 0);
        containerView.addView(confirmPasswordInput, linearParams);
        // endregion

        if (AuthState.getInstance().selectorEnabled) {
            TextView areaLabel = PrizeCard.createGravityTextView(context, LocaleStrings.chooseSecurityQuestion, Color.BLACK, Gravity.CENTER, false, px(28));
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.topMargin = px(30);
            containerView.addView(areaLabel, linearParams);

            RelativeLayout relativeLayout = new RelativeLayout(getContext());

            selectorText = PrizeCard.createGravityTextView(context, LocaleStrings.chooseQuestion, 0xff000000,
                    Gravity.LEFT, false, px(26));
            selectorText.setPadding(px(38), px(28), px(38), px(28));
            selectorText.setBackgroundDrawable(DrawableUtils.createRounded(0xfff2f2f2, px(12)));
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.addView(selectorText, relativeParams);

            selectorArrow = new ImageView(getContext());
            selectorArrow.setImageDrawable(ResourceUtil.getDrawable("ic_item_green_down_arrow"));
            relativeParams = new RelativeLayout.LayoutParams(px(34), px(34));
            relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            relativeParams.rightMargin = px(30);
            relativeLayout.addView(selectorArrow, relativeParams);

            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.topMargin = px(30);
            containerView.addView(relativeLayout, linearParams);

            areaLabel = PrizeCard.createGravityTextView(context, LocaleStrings.setSecurityAnswer, Color.BLACK, Gravity.CENTER, false, px(28));
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.rightMargin = px(40);
            linearParams.topMargin = px(30);
            containerView.addView(areaLabel, linearParams);

            extraInput = PrizeCard.createEditText(context, LocaleStrings.enterSecurityAnswer);
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.topMargin = px(30);
            // The extra text is capped at 10 characters.
            extraInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            containerView.addView(extraInput, linearParams);

            line = new View(context);
            line.setBackgroundColor(0xffebebeb);
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(1));
            linearParams.topMargin = px(10);
            containerView.addView(line, linearParams);
        }

        // region submitButton
        submitButton = PrizeCard.createButton(context, DimenUtils.dpToPx(45), LocaleStrings.submit);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(90));
        linearParams.setMargins(px(110), px(60), px(110), 0);
        containerView.addView(submitButton, linearParams);
        // endregion
    }

    @Override
    public final void onItemSelected(DimenUtils item) {
        // A null selection is ignored, so the previous choice and the label are kept.
        if (item != null) {
            selectedItem = item;
            // Replacing the hint text is what lets submit tell that a choice was made, since
            // submit compares this label with chooseQuestion.
            selectorText.setText(item.name);
        }
    }

    @Override
    protected final void refresh(Context context) {
        // The label is rebuilt from AuthState on each refresh. For example, a stored code 852 is
        // shown as "+852".
        areaCodeText.setText("+" + AuthState.getAreaCode());

        SessionManager session = SessionManager.getInstance();
        if (session != null) {
            // The user name is put into changingPasswordOfUser and the result is parsed as HTML, so
            // markup in the format string is rendered as styled text.
            if (!TextUtils.isEmpty(session.userName))
                agreementText.setText(Html.fromHtml(String.format(LocaleStrings.changingPasswordOfUser, session.userName)));

            if (!TextUtils.isEmpty(session.phone))
                phoneInput.setText(session.phone);
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // The timer is a singleton that outlives this view, so a countdown started earlier resumes
        // updating this view once it is attached again.
        CountdownTimer.getInstance().setListener(countdownListener);
        // When no countdown is running, the listener is called with onTick(0) straight away
        // instead of waiting for a tick from the timer.
        if (!CountdownTimer.getInstance().isRunning()) {
            if (countdownListener != null) {
                countdownListener.onTick(0);
            }
        }
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View v) {
        // The soft keyboard is hidden before any click is handled, using the password field's
        // window token.
        IdUtils.hideKeyboard(getContext(), passwordInput.getWindowToken());
        if (v == backButton) {                            // 返回
            close();
        } else if (v == areaCodeText) {                  // 国际化
            // The area-code popup is created once, anchored to the phone container, and reused on
            // later taps.
            if (areaCodePopup == null) {
                areaCodePopup = new CountryPopup(phoneContainer);
                areaCodePopup.setSelectCallback(new AreaCodeSelectCallback(this));
            }
            areaCodePopup.show();
        } else if (v == sendCodeButton) {                  // 发送验证码
            // Taps while a countdown is running are ignored, so a second code can't be requested
            // before the timer ends.
            if (!CountdownTimer.getInstance().isRunning()) {
                String phone = phoneInput.getText().toString();
                if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(phone)) {
                    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterPhoneNumber);
                } else {
                    // The button is disabled and shows the 60 count before the request goes out.
                    // SendCodeCallback4 undoes this and cancels the timer if the request fails.
                    sendCodeButton.setEnabled(false);
                    sendCodeButton.setText(String.format(LocaleStrings.resendCountdown, 60));
                    CountdownTimer.getInstance().start(60);
                    // The area code sent below is the label with its first character removed. For
                    // example, "+86" becomes "86".
                    LoadingDialog.show();
                    // 接口调用
                    AccountApi.sendSmsCode(phone, areaCodeText.getText().toString().substring(1), "4",
                            false, new SendCodeCallback4(this));
                }
            }
        } else if (v == submitButton) {                   // 提交
            String phone = phoneInput.getText().toString();
            // The checks run in order: phone, code, password, confirmation, match, then the
            // selector fields. The first check that fails shows its tip in a toast, and nothing is
            // sent.
            if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(phone)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterPhoneNumber);
            } else {
                String code = codeInput.getText().toString();
                if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(code)) {
                    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
                } else {
                    String pwd = passwordInput.getText().toString();
                    // Each password is checked on its own with ActionItem.hasText before the two
                    // are compared.
                    if (!ActionItem.hasText(pwd)) {
                        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.passwordRule);
                    } else {
                        String confirmPwd = confirmPasswordInput.getText().toString();
                        if (!ActionItem.hasText(confirmPwd)) {
                            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.passwordRule);
                        } else if (!pwd.equals(confirmPwd)) {
                            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.passwordMismatch);
                        } else {
                            // Without the selector, gid and gname stay empty strings in the
                            // request.
                            String gid = "", gname = "";
                            if (AuthState.getInstance().selectorEnabled) {
                                // If the label still shows the hint, nothing has been picked, and
                                // the method returns before anything is sent.
                                if (selectorText.getText().toString().equals(LocaleStrings.chooseQuestion)) {
                                    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.chooseQuestion);
                                    return;
                                }

                                // This reads selectedItem, which onItemSelected sets at the same
                                // time as it replaces the hint.
                                gid = selectedItem.id;
                                gname = extraInput.getText().toString();
                                if (TextUtils.isEmpty(gname)) {
                                    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterSecurityAnswer);
                                    return;
                                }
                            }

                            LoadingDialog.show();
                            // Two empty strings are passed before the code. On success,
                            // LoginSubmitCallback clears the form and closes the view.
                            AccountApi.submitPhoneForm(phone, "", "", code,
                                    areaCodeText.getText().toString().substring(1),
                                    pwd, gid, gname, new LoginSubmitCallback(this));
                        }
                    }
                }
            }
        } else if (v == selectorText) {
            // The popup opens only when AuthState has selector items. Otherwise
            // securityQuestionsUnavailable is shown in a toast.
            if (AuthState.getInstance().selectorItems.size() > 0) {
                if (selectorPopup == null) {
                    selectorPopup = new ItemListPopup(selectorText);
                    selectorPopup.setOnDismissListener(this);
                    selectorPopup.setOnItemSelectedListener(this);
                }
                // The current label text is passed in each time before the popup is shown again.
                selectorPopup.setSelectedValue(selectorText.getText().toString());
                selectorPopup.showBelowAnchor();
                rotateArrow(true);
            } else {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.securityQuestionsUnavailable);
            }
        }
    }

    /**
     * A single listener instance is kept so the same object is registered on each attach to the
     * window.
     */
    private StatusListener countdownListener = new CountdownStatusListener(sendCodeButton);

    @Override
    protected final void onDetachedFromWindow() {
        // The singleton timer's reference to this view's listener is dropped, so ticks after
        // detach don't reach this view.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDismiss() {
        // The popup has closed, so the arrow is flipped back to point down.
        rotateArrow(false);
    }
}
