/*
 * Builds the bind-email form: a title bar with a back arrow, an email field, an optional
 * verification-code row, two password fields, a submit button and an agreement checkbox with
 * links. initData loads the agreement links and requests the email config. EmailConfigCallback
 * writes back useEmailCode and emailSuffixes, which decide whether the code row shows and what the
 * suffix popup offers. onClick checks the fields in a fixed order before calling
 * AccountApi.bindEmail, and the send button starts the shared CountdownTimer. The timer's listener
 * is registered only while the view is attached. bindListeners and initData use views created in
 * buildViews, so buildViews must run first.
 */
package com.c3733.sdk.core.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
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
import com.c3733.sdk.core.ui.popup.StringSelectListener;
import com.c3733.sdk.core.ui.popup.EmailSuggestPopup;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.CheckableTextView;

import java.util.ArrayList;
import java.util.List;

public class BindEmailView3 extends BaseView implements PopupWindow.OnDismissListener, StringSelectListener {

    private ImageView imvBack;

    LinearLayout llEmail;
    private EditText etEmail;

    LinearLayout llCode;
    private EditText etVerifyCode;
    TextView tvSend;

    private EditText etPwd;
    private EditText etRepeatPwd;

    private Button tvSubmit;
    private CheckableTextView ctvAgree;
    private TextView tvMsg;

    ScrollView scrollView;

    /**
     * Stays 0 until EmailConfigCallback sets it from "use_email_code". Only the value 1 makes
     * onClick read and require the code, so a submit before the config arrives sends an empty
     * code.
     */
    int useEmailCode;                // 是否使用邮箱验证码
    /**
     * Cleared and refilled by EmailConfigCallback. While it is empty, showEmailSuffixPopup returns
     * without creating or touching the popup.
     */
    final List<String> emailSuffixes = new ArrayList<>();
    EmailSuggestPopup emailSuffixPopup;

    /**
     * Receives cancelLogin when the back arrow is tapped.
     */
    Host listener;

    /**
     * One instance serves the whole life of the view, so attach and detach register and clear the
     * same object on the shared timer.
     */
    private final StatusListener stateListener = new CountdownStatusListener(tvSend);

    public BindEmailView3(Host listener, Context context) {
        super(context);
        this.listener = listener;
    }

    // 根据输入弹出邮箱后缀提示
    static void showEmailSuffixPopup(BindEmailView3 view, String input) {
        if (view.emailSuffixes.size() > 0) {
            // Created on first use and then reused. It is anchored to llEmail, with this view as
            // both its dismiss listener and its suggestion listener.
            if (view.emailSuffixPopup == null) {
                view.emailSuffixPopup = new EmailSuggestPopup(view.llEmail);
                view.emailSuffixPopup.setOnDismissListener(view);
                view.emailSuffixPopup.setOnItemSelectedListener(view);
            }
            // Clearing the field hides the popup rather than listing every suffix. Otherwise the
            // suggestions are rebuilt from the suffix list and the current text before it is
            // shown.
            if (TextUtils.isEmpty(input)) {
                view.emailSuffixPopup.dismiss();
            } else {
                view.emailSuffixPopup.updateSuggestions(view.emailSuffixes, input);
                view.emailSuffixPopup.showBelowAnchor();
            }
        }
    }

    /**
     * Trimming makes whitespace-only input count as empty in onClick's checks. The same trimmed
     * value is what sendEmailCode and bindEmail receive.
     */
    private String getTrimmedEmail() {
        return etEmail.getText().toString().trim();
    }

    /**
     * Called by EmailConfigCallback.onFailure with the server's message.
     */
    static void showToast(BindEmailView3 view, String message) {
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
    }

    @Override
    protected final void bindListeners() {
        // All three clickable views route to onClick, which tells them apart by comparing the
        // source view.
        imvBack.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // 添加邮箱后缀
        etEmail.addTextChangedListener(new EmailTextWatcher(this));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void buildViews(Context context) {
        setBackgroundDrawable(DrawableUtils.roundRect(0xFFFFFFFF, scale(24)));

        setOrientation(LinearLayout.VERTICAL);
        // 标题 返回
        RelativeLayout rlTop = new RelativeLayout(getContext());
        TextView tv = PrizeCard.createTextView(context, LocaleStrings.bindEmail, 0xFF000000, Gravity.CENTER, true, scale(32));
        // The title spans the
        // full width, and the back arrow added after it is drawn over its left end.
        rlTop.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, scale(107));
        imvBack = PrizeCard.createImageView(context, "arrow_left_black");
        imvBack.setPadding(scale(28), scale(34), scale(28), scale(34));
        rlTop.addView(imvBack, scale(77), scale(107));
        rlTop.setGravity(Gravity.CENTER_VERTICAL);
        addView(rlTop);
        // ScrollView 添加邮箱 的父容器
        scrollView = new ScrollView(getContext());
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(scrollView, mlp);
        // ScrollView takes a single direct child, so every row below goes into this vertical
        // container.
        LinearLayout vLlContainer = new LinearLayout(getContext());
        vLlContainer.setOrientation(LinearLayout.VERTICAL);
        mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(vLlContainer, mlp);
        // 邮箱地址
        llEmail = new LinearLayout(getContext());
        llEmail.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, scale(12)));
        ImageView imvEmail = new ImageView(getContext());
        imvEmail.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_account"));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(scale(50), scale(50));
        llp.leftMargin = scale(25);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llEmail.addView(imvEmail, llp);
        etEmail = PrizeCard.createEditText(context, LocaleStrings.enterEmail);
        etEmail.setGravity(Gravity.CENTER_VERTICAL);
        etEmail.setMaxLines(1);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.leftMargin = scale(20);
        llp.rightMargin = scale(20);
        llEmail.addView(etEmail, llp);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(80));
        llp.topMargin = scale(5);
        llp.leftMargin = scale(44);
        llp.rightMargin = scale(44);
        vLlContainer.addView(llEmail, llp);
        // 验证码
        llCode = new LinearLayout(getContext());
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(80));
        llp.topMargin = scale(30);
        llp.leftMargin = scale(44);
        llp.rightMargin = scale(44);
        vLlContainer.addView(llCode, llp);
        LinearLayout llCodeInput = new LinearLayout(getContext());
        llCodeInput.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF6F7F8, scale(12)));
        // A width of 0 with weight 1 lets the input box take whatever width the wrap-content send
        // button leaves.
        llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.rightMargin = scale(30);
        llp.weight = 1;
        llCode.addView(llCodeInput, llp);
        ImageView imvCode = new ImageView(getContext());
        imvCode.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_code"));
        llp = new LinearLayout.LayoutParams(scale(50), scale(50));
        llp.leftMargin = scale(25);
        llp.rightMargin = scale(20);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llCodeInput.addView(imvCode, llp);
        etVerifyCode = PrizeCard.createEditText(context, LocaleStrings.enterVerificationCode);
        etVerifyCode.setGravity(Gravity.CENTER_VERTICAL);
        etVerifyCode.setMaxLines(1);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llCodeInput.addView(etVerifyCode, llp);
        tvSend = new TextView(context);
        tvSend.setText(LocaleStrings.getVerificationCode);
        tvSend.setHintTextColor(0xFFB1B1B1);
        // A ColorStateList uses the first matching state set, and the empty set matches anything.
        // So the enabled state gives green and every other state gives grey; swapping the order
        // would always give grey. The StateListDrawable below follows the same rule.
        tvSend.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[0]},
                new int[]{0xFF3CD279, 0xFFB1B1B1}
        ));
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_enabled},
                DrawableUtils.strokeRoundRect(Color.TRANSPARENT, scale(12), DimenUtils.dp2px(1), 0xFF3CD279));
        sld.addState(new int[0],
                DrawableUtils.strokeRoundRect(Color.TRANSPARENT, scale(12), DimenUtils.dp2px(1), 0xFFB1B1B1));
        tvSend.setBackgroundDrawable(sld);
        tvSend.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
        tvSend.setGravity(Gravity.CENTER);
        int padding = scale(30);
        tvSend.setPadding(padding, 0, padding, 0);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llCode.addView(tvSend, llp);

        // Stays hidden until EmailConfigCallback reports use_email_code equal to 1.
        llCode.setVisibility(GONE);
        // 密码
        LinearLayout llPwd = new LinearLayout(getContext());
        llPwd.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, scale(12)));
        ImageView imvPwd = new ImageView(getContext());
        imvPwd.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
        llp = new LinearLayout.LayoutParams(scale(50), scale(50));
        llp.leftMargin = scale(25);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llPwd.addView(imvPwd, llp);
        etPwd = PrizeCard.createEditText(context, LocaleStrings.enterPassword);
        etPwd.setGravity(Gravity.CENTER_VERTICAL);
        etPwd.setMaxLines(1);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.leftMargin = scale(20);
        llp.rightMargin = scale(20);
        llPwd.addView(etPwd, llp);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(80));
        llp.topMargin = scale(30);
        llp.leftMargin = scale(44);
        llp.rightMargin = scale(44);
        vLlContainer.addView(llPwd, llp);
        // 确认密码
        LinearLayout llRepeatPwd = new LinearLayout(getContext());
        llRepeatPwd.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, scale(12)));
        ImageView imvRepeatPwd = new ImageView(getContext());
        imvRepeatPwd.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
        llp = new LinearLayout.LayoutParams(scale(50), scale(50));
        llp.leftMargin = scale(25);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llRepeatPwd.addView(imvRepeatPwd, llp);
        etRepeatPwd = PrizeCard.createEditText(context, LocaleStrings.enterPasswordAgain);
        etRepeatPwd.setGravity(Gravity.CENTER_VERTICAL);
        etRepeatPwd.setMaxLines(1);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        llp.leftMargin = scale(20);
        llp.rightMargin = scale(20);
        llRepeatPwd.addView(etRepeatPwd, llp);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(80));
        llp.topMargin = scale(30);
        llp.leftMargin = scale(44);
        llp.rightMargin = scale(44);
        vLlContainer.addView(llRepeatPwd, llp);

        // 提交
        tvSubmit = PrizeCard.createButton(context, LocaleStrings.submit);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(88));
        llp.topMargin = scale(40);
        llp.leftMargin = scale(44);
        llp.rightMargin = scale(44);
        vLlContainer.addView(tvSubmit, llp);
        // 用户协议
        LinearLayout llAgree = new LinearLayout(context);
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.leftMargin = scale(44);
        llp.rightMargin = scale(44);
        llp.bottomMargin = scale(40);
        llp.topMargin = scale(20);
        vLlContainer.addView(llAgree, llp);
        ctvAgree = new CheckableTextView(context);
        LinearLayout.LayoutParams mlpp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llAgree.addView(ctvAgree, mlpp);
        tvMsg = new TextView(context);
        tvMsg.setId(tvMsg.hashCode());
        tvMsg.setTextColor(0xFF757575);
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(24));
        llAgree.addView(tvMsg);
    }

    @Override
    public final void onItemSelected(String email) {
        // A null or empty email leaves the field as it is. Otherwise the cursor is moved to the
        // end of the new text.
        if (!TextUtils.isEmpty(email)) {
            etEmail.setText(email);
            etEmail.setSelection(etEmail.getText().length());
        }
    }

    // 用户协议
    @Override
    protected final void initData(Context context) {
        // Builds HTML with two anchors whose href values are the agreement and privacy URLs.
        // Html.fromHtml turns them into link spans, and tvMsg is then passed to LinkSpanUtil with
        // AgreementLinkListener as the click callback. The email config request is sent last and
        // is answered through EmailConfigCallback.
        String url1 = AgreementLinks.getAgreementUrl();
        String url2 = AccountHelper.getPrivacyUrl();
        String msg = LocaleStrings.readAndAgreed + "<a href="
                + url1 + ">" +
                LocaleStrings.userAgreementQuoted + "</a>" +
                "与" +
                "<a href="
                + url2 + ">" +
                LocaleStrings.privacyPolicyQuoted + "</a>";
        tvMsg.setText(Html.fromHtml(msg));
        LinkSpanUtil.applyLinks(tvMsg, 0xFF0078D7, false, new AgreementLinkListener(this));
        AccountApi.getEmailConfig(new EmailConfigCallback(this));
    }

    @Override
    protected void onAttachedToWindow() {
        // Re-registers with the shared timer each time the view is attached. When no countdown is
        // running, onTick(0) is called directly, so the listener sees a zero count even if no tick
        // will ever arrive.
        CountdownTimer.getInstance().setListener(stateListener);
        if (!CountdownTimer.getInstance().isRunning()) {
            stateListener.onTick(0);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // The submit checks run in order: email, the code (only if useEmailCode is 1), password,
        // repeat password, equality, then agreement. The first failing check passes its message to
        // ShadowHookConfig.showToast and returns.
        if (v == imvBack) {
            listener.cancelLogin();
        } else if (v == tvSubmit) {
            IdUtils.hideSoftInput(getContext(), etVerifyCode.getWindowToken());
            IdUtils.hideSoftInput(getContext(), etPwd.getWindowToken());
            IdUtils.hideSoftInput(getContext(), etRepeatPwd.getWindowToken());

            String email = getTrimmedEmail();
            if (TextUtils.isEmpty(email)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }

            // Remains an empty string whenever the code is not required, and that empty string is
            // what bindEmail receives.
            String code = "";
            if (useEmailCode == 1) {
                code = etVerifyCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
                    return;
                }
            }

            String pwd = etPwd.getText().toString();
            String pwd2 = etRepeatPwd.getText().toString();

            if (TextUtils.isEmpty(pwd)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterPassword);
                return;
            }

            if (TextUtils.isEmpty(pwd2)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterPasswordAgain);
                return;
            }

            if (!pwd.equals(pwd2)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.passwordMismatch);
                return;
            }

            if (!ctvAgree.isSelected()) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.agreeToTermsFirst);
                // Runs AgreementHintRunnable later on the UI thread through the scroll view's
                // queue, after this click handling has returned.
                scrollView.post(new AgreementHintRunnable(this));
                return;
            }

            // The loading dialog is shown before the asynchronous bind. NavigateCallback receives
            // the email and pwd2, which equals pwd at this point.
            LoadingDialog.show(getContext(), LocaleStrings.loading);
            AccountApi.bindEmail(email, pwd2, code,
                    new NavigateCallback(this, email, pwd2));
        } else if (v == tvSend) {
            // 重新发送邮箱验证码
            String email = getTrimmedEmail();
            if (TextUtils.isEmpty(email)) {
                com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterEmail);
                return;
            }

            // Taps while a countdown is running do nothing, so a new code can be requested only
            // after the countdown ends. The button is disabled and labelled with 60 at once
            // instead of waiting for the first tick. The timer starts before the request is sent.
            if (!CountdownTimer.getInstance().isRunning()) {
                tvSend.setEnabled(false);
                tvSend.setText(String.format(LocaleStrings.resendCountdown, 60));
                CountdownTimer.getInstance().start(60);
                LoadingDialog.show();
                // ResetButtonCallback is given this view. The request uses a freshly trimmed copy
                // of the email.
                AccountApi.sendEmailCode(getTrimmedEmail(), "", "2", new ResetButtonCallback(this));
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener on detach stops the shared timer from keeping a reference to this
        // view. onAttachedToWindow registers it again.
        CountdownTimer.getInstance().setListener(null);
        super.onDetachedFromWindow();
    }

    /**
     * Dismissing the popup needs no action here. The popup object is kept and reused on the next
     * input.
     */
    @Override
    public void onDismiss() {
    }
}
