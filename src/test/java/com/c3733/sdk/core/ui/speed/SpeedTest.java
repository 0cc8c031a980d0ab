/*
 * Exercises the speed tool on SpeedEngine. Each test starts a server and the example, and through
 * showSpeedMenu logs in and clicks past the guide, so FloatSpeedView is on screen. The tests tap
 * the menu's images with synthetic touch events and drive the panel's speed page sliders directly.
 * Results are read back from SpeedConfig, AuthState and SpeedEngine.getSpeed. showSpeedMenu, tap,
 * image and all are static so that WebSpeedTest reuses them.
 */
package com.c3733.sdk.core.ui.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.Ui.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.config.SpeedConfig;
import com.c3733.sdk.core.ui.floatview.view.FloatSpeedView;
import com.c3733.sdk.core.ui.adapter2.ToolBoxAdapter;
import com.c3733.sdk.core.widget.ScrollImageView;
import com.c3733.sdk.core.widget.dialog.GuideDialog;
import com.example.myapplication.MainActivity;
import com.melvoto.speed.SpeedEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The speed tool: the floating speed menu and the speed page of the panel, on the stand-in engine. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
	private stub.StubServer server;

	@Before
	public void start() throws Exception {
		server = startServer();
		showSpeedMenu(startExample(), "speedy");
	}

	/** Logs in and steps through the speed menu's guide, from a stopped speed tool. */
	static void showSpeedMenu(MainActivity activity, String user) throws InterruptedException {
		// the speed state is process-wide and outlives a test
		SpeedConfig.getInstance().setRunning(false);
		// Both flags are set before login, which is when the menu and its guide come up.
		SpeedConfig.getInstance().setToolShowing(true);
		login(activity, user, "secret1");
		// the two-step guide of the speed menu comes first
		views(GuideDialog.class).get(1).performClick();
		// Index 1 is clicked on each guide step, so this control must stay second in the guide's
		// view order.
		views(GuideDialog.class).get(1).performClick();
		idle(10);
	}

	@After
	public void stop() {
		server.stop();
	}

	static void tap(View v) throws InterruptedException {
		// A down and an up at (5, 5), 50 ms apart on one time base, form a tap for views that
		// react to touch rather than to performClick.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(5);
	}

	/**
	 * Filters every view in Ui.views(View.class) by type, keeping view order, so the indexes 0 and
	 * 1 used by the tests address the same views on the same screen.
	 */
	static List<View> all(Class<?> type) {
		List<View> out = new ArrayList<>();
		for (View v : views(View.class)) {
			if (type.isInstance(v)) {
				out.add(v);
			}
		}
		return out;
	}

	@Test
	public void theSpeedMenuStartsSpeedsUpAndStopsTheGame() throws Exception {
		// Image 0 of FloatSpeedView starts the tool at 1.0. ScrollImageView 1 moves the speed from
		// 1.0 to 2.0 and ScrollImageView 0 from 2.0 to 1.9. A second tap on the icon stops the
		// tool and resets the speed to 1.0.
		View icon = image(FloatSpeedView.class, 0);
		tap(icon);
		assertTrue(SpeedConfig.getInstance().isRunning());
		assertEquals(1.0f, SpeedEngine.getSpeed(), 0.001f);
		tap(all(ScrollImageView.class).get(1));
		assertEquals(2.0f, SpeedEngine.getSpeed(), 0.001f);
		assertEquals("2.0", AuthState.getSpeedMultiple());
		tap(all(ScrollImageView.class).get(0));
		assertEquals(1.9f, SpeedEngine.getSpeed(), 0.001f);
		tap(icon);
		assertFalse(SpeedConfig.getInstance().isRunning());
		assertEquals(1.0f, SpeedEngine.getSpeed(), 0.001f);
	}

	/**
	 * The index counts ImageViews in Ui.views(page) order; an index past the last one throws.
	 */
	static View image(Class<?> page, int index) {
		List<View> images = new ArrayList<>();
		for (View v : views(page)) {
			if (v instanceof android.widget.ImageView) {
				images.add(v);
			}
		}
		return images.get(index);
	}

	@Test
	public void theSpeedPageSetsTheSpeedUpFactorWhichTheRunningMenuApplies() throws Exception {
		// The tool is started before the 加速器 card opens, so that the running menu applies the
		// chosen value when the page closes.
		tap(image(FloatSpeedView.class, 0));
		openCard("加速器");
		assertTrue(showing(SpeedView.class));
		assertFalse(showing(FloatSpeedView.class));
		SpeedSliderView slider = find(SpeedSliderView.class);
		// Progress 11 gives the multiple 2.1, and refresh must bring the seek bar back to 11.
		slider.onProgressChanged(null, 11, true);
		assertEquals("2.1", AuthState.getSpeedMultiple());
		slider.refresh();
		assertEquals(11, ((android.widget.SeekBar) all(android.widget.SeekBar.class).get(0)).getProgress());
		// Image 0 of SpeedView opens the tip with its text, and image 0 of SpeedTipView closes it.
		// Image 1 of SpeedView closes the page, the float menu returns and the engine runs at 2.1.
		image(SpeedView.class, 0).performClick();
		idle(10);
		assertTrue(screen(), screen().contains("加速后游戏内时间随之变快"));
		image(SpeedTipView.class, 0).performClick();
		idle(10);
		image(SpeedView.class, 1).performClick();
		idle(10);
		assertFalse(showing(SpeedView.class));
		assertTrue(showing(FloatSpeedView.class));
		assertEquals(2.1f, SpeedEngine.getSpeed(), 0.001f);
	}

	@Test
	public void theSpeedDownTabSlowsTheGameDown() throws Exception {
		tap(image(FloatSpeedView.class, 0));
		openCard("加速器");
		((ViewGroup) find(SpeedToggleView.class)).getChildAt(1).performClick();
		find(SpeedScaleSlider.class).onProgressChanged(null, 1, true);
		assertEquals(1, AuthState.getSpeedMode());
		assertEquals("0.2", AuthState.getSpeedValue());
		image(SpeedView.class, 1).performClick();
		idle(10);
		assertEquals(0.2f, SpeedEngine.getSpeed(), 0.001f);
	}

	@Test
	public void draggingTheSpeedMenuOntoTheDropAreaRemovesIt() throws Exception {
		FloatSpeedView menu = find(FloatSpeedView.class);
		android.util.DisplayMetrics screen = menu.getResources().getDisplayMetrics();
		// x is half the screen width, minus half the menu width, plus the 5 px of the down point;
		// on a 320 px screen with a 100 px menu, 160 - 50 + 5 = 115.
		float x = screen.widthPixels / 2f - menu.getViewWidth() / 2f + 5;
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// The move to (300, 300) starts the drag, and the move to the bottom edge brings up
		// SpeedRemoveFloatView. Lifting there removes the menu and clears the tool-showing flag.
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, screen.heightPixels, 0));
		idle(2);
		assertTrue(showing(SpeedRemoveFloatView.class));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, screen.heightPixels, 0));
		idle(5);
		assertFalse(showing(FloatSpeedView.class));
		assertFalse(showing(SpeedRemoveFloatView.class));
		assertFalse(SpeedConfig.getInstance().isToolShowing());
	}

	@Test
	public void theSmallWindowPageAsksForTheOverlayPermissionThenTurnsOn() throws Exception {
		// Without the overlay permission, the 小窗口 card shows PermissionGuideView and 立即启动 leaves
		// float mode off.
		openCard("小窗口");
		assertTrue(showing(PermissionGuideView.class));
		click("立即启动");
		assertFalse(AuthState.isFloatEnabled());
		// The permission is granted in Robolectric's settings, then the resume callback with null
		// turns float mode on.
		org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
		assertTrue(click("立即前往"));
		com.c3733.sdk.core.manager.FloatPermissionManager.getInstance().onActivityResumed(null);
		idle(5);
		assertTrue(AuthState.isFloatEnabled());
		assertTrue(screen(), screen().contains("关闭小窗模式"));
	}

	@Test
	public void toolCardClicksAreReportedAndOpenTheirPages() throws Exception {
		// Opening the two cards reports one click each to the server, counted under 17 and 35.
		openCard("攻略");
		openCard("连点器");
		assertEquals(1, server.toolClicks(17));
		assertEquals(1, server.toolClicks(35));
		openCard("会员");
		assertTrue(showing(com.c3733.sdk.core.ui.tool.view.MemberPanelView.class));
	}

	@Test
	public void theToolListPageLoadsTheCardsAndReportsAClick() throws Exception {
		// The gated icon opens the panel, then FloatView's private showContentPage is invoked by
		// reflection to reach ListPageView.
		find(com.c3733.sdk.core.ui.floatview.view.GatedFloatIconView.class).performClick();
		idle(30);
		java.lang.reflect.Method show = com.c3733.sdk.core.ui.floatview.FloatView.class.getDeclaredMethod("showContentPage");
		show.setAccessible(true);
		show.invoke(find(com.c3733.sdk.core.ui.floatview.FloatView.class));
		idle(30);
		ListPageView page = find(ListPageView.class);
		assertTrue(showing(ListPageView.class));
		// the first tool is the header card, the rest fill the grid; a recycled card shows its new item
		ToolBoxAdapter adapter = (ToolBoxAdapter) page.adapter;
		// Five items. The view built for item 0 is passed back as the convertView for item 1, and
		// must then show 连点器 and no longer 录屏.
		assertEquals(5, adapter.getCount());
		View recycled = adapter.getView(1, adapter.getView(0, null, page.gridView), page.gridView);
		assertTrue(texts(recycled).contains("连点器"));
		assertFalse(texts(recycled).contains("录屏"));
		// Clicking the header card reports one click under 54.
		page.headerCard.performClick();
		idle(10);
		assertEquals(1, server.toolClicks(54));
	}

	/**
	 * Joins the texts of all TextViews below v, each followed by "|"; a TextView's own children
	 * are not searched.
	 */
	static String texts(View v) {
		if (v instanceof android.widget.TextView) {
			return ((android.widget.TextView) v).getText() + "|";
		}
		StringBuilder out = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
