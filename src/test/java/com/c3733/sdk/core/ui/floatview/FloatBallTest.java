package com.c3733.sdk.core.ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.jsbridge.BaseJSBridge;
import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.carddetail.GiftListPanel;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.floatview.view.FloatTabView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.ui.floatview.view.GatedFloatIconView;
import com.c3733.sdk.core.widget.TabBar;
import com.c3733.sdk.core.widget.dialog.GuideDialog;
import com.c3733.sdk.core.widget.dialog.NoticeDialog;
import com.c3733.sdk.core.widget.dialog.NoticeListDialog;
import com.c3733.sdk.utils.LightBroadcastManager;
import com.example.myapplication.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

import testsupport.Ui;

/** The floating ball from the example's login: drag, edge, idle, tap, panel tabs and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {
	private stub.StubServer server;
	private MainActivity activity;
	private GatedFloatIconView ball;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
		Ui.login(activity, "ball1", "secret1");
		ball = Ui.find(GatedFloatIconView.class);
		assertNotNull(Ui.screen(), ball);
	}

	@After
	public void stop() {
		server.stop();
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		ball.dispatchTouchEvent(e);
		e.recycle();
	}

	private void tap() throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, 5, 100);
		touch(MotionEvent.ACTION_UP, 5, 100);
		Ui.idle(10);
	}

	private static void send(String action, String extra, boolean value) throws InterruptedException {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent(action).putExtra(extra, value));
		Ui.idle(5);
	}

	private void back() throws InterruptedException {
		Ui.find(FloatView.class).getDialog().getDialog()
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Ui.idle(10);
	}

	@Test
	public void theCouponTipKeepsTheBallOutUntilATapOpensThePanelThenBackClosesItAndTheBallHalfHides() throws Exception {
		View icon = ball.getChildAt(0);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.couponTip));
		Ui.idle(25);
		assertEquals(1f, icon.getAlpha(), 0.01f);
		tap();
		assertTrue(Ui.screen(), Ui.showing(FloatMenuView3.class));
		assertEquals(View.GONE, ball.getVisibility());
		assertFalse(Ui.screen().contains(LocaleStrings.couponTip));
		back();
		assertFalse(Ui.showing(FloatView.class));
		assertEquals(View.VISIBLE, ball.getVisibility());
		Ui.idle(25);
		assertEquals(0.5f, icon.getAlpha(), 0.01f);
		assertTrue(icon.getTranslationX() < 0);
	}

	@Test
	public void aDraggedBallSnapsToTheNearerEdge() throws Exception {
		int width = activity.getWindow().getDecorView().getWidth();
		touch(MotionEvent.ACTION_DOWN, 5, 100);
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
		assertEquals("a bottom sheet in portrait", panel.panelHeight, panel.contentLayout.getHeight());
		TabBar tabs = Ui.find(TabBar.class);
		int[] ids = {4099, 4098, 4100, 4104};
		Class<?>[] pages = {FloatTabsView.class, FloatWebView.class, FloatTabView.class, FloatMenuView3.class};
		for (int i = 0; i < ids.length; i++) {
			tabs.findViewById(ids[i]).performClick();
			Ui.idle(10);
			assertTrue(pages[i].getSimpleName(), Ui.showing(pages[i]));
			assertEquals(ids[i], tabs.getSelectedId());
		}
		assertTrue("the mine page shows the stand-in's user", Ui.screen().contains("ball1"));
		tabs.findViewById(4098).performClick();
		Ui.idle(10);
		String url = Shadows.shadowOf(Ui.find(FloatWebView.class).getWebView()).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://") && url.endsWith("/float/sdk/home.html?hideBack=1"));
	}

	@Test
	@Config(qualifiers = "land")
	public void inLandscapeThePanelIsALeftPanel() throws Exception {
		tap();
		FloatView panel = Ui.find(FloatView.class);
		assertEquals(panel.getPixelWith750(830), panel.contentLayout.getWidth());
		assertTrue(panel.isHorizontal());
		TouchDragLayout content = Ui.find(TouchDragLayout.class);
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
		Ui.find(FloatView.class).performClick();
		Ui.idle(10);
		assertFalse("a tap beside the panel closes it", Ui.showing(FloatView.class));
	}

	@Test
	public void aGameActivityThatInitsAgainDropsTheOldBall() throws Exception {
		Ui.startExample();
		assertFalse(Ui.showing(GatedFloatIconView.class));
	}

	private static int notices() {
		int n = 0;
		for (View v : Ui.views(View.class)) {
			n += v instanceof NoticeDialog ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theFirstOpenShowsTheActivitiesAndTheNoticesOnceEach() throws Exception {
		List<FilterItem> activities = DataManager.getInstance().getActivities();
		List<FilterItem> notices = DataManager.getInstance().getNotices();
		try {
			activities.add(new FilterItem(new JSONObject().put("content", "<p>a</p>")));
			notices.add(new FilterItem(new JSONObject().put("content", "<p>n</p>")));
			tap();
			assertTrue(Ui.showing(NoticeListDialog.class));
			assertEquals(2, notices());
			back();
			tap();
			assertEquals(2, notices());
		} finally {
			activities.clear();
			notices.clear();
		}
	}

	@Test
	public void theBroadcastsReachTheBall() throws Exception {
		send("action.3733sdk.tool.state", "show_tool_float", true);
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
		send("action.3733sdk.hide_float", "", true);
		assertFalse(Ui.showing(GatedFloatIconView.class));
	}
}
