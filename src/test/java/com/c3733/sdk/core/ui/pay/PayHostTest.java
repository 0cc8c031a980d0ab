/*
 * Drives the example app's pay buttons through Robolectric and checks the cashier each one opens.
 * Each test logs in through Ui, taps a button and finds, among the started intents, the one whose
 * proxy_type extra names PayHost. It then builds that SDKActivity and works its WebView, title
 * menu and record list. Orders stay unpaid unless Ui.markPaid marks one. The pay helper keeps the
 * built controller in a field, so a test can later pause and resume the same cashier.
 */
package com.c3733.sdk.core.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.jsbridge.ClientJSInterface;
import com.c3733.sdk.core.net.AppConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.h.webpay.PayChannelPage;
import com.c3733.sdk.core.ui.floatview.view.FloatIconView;
import com.c3733.sdk.core.ui.h.paysuccess.PaySuccessView;
import com.c3733.sdk.core.ui.h.webpay.PayDescPage;
import com.c3733.sdk.core.ui.h.webpay.RecordView;
import com.c3733.sdk.core.ui.h.webpay.WebPayPage;
import com.c3733.sdk.core.widget.MenuItem;
import com.c3733.sdk.core.widget.TabBar;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import testsupport.Ui;

/** The example's pay buttons against the stand-in, which leaves every order unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayHostTest {
	/**
	 * A new server is started before each test and stopped after it, so every test begins with its
	 * own orders.
	 */
	private stub.StubServer server;
	/**
	 * The example's MainActivity, whose buttons start the pay flow.
	 */
	private MainActivity game;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		game = Ui.startExample();
	}

	@After
	public void stop() {
		// JUnit runs this after a failed test as well, so no server outlives its test.
		server.stop();
	}

	/** Taps a pay button and builds the SDKActivity that the pay call started. */
	private ActivityController<SDKActivity> controller;

	/**
	 * Clicking a pay button may queue other started activities first, so the loop drains the
	 * application's queue until it reaches the intent whose proxy_type equals PayHost's class
	 * name.
	 */
	private SDKActivity pay(int button) throws InterruptedException {
		game.findViewById(button).performClick();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (!PayHost.class.getName().equals(started.getStringExtra("proxy_type"))) {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// setup takes the activity through create, start and resume. The controller is kept in the
		// field so a test can pause and resume it later. The idle that follows gives the cashier
		// time before the caller inspects it.
		controller = Robolectric.buildActivity(SDKActivity.class, started).setup();
		Ui.idle(30);
		return controller.get();
	}

	/** Opens the cashier's title menu and picks the item. */
	private static void menu(String item) throws InterruptedException {
		// Keeps the last clickable ImageView inside WebPayPage as the menu button; with none, the
		// performClick below throws and fails the test.
		View button = null;
		for (View v : Ui.views(WebPayPage.class)) {
			if (v instanceof ImageView && v.hasOnClickListeners()) {
				button = v;
			}
		}
		button.performClick();
		Ui.idle(2);
		// Searches every ListView in Ui.views(View.class), not only those inside WebPayPage, and
		// clicks each row whose MenuItem label equals the item, passing a null view to
		// performItemClick.
		for (ListView list : Ui.views(View.class).stream().filter(ListView.class::isInstance).map(ListView.class::cast).toArray(ListView[]::new)) {
			for (int i = 0; i < list.getCount(); i++) {
				if (list.getItemAtPosition(i) instanceof MenuItem && item.equals(((MenuItem) list.getItemAtPosition(i)).label)) {
					list.performItemClick(null, i, i);
				}
			}
		}
		Ui.idle(10);
	}

	/**
	 * Searches the whole history of shown toasts, not only the latest; a toast whose view is not a
	 * TextView never matches.
	 */
	private static boolean toasted(String text) {
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (toast.getView() instanceof TextView && text.contentEquals(((TextView) toast.getView()).getText())) {
				return true;
			}
		}
		return false;
	}

	/** Whether a shown pay-record card holds both texts. */
	private static boolean card(String price, String status) {
		// For each view, collects descendants whose text contains price and those containing
		// status. The result is true only when that view is itself a RecordView holding both. The
		// text search matches on containment, so a price such as ¥ 1.0 would also match ¥ 1.00.
		for (View v : Ui.views(View.class)) {
			ArrayList<View> a = new ArrayList<>();
			ArrayList<View> b = new ArrayList<>();
			v.findViewsWithText(a, price, View.FIND_VIEWS_WITH_TEXT);
			v.findViewsWithText(b, status, View.FIND_VIEWS_WITH_TEXT);
			if (v instanceof RecordView && !a.isEmpty() && !b.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void payOneYuanThenOneFenAndCancelTheOrder() throws Exception {
		// First pass: the cashier for the 1 yuan order is closed through the WebChromeClient's
		// onCloseWindow, which finishes the activity.
		Ui.login(game, "payer1", "secret1");
		SDKActivity cashier = pay(R.id.btn_pay_1yuan);
		assertTrue(Ui.showing(WebPayPage.class));
		WebView web = Ui.find(WebView.class);
		shadowOf(web).getWebChromeClient().onCloseWindow(web);
		assertTrue(cashier.isFinishing());

		cashier = pay(R.id.btn_pay_1fen);
		// Second pass on a new cashier: the menu opens the instructions page, back returns to the
		// cashier, then the menu opens the records page.
		menu(LocaleStrings.rechargeInstructions);
		assertTrue(Ui.showing(PayDescPage.class));
		cashier.onBackPressed();
		menu(LocaleStrings.rechargeRecords);
		assertTrue(Ui.showing(PayChannelPage.class));
		// The unpaid tab lists the ¥ 1.0 order left by the first pass.
		Ui.click(LocaleStrings.unpaid);
		String screen = Ui.screen();
		assertTrue(screen, screen.contains("¥ 1.0"));
		// Cancelling goes through a confirm step; after the idle, both the 订单已取消 toast and the
		// canceled label must be present.
		Ui.click(LocaleStrings.cancelOrder);
		Ui.click(LocaleStrings.confirm);
		Ui.idle(10);
		assertTrue(toasted("订单已取消"));
		assertTrue(Ui.screen().contains(LocaleStrings.canceled));

		// The first back leaves the records for the cashier page, and the second finishes the
		// cashier; no payment-success toast may have appeared in the whole test.
		cashier.onBackPressed();
		assertTrue(Ui.showing(WebPayPage.class));
		cashier.onBackPressed();
		Ui.idle(5);
		assertTrue(cashier.isFinishing());
		assertFalse(ShadowToast.showedToast(LocaleStrings.paymentSuccess));
	}

	@Test
	public void notLoggedInTheOrderIsRefused() throws Exception {
		// After logout the order is refused: the cashier shows the login-expired toast and
		// finishes itself.
		game.findViewById(R.id.btn_logout).performClick();
		SDKActivity cashier = pay(R.id.btn_pay_1fen);
		assertTrue(toasted("登录已失效, 请重新登录"));
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void cashierLinks() throws Exception {
		Ui.login(game, "payer2", "secret2");
		SDKActivity cashier = pay(R.id.btn_pay_1fen);
		WebView web = Ui.find(WebView.class);
		// An https pay page is loaded by the WebView itself, with AppConfig's referer sent as the
		// Referer header.
		String wx = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, wx);
		assertEquals(wx, shadowOf(web).getLastLoadedUrl());
		assertEquals(AppConfig.getInstance().getReferer(), shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

		// A plain https link is loaded as it is.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/help.html");
		assertEquals("https://example.com/help.html", shadowOf(web).getLastLoadedUrl());
		// The weixin: link is not loaded; it is handed to a started activity whose intent data is
		// the link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=wx1");
		Intent app = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("weixin://wap/pay?prepayid=wx1", app.getDataString());

		// This link is not loaded by the WebView: the last loaded URL stays the previous help
		// page.
		String alipay = "https://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assigned_eruntime=1";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, alipay);
		assertEquals("https://example.com/help.html", shadowOf(web).getLastLoadedUrl());
		// Alipay's SDK took the link and, on its own thread, gave no return page: the cashier reloads.
		for (int i = 0; i < 250 && shadowOf(web).getReloadInvocations() == 0; i++) {
			Ui.idle(1);
		}
		// The reload is polled for up to 250 idle rounds; exactly one must have happened.
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// The cashier's WeChat app pay: WeChat's SDK jar is not there, so nothing is sent.
		Logger.enabled = true;
		((ClientJSInterface) shadowOf(web).getJavascriptInterface("client")).wxPay("{\"appid\":\"wx1\",\"prepayid\":\"p1\"}");
		// Logging is on only around the call, so the first sendReq log entry is this call's
		// message. No activity is started.
		Ui.idle(2);
		Logger.enabled = false;
		assertEquals("api is null", ShadowLog.getLogsForTag("sendReq").get(0).msg);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aPaidOrderShowsTheSuccessThenThePanelShowsBothRecordTabs() throws Exception {
		Ui.login(game, "payer3", "secret3");
		// A 1 fen order is created and left at once, so the records later hold an unpaid order
		// beside the paid one.
		pay(R.id.btn_pay_1fen).onBackPressed();
		SDKActivity cashier = pay(R.id.btn_pay_1yuan);
		// Ui.markPaid with 1 marks an order paid, and the later card checks show it is the ¥ 1.0
		// one. Pausing and resuming the stored controller brings up PaySuccessView.
		Ui.markPaid(server, 1);
		controller.pause().resume();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.views(PaySuccessView.class).stream()
				.anyMatch(v -> v instanceof TextView && LocaleStrings.paymentSuccess.contentEquals(((TextView) v).getText())));
		// Clicking the success view's OK text shows the payment-success toast and finishes the
		// cashier.
		Ui.views(PaySuccessView.class).stream().filter(v -> v instanceof TextView
				&& LocaleStrings.ok.contentEquals(((TextView) v).getText())).findFirst().get().performClick();
		assertTrue(ShadowToast.showedToast(LocaleStrings.paymentSuccess));
		assertTrue(cashier.isFinishing());

		// The floating icon opens the panel, then the tab with id 4104 and the 充值记录 entry are
		// tapped to reach the records page.
		Ui.find(FloatIconView.class).performClick();
		Ui.idle(10);
		Ui.find(TabBar.class).findViewById(4104).performClick();
		Ui.idle(10);
		Ui.tap("充值记录");
		assertTrue(Ui.screen(), Ui.showing(PayChannelPage.class));
		assertTrue(Ui.screen(), card("¥ 1.0", LocaleStrings.paymentSuccess));
		assertTrue(Ui.screen(), card("¥ 0.01", LocaleStrings.unpaid));
		// The ¥ 1.0 order appears only as paid; no unpaid card carries that price.
		assertFalse(card("¥ 1.0", LocaleStrings.unpaid));
	}
}
