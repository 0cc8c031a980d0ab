/*
 * Lets the user sign in with a phone number and an SMS code. Requesting a code goes through
 * requestSmsCode, which starts the shared CountdownTimer, disables the send button and calls
 * AccountApi.sendSmsCode with a SmsRequestCallback that undoes those steps when the request fails.
 * Logging in goes through login, which checks phone, code and agreement in that order before
 * calling AccountApi.loginBySms with a LoginCallback2. The country code is kept as text such as
 * "+86" in countryCode, and its plus sign is stripped for both calls. Because the timer is one
 * shared instance, the view binds its listener on attach and clears it on detach.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.LinkSpanUtil;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.ui.bind.CountdownStatusListener;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.popup.country.CountryPopup;
import com.c3733.sdk.core.widget.CheckableTextView;

@SuppressLint("ResourceAsColor")
public final class PhoneLoginView extends BaseView {

  /**
   * These fields are package-visible so that the helper callbacks in this package, such as
   * SmsRequestCallback and CountryPickListener, can reach them.
   */
  Host host;
  TextView countryCode;
  TextView sendCodeButton;
  CheckableTextView agreementCheck;

  private TextView agreementText;
  private EditText phoneInput;
  private EditText codeInput;
  private RelativeLayout inputContainer;
  private TextView loginButton;
  private TextView registerLink;
  private LinearLayout linkContainer;
  private CountryPopup countryPicker;

  public PhoneLoginView(Host host, Context context) {
    super(context);
    this.host = host;
  }

  /**
   * Hides the keyboard first, then passes the message to ShadowHookConfig.showToast.
   */
  void showMessage(String message) {
    host.hideKeyboard();
    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
  }

  /**
   * Stops at the first failed check: empty phone, then empty code, then an unticked agreement. The
   * unticked case opens the agreement tip with a TabSelectListener instead of showing a message.
   */
  final void login() {
    String phone = phoneInput.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      showMessage(LocaleStrings.enterPhoneNumber);
    } else {
      String code = codeInput.getText().toString();
      if (TextUtils.isEmpty(code)) {
        showMessage(LocaleStrings.enterVerificationCode);
      } else if (!agreementCheck.isSelected()) {
        LoadingDialog.showAgreementTip(new TabSelectListener(this));
      } else {
        LoadingDialog.showLoading(getContext(), LocaleStrings.loggingIn);
        // substring(1) drops the leading plus, so "+86" is sent as "86"; the two null arguments
        // are passed as they are.
        AccountApi.loginBySms(phone, code, countryCode.getText().toString().substring(1), null, null, new LoginCallback2(this, phone, countryCode.getText().toString().substring(1)));
      }
    }
  }

  /**
   * Does nothing while a countdown is running, so repeated taps cannot send a second request.
   * pcodeAvail is false from the button and true from the help-text link.
   */
  void requestSmsCode(boolean pcodeAvail) {
    if (!CountdownTimer.getInstance().isRunning()) {
      String phone = phoneInput.getText().toString();
      // isDigitsOnly is true for an empty string, so that half of the condition rejects only
      // non-digit characters.
      if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(phone) || !TextUtils.isDigitsOnly(phone)) {
        showMessage(LocaleStrings.enterPhoneNumber);
      } else {
        // The button is disabled and the countdown of 60 started before the request goes out;
        // SmsRequestCallback re-enables the button and cancels the countdown on failure.
        sendCodeButton.setEnabled(false);
        CountdownTimer.getInstance().start(60);
        LoadingDialog.showProgress();
        AccountApi.sendSmsCode(phone, countryCode.getText().toString().substring(1), "3", pcodeAvail, new SmsRequestCallback(this));
      }
    }
  }

  @Override
  protected final void initListener() {
    sendCodeButton.setOnClickListener(this);
    loginButton.setOnClickListener(this);
    countryCode.setOnClickListener(this);
    if (registerLink != null) {
      registerLink.setOnClickListener(this);
    }
    if (linkContainer != null) {
      linkContainer.setOnClickListener(this);
    }
  }

  @Override
  protected final void initView(Context context) {
    setOrientation(LinearLayout.VERTICAL);
    setPadding(scale(44), scale(14), scale(44), scale(0));

    TextView tip = PrizeCard.createPlainTextView(context, LocaleStrings.autoRegisterHint, 0xFFB1B1B1, scale(24));
    tip.setPadding(0, 0, 0, scale(14));
    tip.setGravity(Gravity.LEFT);
    addView(tip);

    inputContainer = new RelativeLayout(context);
    inputContainer.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, scale(12)));
    addView(inputContainer, ViewGroup.LayoutParams.MATCH_PARENT, scale(78));

    phoneInput = new EditText(context);
    // Right padding of scale(120) keeps typed digits clear of the country code, which sits over
    // the right end of the same box.
    phoneInput.setPadding(scale(32), scale(0), scale(120), scale(0));
    // The length filter caps input at 11 characters.
    phoneInput.setFilters(new InputFilter[]{
        new InputFilter.LengthFilter(11), //最大输入长度
    });
    phoneInput.setBackgroundColor(Color.TRANSPARENT);
    phoneInput.setHintTextColor(0xFFB1B1B1);
    phoneInput.setHint(LocaleStrings.enterPhoneNumber);
    phoneInput.setTextColor(Color.BLACK);
    phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
    phoneInput.setGravity(Gravity.CENTER_VERTICAL);
    phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
    if (Flags.imeFlag) {
      phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }
    inputContainer.addView(phoneInput, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    // Starts as "+86"; initData replaces it with the saved country code.
    countryCode = PrizeCard.createPlainTextView(context, "+86", 0xFF909090, scale(28));
    countryCode.setPadding(scale(20), 0, scale(20), 0);
    countryCode.setCompoundDrawablePadding(scale(10));
    Drawable arrow = ResourceUtil.getDrawable("arrow_down");
    arrow.setBounds(0, 0, scale(17), scale(17));
    countryCode.setCompoundDrawables(null, null, arrow, null);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    lp.addRule(RelativeLayout.CENTER_VERTICAL);
    inputContainer.addView(countryCode, lp);

    View divide = new View(context);
    divide.setBackgroundColor(0xFFDADADA);
    lp = new RelativeLayout.LayoutParams(scale(2), scale(22));
    lp.addRule(RelativeLayout.LEFT_OF, countryCode.getId());
    lp.addRule(RelativeLayout.CENTER_VERTICAL);
    inputContainer.addView(divide, lp);

    LinearLayout codeContainer = new LinearLayout(context);
    codeContainer.setOrientation(LinearLayout.HORIZONTAL);
    LayoutParams cvLP = new LayoutParams(LayoutParams.MATCH_PARENT, scale(78));
    cvLP.setMargins(0, scale(24), 0, 0);
    addView(codeContainer, cvLP);

    codeInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterVerificationCode, true);
    cvLP = new LayoutParams(scale(320), scale(78));
    cvLP.setMargins(0, 0, scale(20), 0);
    codeContainer.addView(codeInput, cvLP);
    if (Flags.imeFlag) {
      codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    sendCodeButton = new TextView(context);
    sendCodeButton.setText(LocaleStrings.getVerificationCode);
    sendCodeButton.setHintTextColor(0xFFB1B1B1);
    // The enabled state comes first because the empty state set matches any state and the first
    // match wins; the background list below uses the same order.
    sendCodeButton.setTextColor(
        new ColorStateList(
            new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{}},
            new int[]{0xFF3CD279, 0xFFB1B1B1}));

    StateListDrawable bgDrawable = new StateListDrawable();
    bgDrawable.addState(new int[]{android.R.attr.state_enabled},
        DrawableUtils.strokedRoundRect(Color.TRANSPARENT, scale(12), DimenUtils.dp2px(1f), 0xFF3CD279));
    bgDrawable.addState(new int[]{},
        DrawableUtils.strokedRoundRect(Color.TRANSPARENT, scale(12), DimenUtils.dp2px(1f), 0xFFB1B1B1));
    sendCodeButton.setBackgroundDrawable(bgDrawable);

    sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
    sendCodeButton.setGravity(Gravity.CENTER);
    codeContainer.addView(sendCodeButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    agreementText = PrizeCard.createGravityTextView(context, "", 0xFF909090, Gravity.LEFT, false, scale(24));
    agreementText.setPadding(0, scale(20), 0, 0);
    LayoutParams avLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    addView(agreementText, avLP);

    agreementCheck = new CheckableTextView(context);
    agreementCheck.setId(agreementCheck.hashCode());

    // Without loginAndRegister the agreement box starts unticked, so login() refuses to proceed
    // until the user ticks it.
    if (!AuthState.getInstance().loginAndRegister) {
      agreementCheck.setSelected(false);
    }
    cvLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    cvLP.topMargin = scale(30);
    cvLP.gravity = Gravity.CENTER_HORIZONTAL;
    addView(agreementCheck, cvLP);

    loginButton = PrizeCard.createDefaultButton(context, LocaleStrings.login);
    avLP = new LayoutParams(LayoutParams.MATCH_PARENT, scale(88));
    avLP.topMargin = scale(30);
    addView(loginButton, avLP);

    // In combined mode a link row opens registration. Otherwise a one-key login entry is added,
    // and it stays hidden unless login is not direct and the device supports one-key login.
    if (AuthState.getInstance().loginAndRegister) {
      linkContainer = new LinearLayout(context);
      cvLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      cvLP.topMargin = scale(30);
      linkContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      addView(linkContainer, cvLP);
      linkContainer.setPadding(scale(20), scale(5), 0, 0);

      TextView tip1 = PrizeCard.createPlainTextView(context, LocaleStrings.loginMeansAgree, 0xFF757575, scale(24));
      TextView tip2 = PrizeCard.createPlainTextView(context, LocaleStrings.userAgreementQuoted, 0xFF165DFF, scale(24));
      tip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      linkContainer.addView(tip1);
      LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      _lp.leftMargin = scale(8);
      linkContainer.addView(tip2, _lp);
    } else {
      registerLink = PrizeCard.createPlainTextView(context, LocaleStrings.oneTapLogin + ">", 0xFF757575, scale(24));
      registerLink.setPadding(scale(34), scale(20), scale(34), scale(20));
      cvLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      cvLP.gravity = Gravity.CENTER_HORIZONTAL;
      cvLP.topMargin = scale(14);
      cvLP.bottomMargin = scale(14);
      addView(registerLink, cvLP);
      registerLink.setVisibility(View.GONE);
      if (!AuthState.isDirectLogin()) {
        if (AppUtils.hasPushSupport(context)) {
          registerLink.setVisibility(View.VISIBLE);
        }
      }
    }

  }

  @Override
  protected final void initData(Context context) {
    // Builds two anchors from the agreement and policy URLs, joins them with a literal connector
    // string, and sets the result as the check box's HTML label.
    String agreement1 = LocaleStrings.readAndAgreed + "<a href=" + AgreementLinks.getAgreementUrl() + ">" + LocaleStrings.userAgreement + "</a>"
        + "和" + "<a href=" + AccountHelper.getPolicyUrl() + ">" + LocaleStrings.privacyPolicy + "</a>";
    agreementCheck.setHtmlText(agreement1);
    // Fills in the last phone number and country code from AuthState.
    phoneInput.setText(AuthState.getPhone());
    countryCode.setText("+" + AuthState.getCountryCode());

    String agreement2 = LocaleStrings.voiceCodeHint;
    agreementText.setText(Html.fromHtml(agreement2));
    // Links in the code help text are wired to AgreementLinkListener, which requests a code with
    // pcodeAvail set.
    LinkSpanUtil.applyLinks(agreementText, 0xFF0078D7, true, new AgreementLinkListener(this));
  }

  /**
   * One listener object is kept so that the same instance is set on the timer each time the view
   * is attached.
   */
  private final StatusListener loginListener = new CountdownStatusListener(sendCodeButton);

  @Override
  protected final void onAttachedToWindow() {
    CountdownTimer.getInstance().setListener(loginListener);
    // When no countdown is running, the listener gets a single onTick(0) straight away, since no
    // tick will arrive from the timer.
    if (!CountdownTimer.getInstance().isRunning()) {
      loginListener.onTick(0);
    }
    super.onAttachedToWindow();
  }

  @Override
  public final void onClick(View v) {
    if (v == loginButton) {
      login();
    } else if (v == sendCodeButton) {
      requestSmsCode(false);
    } else if (v == countryCode) {
      // The picker is built once, anchored on the input box, and then reused; its pick listener
      // rewrites countryCode and saves the choice.
      if (countryPicker == null) {
        countryPicker = new CountryPopup(inputContainer);
        countryPicker.setSelectCallback(new CountryPickListener(this));
      }
      countryPicker.show();
    } else if (registerLink != null && v == registerLink) {
      host.showOneKeyLogin();
    } else if (linkContainer != null && v == linkContainer) {
      host.showRegister();
    }
  }

  @Override
  protected final void onDetachedFromWindow() {
    // Clearing the listener stops timer ticks from reaching this detached view.
    CountdownTimer.getInstance().setListener(null);
    super.onDetachedFromWindow();
  }
}
