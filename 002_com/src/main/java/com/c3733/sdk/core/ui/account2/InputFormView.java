/*
 * Collects a choice from a dropdown list, an entry of up to ten characters and a password, then
 * sends them to AccountApi.register with the app id given to the constructor. Tapping the dropdown
 * opens an ItemListPopup, which calls back into onItemSelected to record the choice and onDismiss
 * to turn the arrow back down. Submit checks the three inputs in order and stops at the first
 * problem with a message. Otherwise it shows the global LoadingDialog and passes the reply to
 * SubmitCallback, which uses this view's listener and passwordInput fields.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.popup.ItemListPopup;
import com.c3733.sdk.core.ui.popup.ItemSelectListener;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.PasswordInputView;

/**
 * 需要用户输入信息的表单页面
 */
public final class InputFormView extends BaseView implements PopupWindow.OnDismissListener, ItemSelectListener {
	
	/**
	 * Package-visible so SubmitCallback can hide the keyboard and leave the page through it.
	 */
	final Host listener;

	private ImageView backButton;
	private TextView typeField;
	private ImageView arrowIcon;
	private EditText inputField;
	/**
	 * Package-visible so SubmitCallback can clear it after a successful submit.
	 */
	PasswordInputView passwordInput;
	private Button submitButton;

	private ItemListPopup dropdownPopup;
	/**
	 * The entry chosen in the dropdown, and its code is sent with the registration; it stays null
	 * until onItemSelected receives a non-null item.
	 */
	private DimenUtils pendingUser;
    private String appId;

	public InputFormView(Host listener, Context context, String appId) {
		super(context);
		this.listener = listener;
		this.appId = appId;
	}

	private void showError(String message) {
		// The keyboard is hidden before the message is passed on.
		listener.hideKeyboard();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
	}

	private void animateArrow(boolean upward) {
		// Clearing first stops any flip still running, so the new one starts from its own start
		// value.
		arrowIcon.clearAnimation();
		ScaleAnimation anim;
		if (upward) {
			// Upward flips the arrow vertically about its centre by scaling Y from 1 to -1, and
			// the other branch scales Y from -1 back to 1.
			anim = new ScaleAnimation(1f, 1f, 1f, -1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		} else {
			anim = new ScaleAnimation(1f, 1f, -1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}
		anim.setDuration(200);
		// fillAfter keeps the flipped state once the 200 ms animation ends.
		anim.setFillAfter(true);
		arrowIcon.startAnimation(anim);
	}

	@Override
	protected final void onInit(Context context) {
	}

	@SuppressLint("ResourceAsColor")
	@Override
	protected final void buildLayout(Context context) {
		setBackgroundDrawable(DrawableUtils.createRoundedDrawable(Color.WHITE, dp(12 * 2)));
		setOrientation(VERTICAL);

		// 自定义标题栏
		RelativeLayout titlebar = new RelativeLayout(getContext());
		titlebar.addView(PrizeCard.createGravityTextView(context, LocaleStrings.recoverPassword, Color.BLACK, Gravity.CENTER, true, dp(16 * 2)),
				LayoutParams.MATCH_PARENT, dp(54 * 2 - 1));

		backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
		backButton.setPadding(dp(14 * 2), dp(17 * 2), dp(14 * 2), dp(17 * 2));
		titlebar.addView(backButton, dp((38 * 2) + 1), dp(54 * 2 - 1));
		titlebar.setGravity(Gravity.CENTER_VERTICAL);
		addView(titlebar);

		// 子标题栏
		TextView subtitle = PrizeCard.createGravityTextView(context, LocaleStrings.chooseSecurityQuestion, Color.BLACK, Gravity.CENTER, false, dp(14 * 2));
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.topMargin = dp(5 * 2);
		params4.leftMargin = dp(20 * 2);
		params4.rightMargin = dp(20 * 2);
		addView(subtitle, params4);

		// 下拉，用户从列表中选择一项
		RelativeLayout dropdownContainer = new RelativeLayout(getContext());
		// The hint text also marks that nothing has been chosen yet: submit compares the field
		// against LocaleStrings.chooseQuestion.
		typeField = PrizeCard.createGravityTextView(context, LocaleStrings.chooseQuestion, Color.BLACK, Gravity.LEFT, false, dp(13 * 2));
		typeField.setPadding(dp(19 * 2), dp(14 * 2), dp(19 * 2), dp(14 * 2));
		typeField.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xffF2F2F2, dp(6 * 2)));
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dropdownContainer.addView(typeField, params6);

		arrowIcon = new ImageView(getContext());
		Drawable drawable2 = ResourceUtil.getDrawable("ic_item_green_down_arrow");
		arrowIcon.setImageDrawable(drawable2);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(dp(17 * 2), dp(17 * 2));
		params7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params7.addRule(RelativeLayout.CENTER_VERTICAL);
		params7.rightMargin = dp(15 * 2);
		dropdownContainer.addView(arrowIcon, params7);

		LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params5.topMargin = dp(15 * 2);
		params5.leftMargin = dp(20 * 2);
		params5.rightMargin = dp(20 * 2);
		addView(dropdownContainer, params5);

		// 输入框
		TextView phoneLabel = PrizeCard.createGravityTextView(context, LocaleStrings.enterSecurityAnswer, Color.BLACK, Gravity.CENTER, false, dp(14 * 2));
		LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.topMargin = dp(20 * 2);
		params2.leftMargin = dp(20 * 2);
		params2.rightMargin = dp(20 * 2);
		addView(phoneLabel, params2);

		inputField = PrizeCard.createEditText(context, LocaleStrings.enterSecurityAnswer);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = dp(15 * 2);
		params.leftMargin = dp(20 * 2);
		params.rightMargin = dp(20 * 2);
		// Input is cut off at 10 characters by the length filter.
		inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
		addView(inputField, params);

		// 分隔线
		View divider = new View(context);
		divider.setBackgroundColor(0xffEBEBEB);
		LayoutParams params3 = new LayoutParams(LayoutParams.MATCH_PARENT, dp(1));
		params3.topMargin = dp(5 * 2);
		params3.leftMargin = dp(20 * 2);
		params3.rightMargin = dp(20 * 2);
		addView(divider, params3);

		// 密码
		passwordInput = new PasswordInputView(context);
		passwordInput.setHint(LocaleStrings.enterPassword);
		LayoutParams params8 = new LayoutParams(LayoutParams.MATCH_PARENT, dp(38 * 2 + 2));
		params8.topMargin = dp(15 * 2);
		params8.leftMargin = dp(20 * 2);
		params8.rightMargin = dp(20 * 2);
		addView(passwordInput, params8);
		// These option flags go to the password view's inner field only when
		// Flags.imeFlag is set.
		if (Flags.imeFlag) {
			passwordInput.getInputField().setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}

		// 提交
		submitButton = PrizeCard.createButton(context, dp(22 * 2), LocaleStrings.submit);
		LayoutParams params9 = new LayoutParams(LayoutParams.MATCH_PARENT, dp(44 * 2 + 0));
		params9.leftMargin = dp(55 * 2);
		params9.rightMargin = dp(55 * 2);
		params9.topMargin = dp(20 * 2);
		params9.bottomMargin = dp(25 * 2);
		addView(submitButton, params9);
	}

	@Override
	protected final void bindListeners() {
		backButton.setOnClickListener(this);
		typeField.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v == backButton) {
			listener.cancelLogin();
		} else if (v == typeField) {
			// 处理下拉列表逻辑
			if (AuthState.getInstance().accounts.size() > 0) {
				// The popup is built on the first tap and reused after that, so its listeners are
				// set only once.
				if (dropdownPopup == null) {
					dropdownPopup = new ItemListPopup(typeField);
					dropdownPopup.setOnDismissListener(this);
					dropdownPopup.setOnItemSelectedListener(this);
				}
				// The popup receives the field's current text each time it opens, which is the
				// hint until something has been chosen.
				dropdownPopup.setSelectedValue(typeField.getText().toString());
				dropdownPopup.showBelowAnchor();
				animateArrow(true);
			} else {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.securityQuestionsUnavailable);
			}
		} else if (v == submitButton) {
			// In this class only onItemSelected changes this text, and it sets pendingUser at the
			// same time, so passing this check means pendingUser is set before its code is read
			// below.
			if (typeField.getText().toString().equals(LocaleStrings.chooseQuestion)) {
				showError(LocaleStrings.chooseQuestion);
				return;
			}

			String phone = inputField.getText().toString();
			// An empty field is rejected, but whitespace alone passes.
			if (TextUtils.isEmpty(phone)) {
				showError(LocaleStrings.enterSecurityAnswer);
				return;
			}

			String password = passwordInput.getText().toString();
			// ActionItem.hasText decides whether the password is acceptable; if not, the
			// invalidPassword text is shown.
			if (!ActionItem.hasText(password)) {
				showError(LocaleStrings.passwordRule);
				return;
			}

			// The dialog stays up until SubmitCallback dismisses it, whatever the outcome.
			LoadingDialog.show();
			AccountApi.register(appId, pendingUser.code, phone, password, new SubmitCallback(this));
		}
	}

	@Override
	public final void onDismiss() {
		// Runs whenever the popup closes, whether or not something was chosen, so the arrow always
		// turns back down.
		animateArrow(false);
	}

	@Override
	public final void onItemSelected(DimenUtils item) {
		// A null selection leaves both the stored choice and the label unchanged.
		if (item != null) {
			this.pendingUser = item;
			typeField.setText(item.label);
		}
	}
}
