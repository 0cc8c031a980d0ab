/*
 * Registration form with a name field, a password field, an agreement checkbox, a register button
 * and an optional link to one-key login. submit validates the fields and asks for agreement
 * through a confirm dialog when the box is unticked. It then sends the register request, whose
 * callback finishes login through the host. The fields can be filled from a server-generated name
 * through checkNameAndFetch, or from values cached on the host through restoreInput. saveInput
 * writes them back before leaving for one-key login or on the back key. When a UserInfo arrives as
 * a message, onMessage completes login by a second path.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.callback.MessageListener;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.CheckableTextView;
import com.c3733.sdk.core.widget.PasswordInputView;

@SuppressLint("ResourceAsColor")
public final class RegisterView extends BaseView implements MessageListener {

    /**
     * Package-visible so the callbacks and tasks in this package can reach the host.
     */
    Host host;

    /**
     * Read here and written by FetchNameCallback when a generated name arrives.
     */
    EditText nameInput;

    PasswordInputView passwordInput;

    /**
     * AgreementAcceptedListener selects this box before it resubmits.
     */
    CheckableTextView agreeBox;
    private Button registerButton;
    private TextView loginLink;

    public RegisterView(Host host, Context context) {
        super(context);
        this.host = host;
    }

    /**
     * Hides the keyboard before the toast. It is used by the request callbacks as well as by local
     * validation.
     */
    void showError(String msg) {
        host.hideKeyboard();
        ShadowHookConfig.showToast(msg);
    }

    final void submit() {
        String name = nameInput.getText().toString();
        // Checks run in order and stop at the first failure: an empty name, then a password that
        // ActionItem.hasText rejects, then an unticked agreement.
        if (ShadowHookConfig.isNullOrEmpty(name)) {
            showError(LocaleStrings.enterUsername);
            return;
        }

        String password = passwordInput.getText().toString();
        if (!ActionItem.hasText(password)) {
            showError(LocaleStrings.passwordRule);
            return;
        }

        if (!agreeBox.isSelected()) {
            // ask for the agreement first, the listener submits again
            LoadingDialog.showConfirm(new AgreementAcceptedListener(this));
            // The confirm listener ticks the box first, so the resubmit passes this check and
            // reaches the request.
            return;
        }

        // RegisterRequestCallback dismisses this dialog on both success and failure.
        LoadingDialog.show(getContext(), LocaleStrings.registering);

        // The name and password also go to the callback, so the user it builds keeps what was
        // typed.
        AccountApi.register(name, password, new RegisterRequestCallback(this, name, password));
    }

    private void saveInput() {
        String name = nameInput.getText().toString();
        // Only non-empty values are cached, so clearing a field keeps the value saved before.
        // Which key pair is used depends on oneKeyMode.
        if (!ShadowHookConfig.isNullOrEmpty(name)) {
            host.setCache(oneKeyMode ? "one_key_register_name" : "user_register_name", (Object) name);
        }

        String pwd = passwordInput.getText().toString();
        if (!ShadowHookConfig.isNullOrEmpty(pwd)) {
            host.setCache(oneKeyMode ? "one_key_register_pwd" : "user_register_pwd", (Object) pwd);
        }
    }

    @Override
    protected final void initListeners() {
        registerButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);
    }

    @Override
    protected final void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        setPadding(px(44), px(34), px(44), px(0));

        TextView registerHintLabel = PrizeCard.createPlainTextView(context, LocaleStrings.randomAccountGenerated, 0xffb1b1b1, px(24));
        registerHintLabel.setPadding(0, 0, 0, px(14));
        registerHintLabel.setGravity(Gravity.LEFT);
        addView(registerHintLabel);

        nameInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterUsername, true);
        LayoutParams nameInputLp = new LayoutParams(LayoutParams.MATCH_PARENT, px(78));
        addView(nameInput, nameInputLp);
        if (Flags.imeFlag)
            nameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        passwordInput = new PasswordInputView(context);
        passwordInput.setHint(LocaleStrings.enterPassword);
        LayoutParams passwordInputLP = new LayoutParams(LayoutParams.MATCH_PARENT, px(78));
        passwordInputLP.setMargins(0, px(24), 0, 0);
        addView(passwordInput, passwordInputLP);
        if (Flags.imeFlag)
            passwordInput.getInputField().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        TextView agreeHintLabel = PrizeCard.createPlainTextView(context, LocaleStrings.useExistingAccountNote, 0xffFE4A55, px(24));
        LayoutParams agreeHintLabelLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        agreeHintLabelLP.topMargin = px(20);
        addView(agreeHintLabel, agreeHintLabelLP);

        agreeBox = new CheckableTextView(context);
        // The box's hashCode doubles as its view id.
        agreeBox.setId(agreeBox.hashCode());

        // When autoAgree is set, the box is left in CheckableTextView's default state.
        if (!AuthState.getInstance().autoAgree) {
            agreeBox.setSelected(false);
        }
        LayoutParams checkLayoutLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkLayoutLP.topMargin = px(25);
        checkLayoutLP.gravity = Gravity.CENTER_HORIZONTAL;
        addView(agreeBox, checkLayoutLP);

        registerButton = PrizeCard.createDefaultButton(context,LocaleStrings.register);

        LayoutParams registerButtonLP = new LayoutParams(LayoutParams.MATCH_PARENT, px(88));
        registerButtonLP.topMargin = px(30);
        addView(registerButton, registerButtonLP);

        loginLink = PrizeCard.createPlainTextView(context, LocaleStrings.login + ">", 0xff757575, px(24));
        loginLink.setPadding(px(34), px(20), px(34), px(20));
        LayoutParams loginLinkLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loginLinkLP.gravity = Gravity.CENTER_HORIZONTAL;
        loginLinkLP.topMargin = px(14);
        loginLinkLP.bottomMargin = px(14);
        addView(loginLink, loginLinkLP);

        loginLink.setVisibility(GONE);
        // The login link starts hidden. It is shown only outside simple mode and when AppUtils
        // reports push support.
        if (!AuthState.isSimpleMode() && AppUtils.hasPushSupport(GameSDK.defaultSDK().getContext())) {
            loginLink.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onMessage(Object message) {
        // The message must be a UserInfo; anything else throws ClassCastException here. The rest
        // of login is posted through the host rather than done inline.
        UserInfo userInfo = (UserInfo) message;
        host.post(new RegisterCompleteTask(this, userInfo));
    }

    private boolean oneKeyMode;
    public final void restoreInput() {
        // One-key mode is switched on and the name field locked before filling. The name and
        // password are then read from the one_key_register keys, and a missing entry becomes an
        // empty field.
        oneKeyMode = true;
        nameInput.setEnabled(false);
        if (oneKeyMode) {
            String lastName = (String) host.getCache("one_key_register_name");
            nameInput.setText(lastName == null ? "" : lastName);

            String lastPassword = (String) host.getCache("one_key_register_pwd");
            passwordInput.setText(lastPassword == null ? "" : lastPassword);
        } else {
            String lastName = (String) host.getCache("user_register_name");
            nameInput.setText(lastName == null ? "" : lastName);

            String lastPassword = (String) host.getCache("user_register_pwd");
            passwordInput.setText(lastPassword == null ? "" : lastPassword);
        }
    }

    @Override
    protected final void initData(Context context) {
        // The agreement text is HTML with two links: the user agreement from AgreementLinks and
        // the privacy policy from AccountHelper.
        agreeBox.setHtmlText(LocaleStrings.readAndAgreed + "<a href=" + AgreementLinks.getUrl() + ">" +
                LocaleStrings.userAgreementQuoted + "</a>和<a href=" + AccountHelper.getUrl() + ">" +
                LocaleStrings.privacyPolicyQuoted + "</a>");
    }

    public final void checkNameAndFetch() {
        String name = nameInput.getText().toString();
        // A name is requested only while the field is empty; any text already in the field blocks
        // the request.
        if (ShadowHookConfig.isNullOrEmpty(name)) {
            AccountApi.requestUserName(new FetchNameCallback(this));
        }
    }

    @Override
    public final void onClick(View v) {
        // Every click first hides the keyboard, using the password field's window token.
        IdUtils.hideKeyboard(getContext(), passwordInput.getWindowToken());

        if (v == loginLink) {
            // Input is cached on the host before switching to one-key login.
            saveInput();
            host.showOneKeyLogin();
        } else if (v == registerButton) {
            submit();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Input is saved on back key down. The event still goes to super, so this does not consume
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            saveInput();
        }
        return super.onKeyDown(keyCode, event);
    }
}
