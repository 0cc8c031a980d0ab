/*
 * Drives the example game's floating ball under Robolectric. Each test starts the stub server,
 * launches the example, logs in and finds the ball. It then feeds the ball synthetic touches,
 * clicks and LightBroadcastManager intents, and checks which panel views show. The touch, tap,
 * send and back helpers each end by idling, so the asserted state has settled. The back helper
 * reaches the panel's dialog through the FloatView on screen, so it needs an open panel. Setup
 * clears the activity, notice and bubble flags kept in the CoreApi and FloatPolicy singletons
 * before any test runs.
 */
package com.c3733.sdk.core.ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.FloatPolicy;
import com.c3733.sdk.core.jsbridge.BaseJSBridge;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.carddetail.GiftListPanel;
import com.c3733.sdk.core.ui.floatview.view.FloatCouponView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.ui.floatview.view.GatedFloatIconView;
import com.c3733.sdk.core.ui.floatview.view.HeaderView;
import com.c3733.sdk.core.ui.info.MessageCenterView;
import com.c3733.sdk.core.ui.tabs.CardPage;
import com.c3733.sdk.core.widget.DebugSettingsView;
import com.c3733.sdk.core.widget.TabBar;
import com.c3733.sdk.core.widget.dialog.DownloadProgressView;
import com.c3733.sdk.core.widget.dialog.GuideDialog;
import com.c3733.sdk.core.widget.dialog.NoticeDialog;
import com.c3733.sdk.core.widget.dialog.NoticeListDialog;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.example.myapplication.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import testsupport.Ui;

/** The floating ball from the example's login: drag, edge, idle, tap, panel tabs and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
	/**
	 * Started in start and stopped in stop. Tests change its replies through it, as
	 * aDebugAccountOpensTheDebugPanelFromTheMinePage does with setDebug.
	 */
	private stub.StubServer server;
	private MainActivity activity;
	/**
	 * The ball found after login. The touch helper dispatches straight to this view, so events
	 * skip window hit-testing and use coordinates local to the ball.
	 */
	private GatedFloatIconView ball;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
		Ui.login(activity, "ball1", "secret1");
		ball = Ui.find(GatedFloatIconView.class);
		// Passing Ui.screen() as the message puts the visible text in the failure report if no
		// ball was found.
		assertNotNull(Ui.screen(), ball);
		// Each test is a fresh run of the game: the once-a-run flags left by the tests before are unset.
		CoreApi.getCoreApi().setHasShowedActivities(false);
		CoreApi.getCoreApi().setHasShowedNotices(false);
		// A suppressed or already-clicked coupon bubble would not come back, and
		// aClosedPanelLeavesTheCouponBubbleWhoseTapOpensThePanelWithTheBadge needs it to appear.
		FloatPolicy.getInstance().setBubbleSuppressed(false);
		FloatPolicy.getInstance().setBubbleClicked(false);
	}

	@After
	public void stop() {
		// Stopping here lets the next test's start bring up its own server.
		server.stop();
	}

	/**
	 * Uses the same down time and event time, meta state 0, and coordinates local to the ball. The
	 * event is recycled after dispatch, so the ball must not hold on to it.
	 */
	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		ball.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * A down and an up at one point with no move between them, so the ball reads a tap, not a
	 * drag. The 10 idle steps let the panel open.
	 */
	private void tap() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, 5, 100);
		touch(MotionEvent.ACTION_UP, 5, 100);
		Ui.idle(10);
	}

	/**
	 * Sends an intent with one boolean extra through LightBroadcastManager, then idles 5 steps so
	 * the ball's receiver has changed the UI before the caller asserts.
	 */
	private static void send(String action, String extra, boolean value) throws InterruptedException {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent(action).putExtra(extra, value));
		Ui.idle(5);
	}

	/**
	 * Sends only ACTION_DOWN of BACK to the dialog inside the FloatView's dialog holder. The
	 * panel's close is asserted right after this, so the down alone is enough here.
	 */
	private void back() throws InterruptedException {
		Ui.find(FloatView.class).getDialog().getDialog()
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.idle(10);
	}

	@Test
	public void theCouponTipKeepsTheBallOutUntilATapOpensThePanelThenBackClosesItAndTheBallHalfHides() throws Exception {
		View icon = ball.getChildAt(0);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.couponTip));
		// While the coupon tip shows, this idle, which later fades the ball, leaves the icon fully
		// opaque.
		Ui.idle(25);
		assertEquals(1f, icon.getAlpha(), 0.01f);
		tap();
		assertTrue(Ui.screen(), Ui.showing(FloatMenuView3.class));
		// The ball is hidden while its panel is open. Closing the panel makes it visible again, as
		// checked below.
		assertEquals(View.GONE, ball.getVisibility());
		assertFalse(Ui.screen().contains(LocaleStrings.couponTip));
		back();
		assertFalse(Ui.showing(FloatView.class));
		assertEquals(View.VISIBLE, ball.getVisibility());
		// With the tip gone, the same 25-step idle fades the icon to 0.5 and slides it past the
		// left edge, so translationX is negative.
		Ui.idle(25);
		assertEquals(0.5f, icon.getAlpha(), 0.01f);
		assertTrue(icon.getTranslationX() < 0);
	}

	@Test
	public void aDraggedBallSnapsToTheNearerEdge() throws Exception {
		int width = activity.getWindow().getDecorView().getWidth();
		touch(MotionEvent.ACTION_DOWN, 5, 100);
		// The ball is dropped at width - 60, nearer the right edge than the left, so it snaps
		// flush to the right. For example, width 320 and a view size of 40 give lp.x = 280.
		touch(MotionEvent.ACTION_MOVE, width - 60, 150);
		touch(MotionEvent.ACTION_MOVE, width - 60, 150);
		touch(MotionEvent.ACTION_UP, width - 60, 150);
		Ui.idle(5);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
		assertEquals(width - ball.getViewSize(), lp.x);
	}

	@Test
	public void eachTabOfThePanelOpensItsPage() throws Exception {
		tap();
		FloatView panel = Ui.find(FloatView.class);
		// In portrait, the content's height must equal the panelHeight the panel computed.
		assertEquals("a bottom sheet in portrait", panel.panelHeight, panel.contentLayout.getHeight());
		TabBar tabs = Ui.find(TabBar.class);
		// The ids are paired by index with the page classes. After each click, that page shows and
		// the TabBar's selected id follows the click.
		int[] ids = {4099, 4098, 4100, 4104};
		Class<?>[] pages = {FloatTabsView.class, FloatWebView.class, FloatTabView.class, FloatMenuView3.class};
		for (int i = 0; i < ids.length; i++) {
			tabs.findViewById(ids[i]).performClick();
			Ui.idle(10);
			assertTrue(pages[i].getSimpleName(), Ui.showing(pages[i]));
			assertEquals(ids[i], tabs.getSelectedId());
		}
		// The loop ended on 4104, so this text comes from the mine page that is still showing.
		assertTrue("the mine page shows the stand-in's user and the sub-account playing\n" + Ui.screen(),
				Ui.screen().contains("ball1") && Ui.screen().contains("\n当前小号：小号"));
		tabs.findViewById(4100).performClick();
		Ui.idle(10);
		// The card page is the FloatWebView among CardPage's views. Its shadow WebView records the
		// last URL it was asked to load.
		FloatWebView card = (FloatWebView) Ui.views(CardPage.class).stream().filter(v -> v instanceof FloatWebView).findFirst().get();
		String cardUrl = Shadows.shadowOf(card.getWebView()).getLastLoadedUrl();
		assertTrue("the welfare tabs start on the savings card page: " + cardUrl, cardUrl.contains("/float/sdk/savings_card.html"));
		tabs.findViewById(4098).performClick();
		Ui.idle(10);
		String url = Shadows.shadowOf(Ui.find(FloatWebView.class).getWebView()).getLastLoadedUrl();
		// The home tab must load its page over plain http with hideBack=1 as the only query.
		assertTrue(url, url.startsWith("http://") && url.endsWith("/float/sdk/home.html?hideBack=1"));
	}

	@Test
	public void backBeforeTheWelfareTabHasLoadedClosesThePanel() throws Exception {
		tap();
		// No idle follows the click, so back comes before the welfare page has loaded. Back must
		// still close the whole panel.
		Ui.find(TabBar.class).findViewById(4100).performClick();
		back();
		assertFalse(Ui.screen(), Ui.showing(FloatView.class));
	}

	@Test
	public void eachEntryOfTheMinePageOpensItsPage() throws Exception {
		tap();
		// Finds the TextView reading LocaleStrings.mine and clicks the third child of its parent,
		// which the next assertion shows is the message button.
		for (View v : Ui.views(FloatMenuView3.class)) {
			if (v instanceof TextView && LocaleStrings.mine.contentEquals(((TextView) v).getText())) {
				((ViewGroup) v.getParent()).getChildAt(2).performClick();
			}
		}
		Ui.idle(10);
		assertTrue("the message button opens the message center", Ui.showing(MessageCenterView.class));
		back();
		// The entries are paired by index with the pages. Each is opened by its text and checked,
		// then back must return to the mine page.
		String[] entries = {"小号管理", "充值记录", "消息", LocaleStrings.goExchange};
		Class<?>[] pages = {FloatCouponView.class, HeaderView.class, FloatWebView.class, FloatMenuView.class};
		for (int i = 0; i < entries.length; i++) {
			assertTrue(entries[i] + "\n" + Ui.screen(), Ui.tap(entries[i]));
			assertTrue(entries[i], Ui.showing(pages[i]));
			// Only the wallet page, FloatMenuView, must show the account and a 0 balance. For the
			// other pages the first operand is already true.
			assertTrue("the wallet shows the account and its 平台币\n" + Ui.screen(), pages[i] != FloatMenuView.class
					|| Ui.screen().contains(LocaleStrings.account + "  ball1\n") && Ui.screen().contains(LocaleStrings.platformCoinBalance + "  0\n"));
			back();
			assertTrue(Ui.showing(FloatMenuView3.class));
		}
		assertTrue(Ui.tap("代金券"));
		// The voucher entry opens FloatTabsView with its ViewPager on item 1.
		assertEquals("the voucher tab", 1, ((ViewPager) Ui.views(FloatTabsView.class).stream()
				.filter(v -> v instanceof ViewPager).findFirst().get()).getCurrentItem());
		Ui.find(TabBar.class).findViewById(4104).performClick();
		Ui.idle(10);
		assertTrue(Ui.tap("加入Q群"));
		// getNextStartedActivity takes the oldest unread activity start recorded by Robolectric,
		// so each call matches the tap just before it.
		Intent qq = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(qq.getDataString(), qq.getDataString().endsWith("uin=123456"));
		assertTrue(Ui.tap("分享"));
		Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The share tap starts a chooser. The real send intent is inside it as EXTRA_INTENT, and
		// that intent carries the text.
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).startsWith("一起来玩"));
		assertTrue(Ui.tap("关闭"));
		assertFalse(Ui.showing(FloatView.class));
	}

	@Test
	public void theSubAccountPageSwitchesTheGameToTheSubAccountChosenByName() throws Exception {
		TextView game = activity.findViewById(com.example.myapplication.R.id.tv_userInfo);
		String before = game.getText().toString();
		tap();
		assertTrue(Ui.tap("小号管理"));
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.mySubAccounts));
		// Using before any sub-account is picked only shows the choose-one toast.
		Ui.tap(LocaleStrings.use);
		assertEquals(LocaleStrings.pleaseChooseSubAccount, Ui.toast());
		assertTrue(Ui.screen(), Ui.tap("小号1"));
		Ui.tap(LocaleStrings.use);
		// Only the first line, the mem_id line, is compared. It must change from the line shown
		// before the switch.
		String after = game.getText().toString().split("\n")[0];
		assertTrue(after + ", was " + before, after.startsWith("mem_id: ") && !after.equals(before.split("\n")[0]));
	}

	@Test
	public void aDebugAccountOpensTheDebugPanelFromTheMinePage() throws Exception {
		assertFalse(Ui.screen().contains("调试面板"));
		// The debug flag is set only now, after start checked that the debug entry was absent
		// before it.
		server.setDebug(true);
		tap();
		assertTrue(Ui.screen(), Ui.tap("调试面板"));
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Robolectric records the started intent but does not launch it. The test builds and sets
		// up SDKActivity with that intent to see DebugSettingsView.
		Robolectric.buildActivity(SDKActivity.class, intent).setup();
		Ui.idle(5);
		assertTrue(Ui.showing(DebugSettingsView.class));
	}

	@Test
	public void aMinimisedBoxDownloadGoesOnInTheEdgeBubbleWhoseTapInstallsIt() throws Exception {
		AppUtils.openGameBox(activity);
		// Minimising hides the progress view. The download goes on in the edge bubble, which then
		// shows the complete text.
		assertTrue(Ui.click(LocaleStrings.minimizeDownload));
		assertFalse(Ui.showing(DownloadProgressView.class));
		com.c3733.sdk.core.ui.floatview.download.FloatView bubble = Ui.find(com.c3733.sdk.core.ui.floatview.download.FloatView.class);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.downloadComplete));
		bubble.performClick();
		Ui.idle(5);
		assertFalse(Ui.showing(com.c3733.sdk.core.ui.floatview.download.FloatView.class));
		// A null here would mean the bubble tap started nothing. The started activity is the
		// install step.
		assertNotNull("installing starts", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeThePanelIsALeftPanel() throws Exception {
		tap();
		FloatView panel = Ui.find(FloatView.class);
		// In landscape the content is as wide as the 830 value passed through getPixelWith750, not
		// as tall as panelHeight.
		assertEquals(panel.getPixelWith750(830), panel.contentLayout.getWidth());
		assertTrue(panel.isHorizontal());
		TouchDragLayout content = Ui.find(TouchDragLayout.class);
		// A down at x 200, then moves to 180 and 20, then an up: a 180-pixel flick to the left
		// over the content.
		float[] xs = {200, 180, 20, 20};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < xs.length; i++) {
			long t = SystemClock.uptimeMillis();
			content.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], 100, 0));
		}
		Ui.idle(10);
		assertFalse("a flick to the left closes it", Ui.showing(FloatView.class));
		assertEquals(View.VISIBLE, ball.getVisibility());
		tap();
		// Clicking the FloatView itself, outside the content, closes the panel.
		Ui.find(FloatView.class).performClick();
		Ui.idle(10);
		assertFalse("a tap beside the panel closes it", Ui.showing(FloatView.class));
	}

	@Test
	public void aGameActivityThatInitsAgainDropsTheOldBall() throws Exception {
		// A second launch of the example runs init again. The ball from the first run must not
		// remain.
		Ui.startExample();
		assertFalse(Ui.showing(GatedFloatIconView.class));
	}

	/**
	 * Counts the NoticeDialog views among all views on screen.
	 */
	private static int notices() {
		int n = 0;
		for (View v : Ui.views(View.class)) {
			n += v instanceof NoticeDialog ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theFirstOpenShowsTheActivitiesAndTheNoticesOfTheInitReplyOnceEach() throws Exception {
		tap();
		assertTrue(Ui.showing(NoticeListDialog.class));
		// One dialog for each of the 2 notices DataManager holds from the init reply.
		assertEquals(2, notices());
		assertEquals(2, DataManager.getInstance().getNotices().size());
		back();
		tap();
		// The second open leaves the count at 2, so no second set of notices is added.
		assertEquals(2, notices());
	}

	@Test
	public void aClosedPanelLeavesTheCouponBubbleWhoseTapOpensThePanelWithTheBadge() throws Exception {
		// Reports a panel close as the panel itself would. With the flags reset in start, this
		// brings up the coupon bubble.
		FloatView.notifyFloatClosed();
		Ui.idle(5);
		bubble().performClick();
		Ui.idle(10);
		assertTrue(Ui.showing(FloatMenuView3.class));
		assertEquals(View.VISIBLE, ball.getBadgeView().getVisibility());
		back();
		FloatView.notifyFloatClosed();
		Ui.idle(5);
		// Clicking the bubble set the clicked flag, so a later close shows no bubble.
		assertNull("a tapped bubble stays away", bubble());
	}

	/** The bubble's button, beside its coupon text. */
	private static View bubble() {
		// Looks for a TextView showing the coupon tip whose parent is a FrameLayout, and returns
		// that layout's first child. Returns null when no such text is on screen.
		for (View v : Ui.views(View.class)) {
			if (v.getParent() instanceof FrameLayout && v instanceof TextView
					&& LocaleStrings.couponTip.contentEquals(((TextView) v).getText())) {
				return ((FrameLayout) v.getParent()).getChildAt(0);
			}
		}
		return null;
	}

	@Test
	public void theBroadcastsReachTheBall() throws Exception {
		send("action.3733sdk.tool.state", "show_tool_float", true);
		// For a user who has not seen the guide, the show-tool broadcast opens GuideDialog. The
		// false value closes it.
		assertTrue("a new user sees the guide before the speed menu", Ui.showing(GuideDialog.class));
		send("action.3733sdk.tool.state", "show_tool_float", false);
		assertFalse(Ui.showing(GuideDialog.class));
		send("action.3733sdk.gift.state", "show_gift_float", true);
		assertTrue(Ui.showing(GiftListPanel.class));
		send("action.3733sdk.gift.state", "show_gift_float", false);
		assertFalse(Ui.showing(GiftListPanel.class));
		tap();
		Ui.find(TabBar.class).findViewById(4098).performClick();
		Ui.idle(10);
		WebView web = Ui.find(FloatWebView.class).getWebView();
		((BaseJSBridge) Shadows.shadowOf(web).getJavascriptInterface("BOX"))
				.openInSdkWindow("{\"action_code\":10100,\"web_url\":\"http://localhost/help.html\"}");
		Ui.idle(10);
		assertEquals("the web page's action reaches the ball's panel", "http://localhost/help.html",
				Shadows.shadowOf(web).getLastLoadedUrl());
		back();
		// The extra key is empty and only the action matters. The hide broadcast removes the ball.
		send("action.3733sdk.hide_float", "", true);
		assertFalse(Ui.showing(GatedFloatIconView.class));
		// Each turn_over flips the ball's state: the first brings the hidden ball back, and the
		// second hides it again.
		send("action.3733sdk.turn_over", "", true);
		assertTrue("a turn brings the hidden ball back", Ui.showing(GatedFloatIconView.class));
		send("action.3733sdk.turn_over", "", true);
		assertFalse(Ui.showing(GatedFloatIconView.class));
	}
}
