/*
 * Drives the example app under Robolectric against a local stub server to check the SDK's pop-ups.
 * These cover the login-time notice, the ad and game-box download dialogs, the activity ads of the
 * BOX JavaScript bridge, the splash view, and the game-box guide that downloads the box APK and
 * asks for install permission. start gives each test a fresh server and clears the download
 * controller singleton, and stop shuts the server down. openNext builds the next activity the SDK
 * started, and reloginShowsAd repeats a logout and saved-account login. Ads record the id they
 * last showed into CacheStore slots, which the assertions read back.
 */
package com.c3733.sdk.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.jsbridge.BaseJSBridge;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.download.FloatDownloadController;
import com.c3733.sdk.core.ui.floatview.phonebind.FloatAdView;
import com.c3733.sdk.core.ui.popup.TipDialog;
import com.c3733.sdk.core.ui.webview.WebViewActivity;
import com.c3733.sdk.core.widget.SplashView;
import com.c3733.sdk.core.widget.dialog.AdWebDialog;
import com.c3733.sdk.core.widget.dialog.DownloadDialog;
import com.c3733.sdk.core.widget.dialog.DownloadProgressView;
import com.c3733.sdk.core.widget.dialog.PromptDialog;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import testsupport.Ui;

/** Pop-ups around login, the web page proxy and its BOX bridge, the game-box guide with its download and install. */
@RunWith(RobolectricTestRunner.class)
public class PopupJobsTest {
	/**
	 * Configured through its setters before the example starts or logs in, since the pop-ups come
	 * from the replies to those requests.
	 */
	private stub.StubServer server;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		// the download controller is a process-wide singleton: an earlier test's one writes to that test's files
		java.lang.reflect.Field instance = FloatDownloadController.class.getDeclaredField("instance");
		// The field is read reflectively, so setAccessible lets set reach it whatever its
		// modifier; set takes a null target because the field is static.
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The next activity the SDK started, created. */
	private static Activity openNext() throws InterruptedException {
		// Takes the next intent from the application shadow's queue of started activities; the
		// assertion turns an empty queue into a clear failure.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		// SDK pages are hosted by SDKActivity, so the recorded intent is replayed into it and
		// setup drives it through create, start and resume.
		Activity page = Robolectric.buildActivity(SDKActivity.class, intent).setup().get();
		Ui.idle(10);
		return page;
	}

	@Test
	public void loginShowsTheServerNoticeTheBoxBannerAndWithPopupsOnTheLoginActivityAd() throws Exception {
		// Both settings must be made before startExample and login, because the notice and pop-up
		// flags arrive in the replies to those calls.
		server.setPopup(true);
		server.setNotice("账号存在风险, 请尽快绑定手机");
		MainActivity activity = Ui.startExample();
		Ui.login(activity, "popup01", "pass123");
		// Passing Ui.screen() as the message makes a failing assertion print the visible text.
		assertTrue(Ui.screen(), Ui.showing(TipDialog.class));
		assertTrue(Ui.screen(), Ui.screen().contains("公告\n欢迎来到游戏, 祝您游戏愉快!"));
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.kindReminder + "\n账号存在风险, 请尽快绑定手机"));
		assertTrue(Ui.screen(), Ui.showing(FloatAdView.class));
		assertTrue(Ui.screen(), Ui.showing(DownloadDialog.class));
		assertTrue(Ui.click(LocaleStrings.downloadNow));
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.downloadComplete));
		// The box APK must land under apk_3733 in the files directory and exceed 64 * 1024 = 65536
		// bytes, which rules out an empty or cut-off download.
		assertTrue(new File(activity.getFilesDir(), "apk_3733/gamebox3733.apk").length() > 64 * 1024);
		// Slot 1 keeps the id of the activity ad last shown at login; pop1 is the first ad the
		// server lists.
		assertEquals("pop1", CacheStore.getString(1));
	}

	@Test
	public void theWebPageBridgeShowsActivityAdsOncePerIdResumingAfterTheLastShown() throws Exception {
		MainActivity activity = Ui.startExample();
		Ui.login(activity, "popup02", "pass123");
		// 18733 is the stub server's port on the loopback address, so the page comes from it.
		String url = "http://127.0.0.1:18733/float/sdk/page.html";
		WebViewActivity.start(activity, url);
		Activity page = openNext();
		WebView web = (WebView) Ui.find(WebView.class);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		// The SDK registers its bridge under the JavaScript name BOX; calling showActivityAd
		// directly stands for the page script's call.
		BaseJSBridge box = (BaseJSBridge) shadowOf(web).getJavascriptInterface("BOX");
		// Id 3 records into CacheStore slot 3, which the assertion below reads.
		box.showActivityAd(3);
		Ui.idle(20);
		assertTrue(Ui.screen(), Ui.showing(FloatAdView.class));
		assertEquals("pop1", CacheStore.getString(3));
		// Opting out on the first ad must keep the second call below from showing it again.
		assertTrue(Ui.click("今日不再提示"));
		// Closes the ad dialog so the next call starts from an empty screen.
		ShadowDialog.getLatestDialog().dismiss();
		Ui.idle(5);
		box.showActivityAd(3);
		Ui.idle(20);
		assertFalse(Ui.showing(FloatAdView.class));
		// the saved account logs in again: a new session asks again, and the next ad is a web page
		reloginShowsAd(activity, box, AdWebDialog.class);
		assertEquals("pop2", CacheStore.getString(3));
		// the order wraps around, but the first ad was not to be shown again today
		reloginShowsAd(activity, box, AdWebDialog.class);
		// the page's title bar: back returns to the page before, close closes it
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).pushEntryToHistory(url + "?next");
		// The title bar is the first child of the WebView's parent; its second child is back and
		// its third is close.
		ViewGroup bar = (ViewGroup) ((ViewGroup) web.getParent()).getChildAt(0);
		bar.getChildAt(1).performClick();
		// Exactly one goBack call, as counted by the WebView's shadow.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		bar.getChildAt(2).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void anAdTheServerNoLongerListsStartsTheOrderAtTheFirstAd() throws Exception {
		MainActivity activity = Ui.startExample();
		Ui.login(activity, "popup03", "pass123");
		WebViewActivity.start(activity, "http://127.0.0.1:18733/float/sdk/page.html");
		openNext();
		BaseJSBridge box = (BaseJSBridge) shadowOf((WebView) Ui.find(WebView.class)).getJavascriptInterface("BOX");
		box.showActivityAd(3);
		Ui.idle(20);
		ShadowDialog.getLatestDialog().dismiss();
		// An id the server no longer lists makes the next ad start from the first entry, so pop1
		// is shown and recorded again.
		CacheStore.putString(3, "gone");
		reloginShowsAd(activity, box, FloatAdView.class);
		assertEquals("pop1", CacheStore.getString(3));
	}

	/**
	 * Logs out and back in through the example's buttons, picks the saved account in the chooser,
	 * then calls showActivityAd(3) and expects a pop-up of class ad. It dismisses the pop-up so
	 * that the next cycle starts clean. The fresh session is what lets an id shown earlier be
	 * asked for again.
	 */
	private static void reloginShowsAd(MainActivity activity, BaseJSBridge box, Class<?> ad) throws Exception {
		activity.findViewById(R.id.btn_logout).performClick();
		Ui.idle(5);
		activity.findViewById(R.id.btn_login).performClick();
		Ui.idle(30);
		// The login button opens the saved-account chooser, and this option must be clicked before
		// a session exists.
		assertTrue(Ui.screen(), Ui.click("使用小号登录"));
		box.showActivityAd(3);
		Ui.idle(20);
		assertTrue(Ui.screen(), Ui.showing(ad));
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void theSdkStartShowsTheSplashForThreeSeconds() throws Exception {
		// setup creates and resumes the example activity on its own, leaving the SDK start to show
		// its splash.
		Robolectric.buildActivity(MainActivity.class).setup();
		Ui.idle(25);
		// Visible after the first idle pass and gone after the second, a span the test name puts
		// at three seconds.
		assertTrue(Ui.showing(SplashView.class));
		Ui.idle(10);
		assertFalse(Ui.showing(SplashView.class));
	}

	/** The example holds no QUERY_ALL_PACKAGES: each box package of the init reply is tried, none answers. */
	@Test
	public void withoutTheBoxAppTheGuideDownloadsTheBoxAndInstallsItAfterThePermission() throws Exception {
		// Package names for the box app in the init reply; none is installed on the Robolectric
		// device.
		server.setBoxPackages("com.example.gamebox", "com.example.gamebox.lite");
		MainActivity activity = Ui.startExample();
		// With checkActivities on, starting an activity that nothing resolves throws, which makes
		// launching the box fail. It is switched off again below so the SDK's own pages can start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Navigator.openAction(activity, new ActionEntity(1000, "http://127.0.0.1:18733/float/box/index.html"), true);
		Ui.idle(5);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.downloadGameBoxPrompt));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// Clicks the prompt's TextView whose text equals the confirm label.
		for (View v : Ui.views(PromptDialog.class)) {
			if (v instanceof TextView && LocaleStrings.confirm.contentEquals(((TextView) v).getText())) {
				v.performClick();
			}
		}
		assertTrue(Ui.screen(), Ui.showing(DownloadProgressView.class));
		Ui.idle(30);
		assertFalse(Ui.showing(DownloadProgressView.class));
		File apk = new File(activity.getFilesDir(), "apk_3733/gamebox3733.apk");
		assertTrue(apk.length() > 64 * 1024);
		// After the download the SDK starts a permission page in SDKActivity, and that page asks
		// the system settings for unknown-source install access.
		Activity permission = openNext();
		Intent settings = shadowOf(permission).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
		// Answering RESULT_OK makes the page start the install intent and finish itself.
		shadowOf(permission).receiveResult(settings, Activity.RESULT_OK, null);
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The APK is handed out as a content URI through the app's FileProvider authority, keeping
		// the apk_3733 path.
		assertEquals("content://com.example.myapplication.3733fileProvider/apk_3733/gamebox3733.apk",
				install.getData().toString());
		assertTrue(permission.isFinishing());
	}
}
