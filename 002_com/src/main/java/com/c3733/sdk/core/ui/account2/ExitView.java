/*
 * Shows a card with the pending account's name and a cancel button, then signs that account in
 * again using the login type last saved in AuthState. showItem stores the user and posts message 1
 * to the handler two seconds later. startLogin sends the request that matches the saved type, and
 * one of the callback classes reports the result back through Host. The cancel button, the back
 * key and failed replies all end in dismiss, which drops the delayed message, sets dismissed and
 * calls Host.cancelLogin.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.message.model.UiMessage;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.LoadingIndicator;
import com.c3733.sdk.core.widget.LoadingIndicatorBuilder;

/**
 * 自动登陆页，用户可点击按钮或按返回键取消登陆
 */
@SuppressLint("ResourceAsColor")
public final class ExitView extends BaseView {

	Host callback;
	/**
	 * Set only by dismiss; AutoLoginCallback, PasswordLoginCallback and ConfirmCallback2 skip
	 * their success handling once it is true, GuestLoginCallback all of its handling.
	 */
	boolean dismissed;
	/**
	 * Set by showItem; for login types 0 and 1 its credentials are sent, and their callbacks write
	 * server data back into this same object.
	 */
	UserInfo pendingItem; //要登陆的用户
	private ImageView logoView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView confirmButton;
	/**
	 * Set to true by startLogin as soon as a request goes out, and never reset in this class.
	 */
	boolean started;

	private LoadingIndicator loadingDialog;

	/**
	 * Carries message 1 from showItem, and the login callbacks post their delayed tasks here too;
	 * dismiss removes only message 1, so Runnables already posted still run.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new ExitHandler(this);

	public ExitView(Host callback, Context context) {
		super(context);
		this.callback = callback;
	}

	// 按已保存的登陆方式发起登陆
	static void startLogin(ExitView exitView) {
		// For types 0 and 1 pendingItem must already be set by showItem, since its fields are read
		// directly.
		exitView.started = true;
		// Type 0 sends the stored username and password, type 1 the stored token pair, and type 2
		// only the username saved in AuthState. Any other value, including the 3 that
		// DelayedAddTask stores, sends nothing.
		switch (AuthState.getLoginType()) {
			case 0:
				AccountApi.login(exitView.pendingItem.username, exitView.pendingItem.password,
						new AutoLoginCallback(exitView));
				break;
			case 1:
				AccountApi.loginWithToken(exitView.pendingItem.username, exitView.pendingItem.userId, null,
						exitView.pendingItem.token, exitView.pendingItem.refreshToken, new GuestLoginCallback(exitView));
				break;
			case 2: {
				String account = AuthState.getSavedUsername();
				AccountApi.loginWithAccount(account, new PasswordLoginCallback(exitView, account));
				break;
			}
			default:
				break;
		}
	}

	/**
	 * The field is cleared after dismissing, so repeat calls from dismiss, the delayed tasks and
	 * onDetachedFromWindow do nothing.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	protected final void onInit(Context context) {
	}

	@Override
	protected final void buildLayout(Context context) {
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		RelativeLayout panel = new RelativeLayout(context);
		// The panel is dp(446) wide and dp(112) tall, centred horizontally and pushed dp(140) down
		// from the top.
		LayoutParams params = new LinearLayout.LayoutParams(dp(446), dp(82 + 30));
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = dp(140);
		addView(panel, params);

		{
			// This blank view is added to ExitView itself, below the panel, not to the panel, and
			// takes up the remaining space.
			View topHilt = new View(context);
			addView(topHilt, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}

		panel.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(Color.WHITE, dp(11 * 2)));
		panel.setPadding(dp(20), dp(20), dp(20), dp(20));

		logoView = PrizeCard.createScaledImageView(context, "ic_3733_launcher");
		panel.addView(logoView, new RelativeLayout.LayoutParams(dp(36 * 2), dp(36 * 2)));

		confirmButton = PrizeCard.createPlainTextView(context, LocaleStrings.cancel, 0xFF3CD279, dp(13 * 2));
		confirmButton.setPadding(dp(10), dp(20), dp(10), dp(20));
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		panel.addView(confirmButton, params2);

		View divider = new View(context);
		// The divider needs an id because textPanel is placed LEFT_OF it, and its hash code serves
		// as that id.
		divider.setId(divider.hashCode());
		divider.setBackgroundColor(0xffdedede);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(dp(1), dp(12 * 2));
		params3.addRule(RelativeLayout.LEFT_OF, confirmButton.getId());
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		panel.addView(divider, params3);

		LinearLayout textPanel = new LinearLayout(context);
		textPanel.setOrientation(VERTICAL);
		textPanel.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Placing the text between the logo and the divider bounds its width, so the single-line
		// title is cut with an ellipsis instead of running under the cancel button.
		params4.addRule(RelativeLayout.RIGHT_OF, logoView.getId());
		params4.addRule(RelativeLayout.LEFT_OF, divider.getId());
		params4.leftMargin = dp(20);
		params4.rightMargin = dp(10);
		panel.addView(textPanel, params4);

		titleView = PrizeCard.createPlainTextView(context, "", Color.BLACK, dp(14 * 2));
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		textPanel.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		subtitleView = PrizeCard.createPlainTextView(context, LocaleStrings.autoLoggingIn, 0xff666666, dp(11 * 2));
		textPanel.addView(subtitleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected final void bindListeners() {
		confirmButton.setOnClickListener(this);
	}

	/**
	 * The login is not sent at once: message 1 arrives after 2000 ms, and during those two seconds
	 * the cancel button or back key can remove it through dismiss.
	 */
	public final void showItem(UserInfo item) {
		pendingItem = item;
		Message message = handler.obtainMessage();
		message.what = 1;
		handler.sendMessageDelayed(message, 2000L);

		// The indicator is attached to subtitleView and released only by dismissLoading.
		loadingDialog = new LoadingIndicatorBuilder().setTarget(subtitleView).build();

		titleView.setText(item.username);
	}

	public final void showMessage(UiMessage message) {
		loadingDialog = new LoadingIndicatorBuilder().setTarget(subtitleView).build();
		// A null or empty message becomes "", so the title and MessageLoginTask never receive null.
		String text = TextUtils.isEmpty(message.getMessage()) ? "" : message.getMessage();
		titleView.setText(text);
		// dismiss does not remove this Runnable; after a cancel, the later handling relies on the
		// dismissed flag.
		handler.postDelayed(new MessageLoginTask(this, message, text), 1000L);
	}

	@Override
	public final void onClick(View v) {
		if (v == confirmButton) {
			dismiss();
		}
	}

	/**
	 * The flag is set before Host.cancelLogin, so any callback that runs after the cancel already
	 * sees it.
	 */
	public final void dismiss() {
		dismissLoading();
		handler.removeMessages(1);
		dismissed = true;
		callback.cancelLogin();
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		dismissLoading();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's ACTION_DOWN is consumed; every other key returns false and is passed
		// on.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			dismiss();
			return true;
		}
		return false;
	}
}
