/*
 * Checks the floating panel's gift tab against the stub server's gift data. It covers the list,
 * headers, sign-in days, claim-all, single claims, card detail, my-gifts and the draggable
 * quick-copy window. openGiftTab logs in and calls giftTab. giftTab opens the panel, picks the
 * gift tab and reports window visibility by hand so the panel loads. realName logs in itself, so
 * tests that use it call giftTab directly. row scrolls the list to a gift and reads private
 * CardItemView fields by reflection. The field helper looks up a declared field by name on one
 * class.
 */
package com.c3733.sdk.core.ui.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.carddetail.CardDetailView;
import com.c3733.sdk.core.ui.carddetail.CardListPage;
import com.c3733.sdk.core.ui.carddetail.GiftDialog;
import com.c3733.sdk.core.ui.carddetail.GiftItemView;
import com.c3733.sdk.core.ui.carddetail.GiftListPanel;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.view.FloatIconView;
import com.c3733.sdk.core.widget.CardItemView;
import com.c3733.sdk.core.widget.LoadMoreListView;
import com.c3733.sdk.core.widget.dialog.WebViewDialog;
import com.example.myapplication.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Ui;

/** The gift tab of the floating panel against the stand-in: 6 gifts (1 for members, 1 sold out), 7 sign-in days. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {
	/**
	 * Stopped in stop after every test.
	 */
	private stub.StubServer server;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		// A player reaches the panel by touch; Robolectric's windows start out of touch mode, where the
		// list's selection follows the header the banner reply removes and re-adds.
		new android.app.Instrumentation().setInTouchMode(true);
		activity = Ui.startExample();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Logs in first. Tests that already logged in through realName call giftTab instead, so the
	 * login is not repeated.
	 */
	private GiftPanelView openGiftTab() throws Exception {
		Ui.login(activity, "player1", "secret1");
		return giftTab();
	}

	private GiftPanelView giftTab() throws Exception {
		Ui.find(FloatIconView.class).performClick();
		Ui.idle(10);
		Ui.tap(LocaleStrings.gift);
		GiftPanelView panel = Ui.find(GiftPanelView.class);
		// Robolectric keeps every window's visibility GONE, so the panel hears "window shown" from here.
		panel.onWindowVisibilityChanged(View.VISIBLE);
		// The 20 idle steps let the gift list, banner and sign-in replies arrive before the caller
		// asserts.
		Ui.idle(20);
		return panel;
	}

	/** The account gets its real name, and the session takes the account's data again as a new login does. */
	private void realName() throws Exception {
		Ui.login(activity, "player1", "secret1");
		// The callback is empty and the reply is not read. The idle after it lets the submit
		// finish before the login that follows.
		AccountApi.submitRealName("张三", "110101199001011234", new ApiCallback() {
		});
		Ui.idle(10);
		AccountApi.login("player1", "secret1", new ApiCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				// The fresh login's reply goes through applyUserData into the session's user info,
				// as a real login would, so the session holds the real-name state.
				UserStore.applyUserData(activity, CoreApi.getUserInfo(), response, 0);
			}
		});
		Ui.idle(10);
	}

	private static LoadMoreListView list() {
		// Returns the first LoadMoreListView among GiftPanelView's views. get() throws if the tab
		// holds none.
		return (LoadMoreListView) Ui.views(GiftPanelView.class).stream()
				.filter(v -> v instanceof LoadMoreListView).findFirst().get();
	}

	/** A part of the list row that shows the gift of the given title: "primaryButton" or "cardLayout". */
	private static View row(GiftPanelView panel, String title, String part) throws Exception {
		LoadMoreListView list = list();
		// List positions count the headers first. With 2 headers, gift index 3 is position 5. If
		// two gifts share a title, the last one wins.
		for (int i = 0; i < panel.gifts.size(); i++) {
			if (panel.gifts.get(i).title.equals(title)) {
				list.setSelection(list.getHeaderViewsCount() + i);
			}
		}
		Ui.idle(5);
		// Only laid-out rows exist as views, which is why the list scrolls first. The private item
		// field holds each row's CardInfo, and part names a second private field to return.
		for (View v : Ui.views(CardItemView.class)) {
			if (v instanceof CardItemView) {
				java.lang.reflect.Field item = CardItemView.class.getDeclaredField("item");
				item.setAccessible(true);
				if (title.equals(((CardInfo) item.get(v)).title)) {
					java.lang.reflect.Field field = CardItemView.class.getDeclaredField(part);
					field.setAccessible(true);
					return (View) field.get(v);
				}
			}
		}
		// The screen dump shows which rows were laid out when none matched.
		throw new AssertionError("no row " + title + "\n" + Ui.screen());
	}

	@Test
	public void giftTabListsTheGiftsWithBannerSignInDaysAndClaimAll() throws Exception {
		GiftPanelView panel = openGiftTab();
		assertEquals(6, panel.gifts.size());
		assertEquals("新手礼包", panel.gifts.get(0).title);
		assertEquals(View.VISIBLE, panel.loadingView.getVisibility());
		assertEquals(2, list().getHeaderViewsCount());
		assertEquals(7, panel.pageBar.signInDays.size());
		// Of the 6 gifts, 1 is for members and 1 is sold out, which leaves 4 pending: 6 - 1 - 1 =
		// 4.
		assertEquals(4, panel.pendingCount);
		assertEquals(LocaleStrings.claim, panel.actionButton.getText().toString());

		LoadMoreListView list = list();
		// Scrolls to the last row and reports an idle scroll, which asks for more. With all 6
		// gifts already loaded, the count stays 6, so no rows are added twice.
		list.setSelection(list.getCount() - 1);
		Ui.idle(5);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Ui.idle(10);
		assertEquals(6, panel.gifts.size());
	}

	@Test
	public void pullToRefreshReloadsTheFirstPage() throws Exception {
		GiftPanelView panel = openGiftTab();
		// Claims gift 3 through the API, around the panel, so only a refresh shows it.
		// pendingCount then goes from 4 to 3.
		AccountApi.receiveCard(panel.gifts.get(3).id, new ApiCallback() {
		});
		Ui.idle(5);
		Object layout = field(GiftPanelView.class, "listContainer").get(panel);
		// Climbs from the container's runtime class until a class declares mListener, then calls
		// its onRefresh as a pull would.
		Class<?> type = layout.getClass();
		while (field(type, "mListener") == null) {
			type = type.getSuperclass();
		}
		Object listener = field(type, "mListener").get(layout);
		java.lang.reflect.Method onRefresh = listener.getClass().getMethod("onRefresh");
		onRefresh.setAccessible(true);
		onRefresh.invoke(listener);
		Ui.idle(10);
		assertEquals(6, panel.gifts.size());
		assertEquals(3, panel.pendingCount);
	}

	/**
	 * Searches only the declared fields of the given class, not those of its superclasses, so
	 * callers climb the hierarchy themselves. Returns null when the name is absent.
	 */
	private static java.lang.reflect.Field field(Class<?> type, String name) {
		for (java.lang.reflect.Field f : type.getDeclaredFields()) {
			if (f.getName().equals(name)) {
				f.setAccessible(true);
				return f;
			}
		}
		return null;
	}

	@Test
	public void claimAllNeedsRealNameFirst() throws Exception {
		GiftPanelView panel = openGiftTab();
		panel.actionButton.performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.realNameVerificationRequired));
		// The prompt stops claim-all before any claim, so the 4 pending gifts stay pending.
		assertEquals(4, panel.pendingCount);
		assertTrue(Ui.screen(), Ui.click(LocaleStrings.goVerify));
		// Going on to verify must not leave anything on the clipboard.
		assertFalse("nothing is copied", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
	}

	@Test
	public void claimAllClaimsEveryGiftThenTheHintScrollsToTheOneLeftAndTheDayRewardIsClaimed() throws Exception {
		realName();
		GiftPanelView panel = giftTab();
		panel.actionButton.performClick();
		Ui.idle(20);
		// The account has a real name now, so all 4 pending gifts are claimed and the hint reports
		// 1 left.
		assertTrue(Ui.screen(), Ui.screen().contains(String.format(LocaleStrings.giftsClaimed, 4)));
		assertEquals(0, panel.pendingCount);
		assertTrue(Ui.screen(), Ui.screen().contains(String.format(LocaleStrings.remainingClaimable, 1)));
		// Claim-all also touches day 0's reward, whose status reads 2 here and 1 once claimed
		// below.
		assertEquals(2, panel.pageBar.signInDays.get(0).status);

		LoadMoreListView list = list();
		// From the top of the list, tapping the hint scrolls so the first visible row is the first
		// gift, just past the headers.
		list.setSelection(0);
		Ui.tap(String.format(LocaleStrings.remainingClaimable, 1));
		assertEquals(list.getHeaderViewsCount(), list.getFirstVisiblePosition());

		list.setSelection(0);
		Ui.idle(5);
		// Finds the clickable TextView reading 领取 inside SignInView, the day reward's button.
		Ui.views(SignInView.class).stream().filter(v -> v instanceof TextView && v.hasOnClickListeners()
				&& "领取".contentEquals(((TextView) v).getText())).findFirst().get().performClick();
		Ui.idle(10);
		assertEquals(LocaleStrings.exchangeSuccess, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertEquals(1, panel.pageBar.signInDays.get(0).status);
	}

	@Test
	public void aDayWithAMembersRewardShowsTheVipRowWithItsOwnButton() throws Exception {
		GiftPanelView panel = openGiftTab();
		assertFalse(Ui.screen().contains("开通会员"));
		// The tap selects the third day, index 2. Its members' reward has vipStatus 0 and brings
		// up the join-members row.
		Ui.tap("累签3天");
		assertEquals(0, panel.pageBar.signInDays.get(2).vipStatus);
		assertTrue(Ui.screen(), Ui.screen().contains("开通会员"));
	}

	@Test
	public void receivingOneGiftFromItsRowShowsTheCodeAndAMembersGiftAsksToConfirm() throws Exception {
		GiftPanelView panel = openGiftTab();
		CardInfo card = panel.gifts.get(1);
		row(panel, card.title, "primaryButton").performClick();
		Ui.idle(10);
		// A single claim from the row fills the CardInfo with a 12-character code and lowers
		// pending from 4 to 3.
		assertEquals(12, card.giftCode.length());
		assertEquals(3, panel.pendingCount);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.giftCode + "：" + card.giftCode));

		// The members' gift asks to confirm first. Confirming opens a WebViewDialog.
		row(panel, "至尊礼包", "primaryButton").performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.screen().contains("该礼包为会员专享"));
		Ui.views(ConfirmDialog.class).stream().filter(v -> v instanceof TextView
				&& LocaleStrings.confirm.contentEquals(((TextView) v).getText())).findFirst().get().performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.showing(WebViewDialog.class));
	}

	@Test
	public void aRowTapOpensTheCardDetailWhoseReceiveShowsTheCodeDialogAndCopies() throws Exception {
		GiftPanelView panel = openGiftTab();
		CardInfo card = panel.gifts.get(2);
		// The row's card layout, not its button, opens the card detail, which shows the gift as
		// claimable.
		row(panel, card.title, "cardLayout").performClick();
		Ui.idle(10);
		CardDetailView detail = Ui.find(CardDetailView.class);
		assertNotNull(detail);
		assertTrue(Ui.screen(), Ui.views(CardDetailView.class).stream().anyMatch(v -> v instanceof TextView && "可领取".contentEquals(((TextView) v).getText())));
		Ui.tap(LocaleStrings.claim);
		GiftDialog dialog = Ui.find(GiftDialog.class);
		assertNotNull(Ui.screen(), dialog);
		// Copy puts the dialog's code on the clipboard. It is 12 characters long and also shown on
		// screen.
		Ui.tap(LocaleStrings.copy);
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		String code = clip.getPrimaryClip().getItemAt(0).getText().toString();
		assertEquals(12, code.length());
		assertTrue(Ui.screen(), Ui.screen().contains(code));
	}

	@Test
	public void myGiftsListsTheReceivedCodesAndTheQuickCopyWindowCopiesOne() throws Exception {
		GiftPanelView panel = openGiftTab();
		CardInfo card = panel.gifts.get(0);
		row(panel, card.title, "primaryButton").performClick();
		Ui.idle(10);
		// showSearch opens the my-gifts list. Only the one gift claimed above appears there.
		panel.presenter.showSearch();
		Ui.idle(20);
		assertTrue(Ui.screen(), Ui.screen().contains(card.giftCode));
		assertEquals("only the claimed gift", 1, Ui.views(CardListPage.class).stream().filter(v -> v instanceof GiftItemView).count());

		Ui.tap(LocaleStrings.copy);
		GiftListPanel window = Ui.find(GiftListPanel.class);
		assertNotNull(Ui.screen(), window);
		assertEquals(1, Ui.views(GiftListPanel.class).stream().filter(v -> v instanceof GiftItemView).count());
		// Clicking the single row in the quick-copy window copies that gift's code.
		Ui.views(GiftListPanel.class).stream().filter(v -> v instanceof GiftItemView).findFirst().get().performClick();
		ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(card.giftCode, clip.getPrimaryClip().getItemAt(0).getText().toString());

		// dragged by its top bar, the window follows the finger
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
		int x = params.x;
		int y = params.y;
		// Down at (10, 2), then move to (-20, 32): dx = -30 and dy = +30, so the window's x and y
		// shift by exactly those amounts.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 2, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, -20, 32, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, -20, 32, 0));
		Ui.idle(2);
		assertEquals(x - 30, ((WindowManager.LayoutParams) window.getLayoutParams()).x);
		assertEquals(y + 30, ((WindowManager.LayoutParams) window.getLayoutParams()).y);
		((View) field(GiftListPanel.class, "closeButton").get(window)).performClick();
		Ui.idle(5);
		assertFalse(Ui.showing(GiftListPanel.class));
	}
}
