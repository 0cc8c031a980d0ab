/*
 * Drives the floating panel's welfare, rebate, feedback and task pages against stub.StubServer and
 * asserts on the text that Ui.screen() gathers from every visible window. Each test starts from
 * the same state: the server is up, the example activity is started, account wel1 is registered
 * and logged in, and the panel is open from the ball. Pages are reached by clicking TabBar
 * children by id and by tapping views by their exact text. After each action the main looper is
 * idled so HTTP replies reach the views before the asserts read them.
 */
package com.c3733.sdk.core.ui.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.download.DownloadButton;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.FloatIconView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.floatview.view.FloatTabView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.floatview.view.WebPanelView;
import com.c3733.sdk.core.ui.gift.GiftBarView;
import com.c3733.sdk.core.ui.info.FilterTabView;
import com.c3733.sdk.core.ui.info.MessageCenterView;
import com.c3733.sdk.core.ui.info.RoleInfoView;
import com.c3733.sdk.core.ui.info.TabContainerView;
import com.c3733.sdk.core.ui.welfare2.WelfareView;
import com.c3733.sdk.core.widget.TabBar;
import com.c3733.sdk.params.PayParams;
import com.example.myapplication.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.Ui;

/** The welfare tab, the rebate page and its records, and the feedback list of the floating panel. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
	private stub.StubServer server;
	private MainActivity activity;

	/**
	 * Order matters: the example's init talks to the server, so it must be listening first, and
	 * the ball only exists once the login has finished.
	 */
	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
		Ui.login(activity, "wel1", "secret1");
		Ui.find(FloatIconView.class).performClick();
		Ui.idle(10);
	}

	@After
	public void stop() {
		// Frees port 18733, which the next test's Ui.startServer binds again.
		server.stop();
	}

	/**
	 * Robolectric keeps a queue of the intents passed to startActivity; each call removes and
	 * returns the oldest one, or null when the queue is empty.
	 */
	private static Intent started() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theWelfareTabShowsTheAdAndTheItemsOfTwoTabs() throws Exception {
		Ui.find(TabBar.class).findViewById(4100).performClick();
		Ui.idle(20);
		Ui.tap(LocaleStrings.welfare);
		assertTrue(Ui.showing(WelfareView.class));
		String screen = Ui.screen();
		assertTrue(screen, screen.contains("每日福利, 领取金币") && screen.contains("当前小号："));
		// The first tab lists plain items with no entry marked "(券)"; the second tab, opened next,
		// lists those.
		assertTrue(screen, screen.contains("强化石") && screen.contains("300") && !screen.contains("(券)"));
		Ui.tap(LocaleStrings.buyItems);
		screen = Ui.screen();
		assertTrue(screen, screen.contains("坐骑礼盒(券)") && screen.contains("3张"));
		// the game-box app as an init reply would list it: the ad and the exchange open it there
		CacheStore.setPushUrls("[\"com.a3733.gamebox\"]");
		// Drains any intent queued earlier, so the next call returns the one the ad tap starts.
		started();
		Ui.tap("每日福利, 领取金币");
		Intent box = started();
		assertEquals("com.3733.action.sdk2box", box.getAction());
		Ui.tap(LocaleStrings.exchangeItems);
		Ui.tap(LocaleStrings.exchangeText);
		box = started();
		assertEquals("com.3733.action.sdk2box", box.getAction());
		// the header names the sub-account the login picked
		for (View v : Ui.views(WelfareView.class)) {
			// The header text is matched by prefix because the sub-account name after it comes
			// from the login; its parent gets the click rather than the text view, and the loop
			// stops at the first match.
			if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("当前小号：小号")) {
				((View) v.getParent()).performClick();
				break;
			}
		}
		// Thirty steps give three seconds of looper time for the gift bar's data to arrive.
		Ui.idle(30);
		assertTrue(Ui.screen(), Ui.showing(GiftBarView.class));
	}

	@Test
	public void aRebateAppliedForShowsInTheRecordsWithCopyAndDetail() throws Exception {
		Ui.find(TabBar.class).findViewById(4099).performClick();
		Ui.idle(10);
		Ui.find(FloatTabsView.class).selectTab(2);
		Ui.idle(10);
		// Delivers the window-visibility callback by hand; the rows asserted below are expected
		// only after it.
		Ui.find(FilterTabView.class).dispatchWindowVisibilityChanged(View.VISIBLE);
		Ui.idle(20);
		String screen = Ui.screen();
		assertTrue(screen, screen.contains("角色等级") && screen.contains("累计充值满100元"));
		assertTrue("the banner of loadHeaderData heads the list", Ui.showing(DownloadButton.class));
		Ui.tap(LocaleStrings.longTermActivities);
		screen = Ui.screen();
		// The long-term tab replaces the list, so the first tab's "角色等级" row must be gone.
		assertTrue(screen, screen.contains("成就") && screen.contains("宠物") && !screen.contains("角色等级"));
		Ui.tap("成就");
		assertTrue("a row opens its rules page", Ui.showing(WebPanelView.class));
		// Leaves the rules page so the currency-rebate tab can be tapped on the list again.
		Ui.find(FloatTabsView.class).handleBack();
		Ui.idle(10);
		Ui.tap(LocaleStrings.currencyRebate);
		Ui.tap("申请");
		assertTrue(Ui.screen(), Ui.showing(TabContainerView.class));
		// Only a TextView whose whole text equals the records label counts; a longer text that
		// merely contains it would not pass.
		assertTrue(Ui.screen(), Ui.views(TabContainerView.class).stream().anyMatch(v -> v instanceof TextView && LocaleStrings.applicationRecords.contentEquals(((TextView) v).getText())));
		screen = Ui.screen();
		assertTrue(screen, screen.contains("返利申请 #1") && screen.contains("审核中"));
		Ui.tap(LocaleStrings.copy);
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy button put the application number on the clipboard; it must match the one after
		// the "申请单号 " label in the screen captured before the copy.
		String code = clip.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(code, code.startsWith("RB") && screen.contains("申请单号 " + code));
		Ui.tap(LocaleStrings.claim);
		assertTrue(Ui.screen(), Ui.showing(RoleInfoView.class));
		Ui.find(FloatTabsView.class).handleBack();
		Ui.idle(10);
		Ui.tap("返利申请 #1");
		// The opened message puts its details label last in view order, so the screen text ends
		// with that label and its newline.
		assertTrue("a card opens its message", Ui.screen().endsWith(LocaleStrings.details + "\n"));
	}

	@Test
	public void theMessageButtonOfTheMinePageOpensTheFeedbackList() throws Exception {
		Ui.find(TabBar.class).findViewById(4104).performClick();
		Ui.idle(10);
		// The message button is read from the private field by reflection and clicked directly,
		// rather than found by its text.
		java.lang.reflect.Field button = FloatMenuView3.class.getDeclaredField("messageButton");
		button.setAccessible(true);
		((View) button.get(Ui.find(FloatMenuView3.class))).performClick();
		Ui.idle(30);
		assertTrue(Ui.showing(MessageCenterView.class));
		String screen = Ui.screen();
		assertTrue(screen, screen.contains("充值问题") && screen.contains("一般即时到账, 如有延迟请联系客服。")
				&& screen.contains("账号问题"));
	}

	/** The task page: the "earn gold" tab of the panel's welfare tabs. */
	private void openTasks() throws Exception {
		// Same tab id as the welfare test; the task list is its earn-gold tab.
		Ui.find(TabBar.class).findViewById(4100).performClick();
		Ui.idle(20);
		Ui.tap(LocaleStrings.earnGold);
	}

	/** Clicks the action button of the task row with the given title; a row's button comes before its title. */
	private static void press(String title, String button) throws Exception {
		// Views come in pre-order, so the scan remembers the latest matching button text and
		// clicks it once the title follows. For rows [领取, 完善资料], the first text is kept and then
		// clicked when the second is reached. A title with no button before it is passed over, and
		// a later button text replaces an earlier one. With no match the test fails, printing the
		// title and the screen.
		TextView action = null;
		for (View v : Ui.views(TaskListView.class)) {
			if (v instanceof TextView && button.contentEquals(((TextView) v).getText())) {
				action = (TextView) v;
			} else if (action != null && v instanceof TextView && title.contentEquals(((TextView) v).getText())) {
				action.performClick();
				Ui.idle(30);
				return;
			}
		}
		fail(title + "\n" + Ui.screen());
	}

	@Test
	public void theTaskPageClaimsADoneTaskAndSendsOpenOnesToTheirPages() throws Exception {
		// The nickname is set before the list opens, so the profile row below can be claimed; the
		// empty callback ignores the reply.
		AccountApi.updateNickname("小明", new ApiCallback() {
		});
		openTasks();
		String screen = Ui.screen();
		assertTrue(screen, screen.contains(LocaleStrings.doTasksForGold) && screen.contains("金币转盘")
				&& !screen.contains("每日充值") && screen.contains("累计充值Lv1(0/6)") && screen.contains("绑定邮箱"));
		Ui.tap(LocaleStrings.expandForMore);
		assertTrue(Ui.screen(), Ui.screen().contains("每日充值") && Ui.screen().contains(LocaleStrings.collapse));
		press("完善资料", LocaleStrings.claim);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.completed + "\n完善资料\n"));
		press("在线30分钟", LocaleStrings.goComplete);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.onlineTaskHint));
		// The online task only shows a hint and leaves the panel at its root page, while the daily
		// recharge row opens a page below it.
		assertTrue(Ui.find(FloatTabView.class).isAtRoot());
		press("每日充值", LocaleStrings.goComplete);
		assertFalse("the recharge page opens in the panel", Ui.find(FloatTabView.class).isAtRoot());
	}

	@Test
	public void aPayLevelIsClaimedOnceThePaidTotalReachesIt() throws Exception {
		PayParams params = new PayParams();
		// Amount 6 equals the target of level 1, which then reads 6/6 once paid.
		params.amount = 6;
		AccountApi.requestPay(params, new ApiCallback() {
		});
		Ui.idle(10);
		// The server does not mark orders paid by itself, so the first order is marked paid by
		// reflection before the task list is read.
		Ui.markPaid(server, 0);
		openTasks();
		press("累计充值Lv1(6/6)", LocaleStrings.claim);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.completed + "\n累计充值Lv1(6/6)\n"));
		// Clicking FloatView and then the ball again reopens the panel, so the mine page shows the
		// balances after the claim.
		Ui.find(FloatView.class).performClick();
		Ui.idle(10);
		Ui.find(FloatIconView.class).performClick();
		Ui.idle(10);
		// The claim is expected to show 50 gold while the platform coin stays 0, the two counts
		// listed apart.
		assertTrue("the mine page shows the earned 金币 apart from 平台币\n" + Ui.screen(),
				Ui.screen().contains("50\n" + LocaleStrings.gold) && Ui.screen().contains("\n0\n" + LocaleStrings.platformCoin));
		openTasks();
		String screen = Ui.screen();
		assertTrue("the reopened panel lists the tasks again\n" + screen, screen.contains("金币转盘"));
		assertFalse("a claimed level is not listed again", screen.contains("累计充值Lv1"));
	}
}
