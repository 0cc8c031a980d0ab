/*
 * Builds a login form in code and drives the login flow from it. buildLayout creates the widgets,
 * initData fills the agreement text with two clickable links handled by LinkClickListener, and
 * bindListeners routes clicks into onClick. A login attempt checks the typed fields and the
 * agreement box, then calls AccountApi.login with a LoginCallback2 that reports back through
 * showError and the Host passed to the constructor. The arrow opens an AccountDropdown of
 * accounts, which fills or clears the fields through fillFields and onItemDeleted, while onDismiss
 * flips the arrow back.
 */
package com.c3733.sdk.core.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.LinkSpanUtil;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.login.dialog.AccountDismissListener;
import com.c3733.sdk.core.ui.login.dialog.AccountDropdown;
import com.c3733.sdk.core.ui.login.dialog.AccountSelectListener;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.CheckableTextView;
import com.c3733.sdk.core.widget.PasswordInputView;

/**
 * Login form view showing account input, password field,
 * arrow dropdown for account management, forgot-password,
 * agreement checkbox, and login/register buttons.
 */
@SuppressLint("ResourceAsColor")
public final class LoginView extends BaseView implements PopupWindow.OnDismissListener,
        AccountSelectListener, AccountDismissListener {
	// Dependencies
	Host host;

	// Account row widgets
	private LinearLayout accountRow;
	private EditText accountInput;
	private ImageView arrowView;
	/**
	 * Created on the first arrow click and reused afterwards; null until then.
	 */
	private AccountDropdown dropdown;

	// Password row widgets
	private PasswordInputView passwordInput;

	// Action row widgets
	private TextView forgotView;
	private Button loginButton;

	// Agreement row widgets
	CheckableTextView agreeCheck;
	/**
	 * Shows the HTML agreement sentence whose links open in a web dialog.
	 */
	private TextView agreementView;

	// Register row widgets
	private LinearLayout registerRow;

	/**
	 * Prefills the form with Host.loadSavedUser(), falling back to UserStore.getCurrentUser();
	 * when both are null the fields stay empty.
	 */
	public LoginView(Host host, Context context) {
		super(context);
		this.host = host;
		UserInfo lastUser = Host.loadSavedUser();
		if (lastUser == null) {
			lastUser = UserStore.getCurrentUser();
		}
		// accountInput and passwordInput are read right after super(context), so they must already
		// exist by this point.
		if (lastUser != null) {
			accountInput.setText(lastUser.username);
			passwordInput.setText(lastUser.password);
		}
	}

	/**
	 * Used both for local validation errors and for failed login replies from LoginCallback2; the
	 * keyboard is hidden through the host before the toast.
	 */
	void showError(String message) {
		host.hideKeyboard();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
	}

	/**
	 * Checks run in order and stop at the first problem: empty account, empty password, then the
	 * agreement box. Only when all pass is the loading dialog shown and the request sent. For
	 * example, an empty account with an unchecked box reports only the empty account.
	 */
	final void attemptLogin() {
		IdUtils.hideKeyboard(getContext(), passwordInput.getWindowToken());
		String account = accountInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(account)) {
			showError(LocaleStrings.usernameEmpty);
		} else if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(password)) {
			showError(LocaleStrings.passwordEmpty);
		} else if (!agreeCheck.isSelected()) {
			LoadingDialog.showAgreementPrompt(new AgreementPrompt(this));
		} else {
			LoadingDialog.show(getContext(), LocaleStrings.loggingIn);
			// The callback keeps the typed account and password so the logged-in user can be built
			// with them.
			AccountApi.login(account, password,
					new LoginCallback2(this, account, password));
		}
	}

	/**
	 * Flips the arrow vertically around its centre by scaling Y over 200 ms: up goes from 1 to -1,
	 * down goes from -1 to 1.
	 */
	private void rotateArrow(boolean up) {
		// Stops any flip still running so the new one starts from its own start value.
		arrowView.clearAnimation();
		ScaleAnimation anim;
		if (up) {
			anim = new ScaleAnimation(1.0F, 1.0F, 1.0F, -1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		} else {
			anim = new ScaleAnimation(1.0F, 1.0F, -1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		}
		anim.setDuration(200L);
		// Keeps the final scale after the animation ends; without it the arrow would return to its
		// unflipped look.
		anim.setFillAfter(true);
		arrowView.startAnimation(anim);
	}

	@Override
	protected final void bindListeners() {
		arrowView.setOnClickListener(this);
		forgotView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerRow.setOnClickListener(this);
	}

	@Override
	protected final void buildLayout(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setPadding(scale(44), scale(30), scale(44), scale(0));

		// Account row
		accountRow = new LinearLayout(context);
		accountRow.setGravity(Gravity.CENTER_VERTICAL);
		accountRow.setOrientation(LinearLayout.HORIZONTAL);
		accountRow.setBackgroundDrawable(DrawableUtils.roundedRect(-723724, DimenUtils.dp(12)));
		// The account row is full width and 78 scaled units tall; icon, input and arrow sit inside
		// it left to right.
		addView(accountRow, ViewGroup.LayoutParams.MATCH_PARENT, scale(78));

		ImageView userIcon = new ImageView(getContext());
		userIcon.setImageDrawable(ResourceUtil.getDrawable("ic_sea_user_login_account"));
		LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(scale(40), scale(40));
		p0.leftMargin = scale(25);
		accountRow.addView(userIcon, p0);
		accountInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterPhoneOrUsername, false);
		// Zero width with weight 1 lets the input take the space left between the icon and the
		// arrow.
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		p2.weight = 1.0F;
		accountInput.setPadding(DimenUtils.dp(20), 0, 0, 0);
		accountRow.addView(accountInput, p2);
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from replacing the screen with its own
		// full-screen editor; it is applied only when Flags.imeFlag is set, here and for the
		// password field.
		if (Flags.imeFlag) {
			accountInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}
		arrowView = new ImageView(context);
		arrowView.setPadding(scale(25), scale(30), scale(25), scale(30));
		arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
		arrowView.setImageBitmap(ResourceUtil.getBitmap("arrow_down"));
		// The arrow box is 80 by 78 scaled units, matching the row height, and its padding shrinks
		// the drawn bitmap inside it.
		LinearLayout.LayoutParams p4 = new LinearLayout.LayoutParams(scale(80), scale(78));
		accountRow.addView(arrowView, p4);

		// Password row
		LinearLayout passwordRow = new LinearLayout(context);
		passwordRow.setGravity(Gravity.CENTER_VERTICAL);
		passwordRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams p6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(78));
		p6.topMargin = scale(20);
		passwordRow.setBackgroundDrawable(DrawableUtils.roundedRect(-723724, DimenUtils.dp(12)));
		addView(passwordRow, p6);

		ImageView pwdIcon = new ImageView(getContext());
		pwdIcon.setImageDrawable(ResourceUtil.getDrawable("ic_sea_user_login_pwd"));
		LinearLayout.LayoutParams p8 = new LinearLayout.LayoutParams(scale(40), scale(40));
		p8.leftMargin = scale(25);
		passwordRow.addView(pwdIcon, p8);
		passwordInput = new PasswordInputView(context);
		passwordInput.setHint(LocaleStrings.enterPassword);
		// Clears the password view's own background so the row's rounded rectangle shows behind
		// it.
		passwordInput.setBackgroundDrawable(null);
		// Padding is set on the inner field returned by getInputField rather than on the wrapper
		// view.
		passwordInput.getInputField().setPadding(scale(20), 0, 0, 0);
		LinearLayout.LayoutParams p10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		passwordRow.addView(passwordInput, p10);
		if (Flags.imeFlag) {
			passwordInput.getInputField().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}

		// Action row (checkbox + forgot password), then the login button
		FrameLayout actionRow = new FrameLayout(context);
		LinearLayout.LayoutParams p12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p12.topMargin = scale(20);
		addView(actionRow, p12);
		CheckableTextView agreeText = new CheckableTextView(context);
		agreeText.setId(agreeText.hashCode());
		agreeText.setPadding(0, scale(40), scale(40), scale(40));
		agreeText.setTextColor(-9079435);
		FrameLayout.LayoutParams p14 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		p14.gravity = Gravity.CENTER_VERTICAL;
		actionRow.addView(agreeText, p14);
		agreeText.setText(LocaleStrings.readAndAgreed);
		forgotView = PrizeCard.createPlainTextView(context, LocaleStrings.forgotPassword,
				-15311361, scale(24));
		forgotView.setPadding(scale(40), scale(40), 0, scale(40));
		FrameLayout.LayoutParams p16 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		p16.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		actionRow.addView(forgotView, p16);
		loginButton = PrizeCard.createDefaultButton(context, LocaleStrings.login);
		LinearLayout.LayoutParams p18 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(88));
		addView(loginButton, p18);
		// A second row under the login button holds agreeCheck and the agreement link text;
		// attemptLogin reads agreeCheck, not agreeText above.
		LinearLayout agreementRow = new LinearLayout(context);
		LinearLayout.LayoutParams p20 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p20.topMargin = scale(20);
		addView(agreementRow, p20);
		agreeCheck = new CheckableTextView(context);
		LinearLayout.LayoutParams p22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		agreementRow.addView(agreeCheck, p22);
		agreementView = new TextView(context);
		agreementView.setId(agreementView.hashCode());
		agreementView.setTextColor(-9079435);
		// The size is given in pixels, so the value from scale(24) is used as is.
		agreementView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(24));
		agreementRow.addView(agreementView);

		// Register prompt row
		registerRow = new LinearLayout(context);
		LinearLayout.LayoutParams p24 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Right gravity pushes the prompt and the register link to the row's right edge; the whole
		// row, not just the link, is the click target set in bindListeners.
		registerRow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		addView(registerRow, p24);
		registerRow.setPadding(scale(20), scale(10), 0, scale(10));
		TextView registerPrompt = PrizeCard.createPlainTextView(context,
				LocaleStrings.noAccountYet, -9079435, scale(24));
		TextView registerLink = PrizeCard.createPlainTextView(context,
				LocaleStrings.register, -15311361, scale(24));
		registerLink.getPaint().setFlags(9);
		registerRow.addView(registerPrompt);
		LinearLayout.LayoutParams p26 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		p26.leftMargin = scale(8);
		registerRow.addView(registerLink, p26);
	}

	/**
	 * Acts only when the deleted account is the one in the account input: it then clears the
	 * stored account, token and logged-in flag, empties both fields and closes the dropdown. A
	 * null user or an empty account input leaves everything as is.
	 */
	@Override
	public final void onItemDeleted(PopupWindow popup, UserInfo user) {
		if (user != null) {
			String currentAccount = accountInput.getText().toString();
			if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(currentAccount)) {
				if (currentAccount.equals(user.username)
						|| currentAccount.equals(null)) {
					AuthState.setAccount("");
					AuthState.setToken("");
					AuthState.setLoggedIn(false);
					accountInput.setText("");
					passwordInput.setText("");
					popup.dismiss();
				}
			}
		}
	}

	/**
	 * Copies the chosen account's username and password into the fields; a null choice changes
	 * nothing.
	 */
	@Override
	public final void fillFields(UserInfo user) {
		if (user != null) {
			accountInput.setText(user.username);
			passwordInput.setText(user.password);
		}
	}

	/**
	 * Builds the agreement sentence as HTML with two anchors, one to AgreementLinks.getUrl() and
	 * one to AccountHelper.getUrl(); Html.fromHtml turns them into link spans.
	 */
	@Override
	protected final void initData(Context context) {
		String html = LocaleStrings.readAndAgreed
				+ "<a href="
				+ AgreementLinks.getUrl()
				+ ">"
				+ LocaleStrings.userAgreementQuoted
				+ "</a>"
				+ "\u4e0e"
				+ "<a href="
				+ AccountHelper.getUrl()
				+ ">"
				+ LocaleStrings.privacyPolicyQuoted
				+ "</a>";
		agreementView.setText(Html.fromHtml(html));
		// LinkSpanUtil then routes taps on those links to LinkClickListener, which picks the
		// dialog title from the URL.
		LinkSpanUtil.applyLinks(agreementView, -16746281, false,
				new LinkClickListener(this));
	}

	/**
	 * Dispatches on which of the widgets registered in bindListeners was tapped.
	 */
	@Override
	public final void onClick(View target) {
		if (target == arrowView) {
			// The dropdown is anchored to the whole account row, and its three listeners all point
			// back to this view.
			if (dropdown == null) {
				dropdown = new AccountDropdown(accountRow);
				dropdown.setOnDismissListener(this);
				dropdown.setAccountDismissListener(this);
				dropdown.setAccountSelectListener(this);
			}
			// The current text is passed on each open, so the dropdown sees what is typed now, not
			// what was there when it was created.
			dropdown.setCurrentAccount(accountInput.getText().toString());
			dropdown.show();
			// The arrow flips up on open and flips back in onDismiss when the popup closes.
			rotateArrow(true);
		} else if (target == forgotView) {
			// The forgot-password link opens the SMS login page through the host.
			host.showSmsLogin();
		} else if (target == loginButton) {
			attemptLogin();
		} else if (target == registerRow) {
			host.showRegister();
		}
	}

	@Override
	public final void onDismiss() {
		rotateArrow(false);
	}
}
