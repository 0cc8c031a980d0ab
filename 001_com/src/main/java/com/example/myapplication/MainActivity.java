/*
 * Sample game screen. onCreate registers for the SDK's init and logout broadcasts, shows a
 * blocking loading dialog and starts init. The receiver closes the dialog and shows the init
 * result. The buttons call login, logout, two test payments and exit through GameSDK.
 */
package com.example.myapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.LoginCallback;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPayListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.c3733.sdk.utils.SDKUtil;

/**
 * 接入SDK的示例游戏
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private TextView userInfo;
	private Dialog loading;

	/**
	 * Called on the main thread by LightBroadcastManager, so it may touch the views directly.
	 */
	private final BroadcastReceiver sdkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Logout only resets the text and leaves the loading dialog alone.
			if ("action.logout".equals(action)) {
				userInfo.setText("未登录");
				return;
			}
			// Null only if a broadcast arrives before showLoading has built the dialog.
			if (loading != null) {
				loading.dismiss();
			}
			if ("action.init.failure".equals(action)) {
				// The failure text comes from the broadcast's extras.
				userInfo.setText(SDKUtil.getInitFailureMessage(intent.getExtras()));
			} else {
				// Reached for the remaining action in the filter, action.init.success.
				userInfo.setText("初始化成功，未登录");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		userInfo = findViewById(R.id.tv_userInfo);
		int[] buttons = {R.id.btn_login, R.id.btn_logout, R.id.btn_pay_1fen, R.id.btn_pay_1yuan, R.id.btn_exit};
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		IntentFilter filter = new IntentFilter("action.init.success");
		filter.addAction("action.init.failure");
		filter.addAction("action.logout");
		// Registered before init starts, because sendBroadcast reaches only the receivers present
		// when it is called.
		LightBroadcastManager.getInstance().registerReceiver(sdkReceiver, filter);
		showLoading();
		GameSDK.defaultSDK().init(this);
	}

	private void showLoading() {
		loading = new Dialog(this, R.style.qk_game_style_loading);
		loading.setContentView(R.layout.qk_game_view_loading);
		// The dialog cannot be cancelled, so it stays until an init broadcast dismisses it.
		loading.setCancelable(false);
		ImageView image = loading.findViewById(R.id.qk_img_loading);
		((AnimationDrawable) image.getDrawable()).start();
		loading.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_login) {
			GameSDK.defaultSDK().login(this, new OnLoginListener() {
				@Override
				public void loginSuccess(LoginCallback callback) {
					userInfo.setText("mem_id: " + callback.mem_id + "\nuser_token: " + callback.user_token);
				}

				@Override
				public void loginCancel() {
					Toast.makeText(MainActivity.this, "取消登录", Toast.LENGTH_SHORT).show();
				}
			});
		} else if (id == R.id.btn_logout) {
			GameSDK.defaultSDK().logout();
		} else if (id == R.id.btn_pay_1fen) {
			// Both payment buttons share pay(), differing only in amount.
			pay(0.01);
		} else if (id == R.id.btn_pay_1yuan) {
			pay(1);
		} else if (id == R.id.btn_exit) {
			GameSDK.defaultSDK().exit(this, new OnExitListener() {
				@Override
				public void onExit() {
					finish();
				}

				@Override
				public void onBackGame() {
				}
			});
		}
	}

	private void pay(double amount) {
		PayParams params = new PayParams();
		params.amount = amount;
		params.serverid = "1";
		params.roleid = "10001";
		// Double formatting gives "0.01元礼包" for 0.01 and "1.0元礼包" for 1.
		params.productname = amount + "元礼包";
		params.productdesc = "示例商品";
		// The current time in milliseconds gives each press a different attach value.
		params.attach = "order-" + System.currentTimeMillis();
		GameSDK.defaultSDK().pay(this, params, new OnPayListener() {
			@Override
			public void paySuccess(String msg) {
				Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// After unregistering, any delivery still queued for this receiver is skipped.
		LightBroadcastManager.getInstance().unregisterReceiver(sdkReceiver);
		super.onDestroy();
	}
}
