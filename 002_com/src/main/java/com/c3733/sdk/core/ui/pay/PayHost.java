/*
 * Runs the payment flow as a stack of TitleBarView pages inside SDKActivity. start parks the
 * PayParams in a static field and launches SDKActivity with this class name; onCreate takes them,
 * puts WebPayPage at the bottom, and either places the order through AccountApi first or opens the
 * payment center at once when an order id is already set. showPage pushes pages, goBack pops them,
 * and popping the last one ends the payment.
 */
package com.c3733.sdk.core.ui.pay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.pay.PayManager;
import com.c3733.sdk.core.ui.h.paysuccess.PaySuccessView;
import com.c3733.sdk.core.ui.h.webpay.PayChannelPage;
import com.c3733.sdk.core.ui.h.webpay.PayDescPage;
import com.c3733.sdk.core.ui.h.webpay.TitleBarView;
import com.c3733.sdk.core.ui.h.webpay.WebPayPage;
import com.c3733.sdk.core.ui.h.wxpay.WeChatPayPage;
import com.c3733.sdk.params.PayParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页面：在SDKActivity中显示的页面栈，先向服务器下单，再在收银台网页(WebPayPage)中选择支付方式
 */
public final class PayHost extends BaseActivity {

	/** 等待打开的支付参数，由start交给新建的PayHost */
	private static PayParams pending;

	public PayParams payParams;
	private FrameLayout container;
	private final List<TitleBarView> pages = new ArrayList<>();
	private WebPayPage payPage;

	/**
	 * 打开支付页面
	 */
	public static void start(Context context, PayParams params) {
		// The params pass through this static field, not the intent, so a second start before the
		// activity is created replaces the first.
		pending = params;
		Intent intent = new Intent(context, SDKActivity.class);
		intent.putExtra("proxy_type", PayHost.class.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		payParams = pending;
		// Clearing the field at once means a later creation finds null and finishes instead of
		// reusing old params.
		pending = null;
		if (payParams == null) {
			finish();
			return;
		}
		container = new FrameLayout(getActivity());
		container.setBackgroundColor(0xffffffff);
		setContentView(container);
		payPage = new WebPayPage(this);
		showPage(payPage);
		// With no order id yet, the server places the order first and OrderCallback opens the
		// payment center once the id arrives.
		if (TextUtils.isEmpty(payParams.order_id)) {
			LoadingDialog.show(getActivity());
			AccountApi.requestPay(payParams, new OrderCallback(this));
		} else {
			payPage.postPayCenter();
		}
	}

	/** 下单结果：拿到订单号后在收银台打开它 */
	static final class OrderCallback extends ApiCallback {
		private final PayHost host;

		OrderCallback(PayHost host) {
			this.host = host;
		}

		@Override
		public void onSuccess(ApiResponse response) {
			LoadingDialog.dismiss();
			String orderId = response.getString("order_id");
			// A success without an order id is handled as a failure: the message is shown and the
			// payment ends as cancelled.
			if (response.isSuccess() && !TextUtils.isEmpty(orderId)) {
				host.payParams.order_id = orderId;
				host.payPage.postPayCenter();
			} else {
				onFailure(response.getCode(), response.getMessage());
			}
		}

		@Override
		public void onFailure(int code, String msg) {
			LoadingDialog.dismiss();
			com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
			host.finishPay(true);
		}
	}

	public Context getHostContext() {
		return getActivity();
	}

	public Context getActivityContext() {
		return getActivity();
	}

	public boolean isPortrait() {
		return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public void showPage(TitleBarView page) {
		// Only the top page is visible; the previous top is hidden, not removed, so goBack can
		// show it again.
		if (!pages.isEmpty()) {
			pages.get(pages.size() - 1).setVisibility(View.GONE);
		}
		pages.add(page);
		container.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** 关闭当前页面，已是最后一页时结束支付 */
	public void goBack() {
		// With one page or none, back ends the payment as cancelled instead of removing the
		// payment page.
		if (pages.size() <= 1) {
			finishPay(true);
			return;
		}
		TitleBarView page = pages.remove(pages.size() - 1);
		container.removeView(page);
		// The popped page leaves the container before its onDestroy runs, and the page under it
		// becomes visible again.
		page.onDestroy();
		pages.get(pages.size() - 1).setVisibility(View.VISIBLE);
	}

	public void closePage() {
		goBack();
	}

	public void showRecords() {
		showPage(new PayChannelPage(this));
	}

	public void showPayDescription() {
		showPage(new PayDescPage(this));
	}

	/** 收银台选了微信APP支付：pay_params为服务器给的微信预支付参数，交给微信SDK(WeChatPayPage) */
	public void payWithWeChat(String wechatParams) {
		payParams.pay_params = wechatParams;
		new WeChatPayPage(this, payParams).startPay();
	}

	/** 支付成功：提示后把结果交给游戏(PaySuccessView → CoreApi.paySuccess) */
	public void showPaySuccess(String msg) {
		PaySuccessView view = new PaySuccessView(this);
		if (!TextUtils.isEmpty(msg)) {
			view.setMessage(msg);
		}
		view.show();
	}

	/**
	 * 结束支付页面
	 *
	 * @param cancelled 未完成支付就离开(返回、下单失败)
	 */
	public void finishPay(boolean cancelled) {
		com.c3733.sdk.core.helper.Logger.log("finishPay", cancelled ? "cancelled" : "done");
		finish();
	}

	@Override
	protected boolean onBackPressed() {
		if (!pages.isEmpty()) {
			TitleBarView page = pages.get(pages.size() - 1);
			// The top page may consume back itself; only when it returns false is a page popped.
			if (page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
				return true;
			}
		}
		goBack();
		return true;
	}

	/** Back from the payment app (WeChat, Alipay): the server tells whether the order got paid. */
	@Override
	protected void onResume() {
		// Runs on each resume, so the result is queried again every time this page comes back.
		PayManager.getInstance().queryPayResult(payParams, this);
	}

	@Override
	protected void onPause() {
		// Pause reaches every page in the stack, hidden ones included.
		for (TitleBarView page : pages) {
			page.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		for (TitleBarView page : pages) {
			page.onDestroy();
		}
		pages.clear();
	}
}
