/*
 * Builds, in code, a form that binds the session account to an item picked from a dropdown, using
 * a typed value and a code, and then submits it. initView creates every widget field, so
 * initListeners and initData depend on it having run first. A pick made in ItemListPopup comes
 * back through onItemSelected, which sets selectedItem and the dropdown text together. On submit,
 * onClick checks the fields, shows LoadingDialog and hands a BindCallback to AccountApi.bind; that
 * callback later clears the inputs and navigates back through listener.
 */
package com.c3733.sdk.core.ui.bind;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.popup.ItemListPopup;
import com.c3733.sdk.core.ui.popup.ItemSelectListener;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.PasswordInputView;

public final class BindView extends BaseView implements PopupWindow.OnDismissListener, ItemSelectListener {

	private ImageView backButton;
	private TextView submitButton;
	private TextView dropdownText;
	private ImageView arrowIcon;
	/**
	 * Package-private, like codeInput, so BindCallback can clear both after a successful bind.
	 */
	EditText phoneInput;
	PasswordInputView codeInput;
	private TextView infoText;
	/**
	 * Set only in onItemSelected, always together with the dropdown text; null until the user
	 * picks an item.
	 */
	private DimenUtils selectedItem;
	/**
	 * Created on the first dropdown click that finds items, then reused for every later open.
	 */
	private ItemListPopup dropdownPopup;
	/**
	 * Receives navigateBack from the back button and from BindCallback after success; it may be
	 * null, and both callers check for that.
	 */
	final RechargeView listener;

	public BindView(Context context, RechargeView navListener) {
		super(context);
		this.listener = navListener;
	}

	@Override
	protected final void initListeners() {
		// All three views are assigned in initView, so calling this before it would throw
		// NullPointerException.
		this.backButton.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.dropdownText.setOnClickListener(this);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected final void initView(Context ctx) {
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(-1);
		RelativeLayout titleBar = new RelativeLayout(ctx);
		titleBar.setId(titleBar.hashCode());
		this.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.scale(92)));
		TextView title = PrizeCard.createGravityTextView(ctx, LocaleStrings.setSecurityQuestion, -16777216, 17, true, this.scale(32));
		titleBar.addView(title, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.backButton = PrizeCard.createScaledImageView(ctx, "arrow_left_black");
		this.backButton.setPadding(this.scale(28), this.scale(27), this.scale(28), this.scale(27));
		// Added after the full-size title, so it draws on top of the title at the left and
		// receives the clicks there.
		titleBar.addView(this.backButton, new RelativeLayout.LayoutParams(this.scale(77), this.scale(92)));
		View divider = new View(ctx);
		divider.setBackgroundColor(-1315861);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, this.scale(1));
		dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleBar.addView(divider, dividerParams);
		ScrollView scrollView = new ScrollView(ctx);
		// The form sits in a scroll view so its lower fields stay reachable when the visible
		// height is small.
		this.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		LinearLayout container = new LinearLayout(ctx);
		container.setOrientation(VERTICAL);
		scrollView.addView(container);
		container.setPadding(this.scale(36), this.scale(36), this.scale(36), this.scale(36));
		TextView label = PrizeCard.createGravityTextView(ctx, LocaleStrings.account, -16777216, 17, false, this.scale(28));
		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		labelParams.topMargin = this.scale(30);
		labelParams.bottomMargin = this.scale(30);
		container.addView(label, labelParams);
		// Starts empty and is filled by initData; its text is sent as the account argument of the
		// bind call.
		this.infoText = PrizeCard.createPlainTextView(ctx, "", -16777216, this.scale(26));
		this.infoText.setGravity(Gravity.CENTER_VERTICAL);
		this.infoText.setPadding(this.scale(15), 0, 0, 0);
		this.infoText.setBackgroundDrawable(DrawableUtils.roundRect(-723724, (float) this.scale(12)));
		container.addView(this.infoText, ViewGroup.LayoutParams.MATCH_PARENT, this.scale(78));
		TextView phoneLabel = PrizeCard.createGravityTextView(ctx, LocaleStrings.chooseSecurityQuestion, -16777216, 17, false, this.scale(28));
		LinearLayout.LayoutParams phoneLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneLabelParams.topMargin = this.scale(30);
		container.addView(phoneLabel, phoneLabelParams);
		RelativeLayout dropdownContainer = new RelativeLayout(this.getContext());

		// Shows selectHint until an item is picked, and onClick compares against that hint to tell
		// whether a choice was made.
		this.dropdownText = PrizeCard.createGravityTextView(ctx, LocaleStrings.chooseQuestion, -16777216, 3, false, this.scale(26));
		this.dropdownText.setPadding(this.scale(38), this.scale(28), this.scale(38), this.scale(28));
		this.dropdownText.setBackgroundDrawable(DrawableUtils.roundRect(-855310, (float) this.scale(12)));
		RelativeLayout.LayoutParams dropdownTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dropdownContainer.addView(this.dropdownText, dropdownTextParams);
		this.arrowIcon = new ImageView(this.getContext());
		Drawable arrowDrawable = ResourceUtil.getDrawable("ic_item_green_down_arrow");
		this.arrowIcon.setImageDrawable(arrowDrawable);
		RelativeLayout.LayoutParams arrowIconParams = new RelativeLayout.LayoutParams(this.scale(34), this.scale(34));
		arrowIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		arrowIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowIconParams.rightMargin = this.scale(30);
		dropdownContainer.addView(this.arrowIcon, arrowIconParams);
		LinearLayout.LayoutParams dropdownContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dropdownContainerParams.topMargin = this.scale(30);
		container.addView(dropdownContainer, dropdownContainerParams);
		TextView phoneInputLabel = PrizeCard.createGravityTextView(ctx, LocaleStrings.setSecurityAnswer, -16777216, 17, false, this.scale(28));
		LinearLayout.LayoutParams phoneInputLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneInputLabelParams.rightMargin = this.scale(40);
		phoneInputLabelParams.topMargin = this.scale(30);
		container.addView(phoneInputLabel, phoneInputLabelParams);
		this.phoneInput = PrizeCard.createEditText(ctx, LocaleStrings.enterSecurityQuestionAnswer);
		LinearLayout.LayoutParams phoneInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		phoneInputParams.topMargin = this.scale(30);
		// Limits the typed value to 10 characters; the filter drops extra input instead of
		// reporting it.
		this.phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		container.addView(this.phoneInput, phoneInputParams);
		View phoneInputDivider = new View(ctx);
		phoneInputDivider.setBackgroundColor(-1315861);
		LinearLayout.LayoutParams phoneInputDividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.scale(1));
		phoneInputDividerParams.topMargin = this.scale(10);
		container.addView(phoneInputDivider, phoneInputDividerParams);
		TextView codeLabel = PrizeCard.createGravityTextView(ctx, LocaleStrings.codeLabel, -16777216, 17, false, this.scale(28));
		LinearLayout.LayoutParams codeLabelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		codeLabelParams.topMargin = this.scale(30);
		container.addView(codeLabel, codeLabelParams);
		this.codeInput = new PasswordInputView(ctx);
		this.codeInput.setHint(LocaleStrings.enterVerificationCode);
		LinearLayout.LayoutParams codeInputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.scale(78));
		codeInputParams.setMargins(0, this.scale(32), 0, 0);
		container.addView(this.codeInput, codeInputParams);
		this.submitButton = PrizeCard.createButton(ctx, DimenUtils.dp(45), LocaleStrings.submit);
		LinearLayout.LayoutParams submitButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.scale(90));
		submitButtonParams.setMargins(this.scale(110), this.scale(110), this.scale(110), 0);
		container.addView(this.submitButton, submitButtonParams);
	}

	@Override
	public final void onItemSelected(DimenUtils selectedItem) {
		// A null selection is ignored, so the earlier choice and its text stay in place.
		if (selectedItem != null) {
			this.selectedItem = selectedItem;
			this.dropdownText.setText(selectedItem.name);
		}
	}

	@Override
	protected final void initData(Context ctx) {
		SessionManager session = SessionManager.getInstance();
		// With no session or an empty account, the account row stays blank and an empty string is
		// what submit sends.
		if (session != null && !TextUtils.isEmpty(session.account)) {
			this.infoText.setText(session.account);
		}
	}

	@Override
	public final void onClick(View view) {
		// Runs on every click, so the keyboard closes before going back, submitting or opening the
		// popup.
		IdUtils.hideKeyboard(this.getContext(), this.codeInput.getWindowToken());
		if (view == this.backButton) {
			if (this.listener != null) {
				this.listener.navigateBack();
			}
		} else if (view == this.submitButton) {
			// Checks run in a fixed order: item chosen, value not empty, then code present. The
			// first failure reports its string and returns without calling the API.
			String id = this.phoneInput.getText().toString();
			String type = this.dropdownText.getText().toString();
			// The dropdown text changes only in onItemSelected, so any text other than the hint
			// means selectedItem is set before its id is read below.
			if (type.equals(LocaleStrings.chooseQuestion)) {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.chooseQuestion);
				return;
			}
			if (TextUtils.isEmpty(id)) {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterSecurityQuestionAnswer);
				return;
			}
			String code = this.codeInput.getText().toString();
			if (!ActionItem.hasText(code)) {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
				return;
			}
			// The dialog stays up until BindCallback dismisses it on either outcome.
			LoadingDialog.show();
			// Sends the shown account, the chosen item's id, the typed value and the code;
			// BindCallback keeps this view so it can reset it afterwards.
			AccountApi.bind(this.infoText.getText().toString(), selectedItem.id, id, code, new BindCallback(this));
		} else if (view == this.dropdownText) {
			// With an empty item list there is nothing to pick, so the popup is not opened and
			// listEmpty is reported instead.
			if (AuthState.getInstance().items.size() > 0) {
				if (this.dropdownPopup == null) {
					this.dropdownPopup = new ItemListPopup(this.dropdownText);
					this.dropdownPopup.setOnDismissListener(this);
					this.dropdownPopup.setOnItemSelectedListener(this);
				}

				// Passes the current text, even when it is still the hint, on every open.
				this.dropdownPopup.setSelectedValue(this.dropdownText.getText().toString());
				this.dropdownPopup.showBelowAnchor();
				// The arrow flips up here and back in onDismiss, so the two stay paired as long as
				// every open ends in a dismiss.
				this.rotateArrow(true);
			} else {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.securityQuestionsUnavailable);
			}
		}
	}

	// Flips the arrow vertically to point up while the popup is open and back down when it closes.
	private void rotateArrow(boolean up) {
		// Stops any flip still running so that a quick open and close cannot start from a
		// half-turned arrow.
		this.arrowIcon.clearAnimation();
		ScaleAnimation animation;
		if (up) {
			animation = new ScaleAnimation(1.0F, 1.0F, 1.0F, -1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		} else {
			animation = new ScaleAnimation(1.0F, 1.0F, -1.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		}

		animation.setDuration(200L);
		// Keeps the end state after the 200 ms run; without it the arrow would jump back to its
		// original orientation.
		animation.setFillAfter(true);
		this.arrowIcon.startAnimation(animation);
	}

	@Override
	public final void onDismiss() {
		// Registered on the popup when it was created, so every close turns the arrow back.
		this.rotateArrow(false);
	}
}
