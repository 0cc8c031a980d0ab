/*
 * Builds and drives a login form with these parts: an account field with a saved-account dropdown,
 * a password field, an agreement check, a submit button, and links to registration and to another
 * login method. Fields are prefilled from a saved user, or else from the current user. submit
 * checks the account, the password and the agreement, in that order. Without agreement it opens a
 * prompt whose ConfirmCallback selects the check and calls submit again; otherwise it starts
 * AccountApi.login with a SaveAccountCallback holding the typed credentials. The dropdown is
 * created on the first arrow click and reused, and showing or dismissing it flips the arrow.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.login.dialog.AccountDismissListener;
import com.c3733.sdk.core.ui.login.dialog.AccountDropdown;
import com.c3733.sdk.core.ui.login.dialog.AccountSelectListener;
import com.c3733.sdk.core.widget.CheckableTextView;
import com.c3733.sdk.core.widget.PasswordInputView;

@SuppressLint({"ResourceAsColor"})
public final class AccountInputView extends BaseView implements PopupWindow.OnDismissListener, AccountSelectListener, AccountDismissListener {
    // Host that receives keyboard, navigation and login-success requests; it is package-private
    // because SaveAccountCallback reads it too.
    Host callback;
    private EditText accountInput;
    private ImageView dropdownArrow;
    private TextView registerLink;
    private PasswordInputView passwordInput;
    // Package-private so ConfirmCallback can select it before calling submit again.
    CheckableTextView agreeCheck;
    private Button submitButton;
    private TextView moreLink;
    // Null until the first arrow click, then kept and shown again on later clicks.
    private AccountDropdown accountPopup;

    public AccountInputView(Host host, Context context) {
        super(context);
        callback = host;
        // accountInput and passwordInput are assigned only in initViews, so this constructor needs
        // them built during super(context). The saved user takes priority and the current user is
        // used only when none is saved; with neither, both fields stay empty.
        UserInfo info = Host.loadSavedUser();
        if (info == null) {
            info = UserStore.getCurrentUser();
        }
        if (info != null) {
            accountInput.setText(info.username);
            passwordInput.setText(info.password);
        }
    }

    // Hides the keyboard through the host before the toast; SaveAccountCallback also calls this
    // for login failures.
    void showError(String str) {
        callback.hideKeyboard();
        ShadowHookConfig.showToast(str);
    }

    // Only the first failing check is reported, so with both fields empty only the empty-username
    // message appears.
    final void submit() {
        // Closes the keyboard before any branch, so it is gone whether the input is rejected or
        // the login starts.
        IdUtils.hideKeyboard(getContext(), passwordInput.getWindowToken());
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        if (ShadowHookConfig.isNullOrEmpty(account)) {
            showError(LocaleStrings.usernameEmpty);
        } else if (ShadowHookConfig.isNullOrEmpty(password)) {
            showError(LocaleStrings.passwordEmpty);
        } else if (!agreeCheck.isSelected()) {
            // Stops here without logging in; ConfirmCallback re-enters submit after selecting
            // agreeCheck, and that second pass reaches the login branch.
            LoadingDialog.showAgreementPrompt(new ConfirmCallback(this));
        } else {
            LoadingDialog.show(getContext(), LocaleStrings.loggingIn);
            // The account and password read above go to the callback, so edits made while the
            // request runs do not change what is stored on success.
            AccountApi.login(account, password, new SaveAccountCallback(this, account, password));
        }
    }

    // Flips the arrow vertically while the account list is open
    private void animateArrow(boolean open) {
        // Cancels a running flip so that a quick show and dismiss do not stack animations.
        dropdownArrow.clearAnimation();
        ScaleAnimation scaleAnimation;
        if (open) {
            // The arrow mirrors about its own centre.
            // Fill-after keeps it flipped, since the bitmap itself never changes.
            scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, -1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            // Closing scales from -1 back to 1, undoing the flipped state that fill-after kept.
            scaleAnimation = new ScaleAnimation(1.0f, 1.0f, -1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        scaleAnimation.setDuration(200);
        scaleAnimation.setFillAfter(true);
        dropdownArrow.startAnimation(scaleAnimation);
    }

    @Override
    protected final void initListeners() {
        // Clicks on these four views all go to onClick, which tells them apart by identity.
        dropdownArrow.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        moreLink.setOnClickListener(this);
    }

    @Override
    protected final void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setPadding(px(44), px(34), px(44), px(0));
        TextView label = PrizeCard.createPlainTextView(context, LocaleStrings.account, -5131855, px(24));
        label.setPadding(0, 0, 0, px(14));
        label.setGravity(Gravity.LEFT);
        addView(label);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The RelativeLayout lets the arrow sit over the account field, and both are 78 tall.
        addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, px(78));
        this.accountInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterPhoneOrUsername, true);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, px(78));
        // The right padding of 80 equals the arrow's width of 80, so typed text stops before the
        // arrow drawn over the field's right end.
        this.accountInput.setPadding(DimenUtils.px(32), DimenUtils.px(10), DimenUtils.px(80), DimenUtils.px(10));
        relativeLayout.addView(this.accountInput, inputParams);
        if (Flags.imeFlag) {
            // IME_FLAG_NO_EXTRACT_UI stops the keyboard from replacing the screen with its
            // full-screen edit box, as it tends to in landscape; the password's inner field gets
            // the same option below.
            this.accountInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        this.dropdownArrow = new ImageView(context);
        this.dropdownArrow.setPadding(px(25), px(30), px(25), px(30));
        this.dropdownArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        this.dropdownArrow.setImageBitmap(ResourceUtil.getBitmap("arrow_down"));
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(px(80), px(78));
        // Pins the arrow inside the right end of the field.
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(this.dropdownArrow, arrowParams);
        this.passwordInput = new PasswordInputView(context);
        this.passwordInput.setHint(LocaleStrings.enterPassword);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(78));
        layoutParams.setMargins(0, px(24), 0, 0);
        addView(this.passwordInput, layoutParams);
        if (Flags.imeFlag) {
            this.passwordInput.getInputField().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        this.registerLink = PrizeCard.createPlainTextView(context, LocaleStrings.quickRegister, -7303024, px(24));
        this.registerLink.setPadding(px(20), px(20), 0, px(20));
        this.registerLink.setGravity(Gravity.RIGHT);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT;
        addView(this.registerLink, layoutParams);
        this.agreeCheck = new CheckableTextView(context);
        this.agreeCheck.setId(this.agreeCheck.hashCode());
        // Starts unselected, so submit shows the agreement prompt until the check is selected.
        this.agreeCheck.setSelected(false);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.agreeCheck, layoutParams);
        this.submitButton = PrizeCard.createDefaultButton(context, LocaleStrings.submit);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(88));
        layoutParams.topMargin = px(30);
        addView(this.submitButton, layoutParams);
        // Added last, under the submit button, with a margin of 14 above and below.
        this.moreLink = PrizeCard.createPlainTextView(context, LocaleStrings.otherMethods + ">", -9079435, px(24));
        this.moreLink.setPadding(px(34), px(20), px(34), px(20));
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = px(14);
        layoutParams.bottomMargin = px(14);
        addView(this.moreLink, layoutParams);
        // The more link appears only when not restricted and AppUtils reports support.
        this.moreLink.setVisibility(View.GONE);
        if (!AuthState.isRestricted() && AppUtils.hasPushSupport(GameSDK.defaultSDK().getContext())) {
            this.moreLink.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onItemDeleted(PopupWindow popupWindow, UserInfo userInfo) {
        if (userInfo != null) {
            String current = this.accountInput.getText().toString();
            // Clears only when the field is non-empty and holds the deleted username. With "abc"
            // typed, deleting "abc" clears the stored account, password and remember flag, empties
            // both fields and closes the popup; deleting "xyz" changes nothing and leaves the
            // popup open.
            if (!ShadowHookConfig.isNullOrEmpty(current) && (current.equals(userInfo.username) || current.equals(null))) {
                AuthState.setAccount("");
                AuthState.setPassword("");
                AuthState.setRemembered(false);
                this.accountInput.setText("");
                this.passwordInput.setText("");
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public final void fillFields(UserInfo userInfo) {
        // A null entry leaves both fields as they are.
        if (userInfo != null) {
            this.accountInput.setText(userInfo.username);
            this.passwordInput.setText(userInfo.password);
        }
    }

    @Override
    protected final void initData(Context context) {
        // The HTML holds two anchors: the user agreement linked to AgreementLinks' URL and the
        // privacy policy linked to AccountHelper's URL. Both link texts come from LocaleStrings.
        this.agreeCheck.setHtmlText(LocaleStrings.readAndAgreed + "<a href=" + AgreementLinks.getUrl() + ">" + LocaleStrings.userAgreementQuoted + "</a>和<a href=" + AccountHelper.getUrl() + ">" + LocaleStrings.privacyPolicyQuoted + "</a>");
    }

    @Override
    public final void onClick(View view) {
        if (view == this.dropdownArrow) {
            if (accountPopup == null) {
                // Anchored to the account field; the listeners are set only here, because the
                // popup object is kept and reused.
                accountPopup = new AccountDropdown(accountInput);
                accountPopup.setOnDismissListener(this);
                accountPopup.setAccountDismissListener((AccountDismissListener) this);
                accountPopup.setAccountSelectListener((AccountSelectListener) this);
            }
            // The typed account is passed again before every show, so the popup sees edits made
            // since it last opened.
            accountPopup.setCurrentAccount(accountInput.getText().toString());
            accountPopup.show();
            // onDismiss flips the arrow back when the popup closes.
            animateArrow(true);
        } else if (view == registerLink) {
            callback.showRegister();
        } else if (view == submitButton) {
            submit();
        } else if (view == moreLink) {
            callback.showOneKeyLogin();
        }
    }

    @Override
    public final void onDismiss() {
        // Registered on the dropdown in onClick as its PopupWindow.OnDismissListener.
        animateArrow(false);
    }
}
