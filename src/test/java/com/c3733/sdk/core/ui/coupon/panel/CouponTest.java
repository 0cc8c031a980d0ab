/*
 * Covers the vouchers of the floating panel and of MyCouponActivity against the stub server's
 * fifteen coupons. It tests listing and taking one, claiming all, the expired hint, the detail
 * page, the my-vouchers tabs with paging and refresh, expanding a coupon, and the benefit tips
 * that open web pages. couponTab opens the panel's gift tab and then its voucher sub-tab, and
 * myCoupons goes on to my vouchers. card builds a list row through the adapter to reach one of its
 * private views by reflection. take, claimAll and direct AccountApi calls change server state,
 * each followed by an idle, before screens are read.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.coupon.MyCouponActivity;
import com.c3733.sdk.core.ui.download.DownloadButton;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.FloatIconView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.utils.SDKActivityUtil;
import com.example.myapplication.MainActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import testsupport.Ui;

/**
 * The coupons of the floating panel against the stand-in: 15 coupons, the last one gone, every third one expandable,
 * by fours of type 7 (with records), 1 (SVIP), 2 and 3 (that come with a savings card / SVIP), every fifth one gone once taken.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	private stub.StubServer server;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
	}

	@After
	public void stop() {
		server.stop();
	}

	private CouponView couponTab() throws Exception {
		// Opens the floating panel from its icon; the gift tab and then the voucher label must be
		// pressed in that order.
		Ui.find(FloatIconView.class).performClick();
		Ui.idle(10);
		Ui.tap(LocaleStrings.gift);
		// Matches the voucher label by exact text among the tab bar's TextViews and clicks it.
		for (View v : Ui.views(FloatTabsView.class)) {
			if (v instanceof TextView && LocaleStrings.voucher.contentEquals(((TextView) v).getText())) {
				v.performClick();
			}
		}
		Ui.idle(20);
		return Ui.find(CouponView.class);
	}

	/** The list row the page's adapter makes for the coupon of the given title, or one of the row's views. */
	private static View card(Class<?> page, String title, String field) throws Exception {
		for (View v : Ui.views(page)) {
			if (v instanceof ListView) {
				ListView list = (ListView) v;
				// The list adapter's positions count header rows too, so the loop starts after
				// them. getView with no convert view builds a new row, and clicks on it act
				// through the listeners the adapter attaches.
				for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					if (row instanceof CouponCard && title.equals(((CouponCard) row).data.title)) {
						if (field == null) {
							return row;
						}
						// field names a CouponCard view such as actionButton, labelText,
						// expandText or tipText, which reflection reaches.
						Field f = CouponCard.class.getDeclaredField(field);
						f.setAccessible(true);
						return (View) f.get(row);
					}
				}
			}
		}
		// The error carries the screen text, showing what was listed instead.
		throw new AssertionError("no card " + title + "\n" + Ui.screen());
	}

	/** The taken coupon's stand-in id is its place in the list, from 1. */
	private static void take(String... ids) throws InterruptedException {
		for (String id : ids) {
			// The anonymous callback overrides nothing, so the reply is ignored and only the
			// server-side change counts.
			AccountApi.takeCoupon(id, new ApiCallback() {
			});
		}
		Ui.idle(5);
	}

	private static void claimAll() throws InterruptedException {
		// Claims every coupon for the logged-in user without going through the panel.
		AccountApi.exchangeCoupon(new ApiCallback() {
		});
		Ui.idle(5);
	}

	private CouponPanelView myCoupons() throws Exception {
		couponTab();
		Ui.tap(LocaleStrings.viewMyVouchers);
		return Ui.find(CouponPanelView.class);
	}

	/** Taps the page's title-bar back arrow. */
	private static void back(Class<?> page) throws InterruptedException {
		for (View v : Ui.views(page)) {
			// The page's first clickable ImageView is taken as its back arrow.
			if (v instanceof ImageView && v.hasOnClickListeners()) {
				v.performClick();
				Ui.idle(10);
				return;
			}
		}
	}

	private static boolean showsPage(String page) {
		for (View v : Ui.views(View.class)) {
			// String.valueOf turns a null URL into the text null, so a WebView with nothing loaded
			// never matches.
			if (v instanceof WebView && String.valueOf(((WebView) v).getUrl()).contains(page)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void couponTabListsCouponsAndClaimsOne() throws Exception {
		Ui.login(activity, "player1", "secret1");
		CouponView tab = couponTab();
		// 15 coupons are listed but only 14 can be claimed, since the last one is gone.
		assertEquals(15, tab.coupons.size());
		assertEquals(14, tab.couponCount);
		assertTrue(Ui.screen(), Ui.showing(DownloadButton.class));
		assertEquals(LocaleStrings.claimVoucher, tab.actionButton.getText().toString());

		card(CouponView.class, "满30减5", "actionButton").performClick();
		Ui.idle(10);
		// Taking the first coupon marks it taken and lowers the claimable count from 14 to 13.
		assertTrue(tab.coupons.get(0).takeStatus);
		assertEquals(13, tab.couponCount);
	}

	/** A user registered by phone. */
	@Test
	public void claimAllTakesEveryCouponLeftForAPhoneBoundUser() throws Exception {
		// Registers a phone account: send an SMS code, read it back from the server, register with
		// it, then log in through the form.
		AccountApi.sendSmsCode("13900000001", "86", "1", false, new ApiCallback() {
		});
		Ui.idle(5);
		AccountApi.register("", server.lastCode("13900000001"), "13900000001", "secret1", new ApiCallback() {
		});
		Ui.idle(5);
		Ui.loginForm(activity, "13900000001", "secret1");
		Ui.click("切换账号");
		CouponView tab = couponTab();
		tab.actionButton.performClick();
		Ui.idle(10);
		// All 14 claimable coupons are claimed at once, leaving 0.
		assertTrue(Ui.screen(), Ui.screen().contains(String.format(LocaleStrings.vouchersClaimed, "14")));
		assertEquals(0, tab.couponCount);
		Ui.tap(LocaleStrings.gotIt);
		assertFalse("confirming closes the panel", Ui.showing(FloatView.class));
	}

	@Test
	public void theExpiredHintScrollsToTheCouponThatRanOut() throws Exception {
		Ui.login(activity, "player1", "secret1");
		claimAll();
		couponTab();
		// The coupon that ran out is out of view until the hint for 1 expired coupon is tapped.
		assertFalse(Ui.screen(), Ui.screen().contains("满388减60"));
		Ui.tap(String.format(LocaleStrings.expiredCountFormat, 1));
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.screen().contains("满388减60"));
	}

	@Test
	public void claimAllAsksForABoundPhoneFirst() throws Exception {
		Ui.login(activity, "player1", "secret1");
		CouponView tab = couponTab();
		tab.actionButton.performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.bindPhoneFirst));
		// Without a bound phone nothing is claimed, and the count stays at 14.
		assertEquals(14, tab.couponCount);
	}

	@Test
	public void aCouponTapOpensItsDetailWhoseBackCloses() throws Exception {
		Ui.login(activity, "player1", "secret1");
		couponTab();
		card(CouponView.class, "满68减10", null).performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.showing(CouponDetailView.class));
		assertTrue(Ui.screen(), Ui.screen().contains("满68减10"));
		back(CouponDetailView.class);
		assertFalse(Ui.screen(), Ui.showing(CouponDetailView.class));
	}

	@Test
	public void myCouponsShowsTheTakenCouponsItsRecordsAndExpandsOne() throws Exception {
		Ui.login(activity, "player1", "secret1");
		CouponView tab = couponTab();
		card(CouponView.class, "满30减5", "actionButton").performClick();
		Ui.idle(10);
		card(CouponView.class, "满68减10", "actionButton").performClick();
		Ui.idle(10);
		Ui.tap(LocaleStrings.viewMyVouchers);
		CouponPanelView mine = Ui.find(CouponPanelView.class);
		assertNotNull(Ui.screen(), mine);
		assertTrue(Ui.screen(), Ui.screen().contains("满68减10"));

		// labelText opens the coupon's records with a +￥5.00 entry; resetView returns the tabs to
		// their first view before the next card is used.
		card(CouponPanelView.class, "满30减5", "labelText").performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.showing(CouponListView.class));
		assertTrue(Ui.screen(), Ui.screen().contains("+￥5.00"));
		Ui.find(FloatTabsView.class).resetView();
		Ui.idle(10);

		// expandText opens the expand dialog; expanding and then using raises the 满30减5 coupon's
		// money from 5 to 10.
		card(CouponPanelView.class, "满30减5", "expandText").performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.showing(com.c3733.sdk.core.ui.coupon2.CouponView.class));
		Ui.tap(LocaleStrings.expandBigger);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.expandSuccessTitle));
		Ui.tap(LocaleStrings.use);
		assertFalse(Ui.screen(), Ui.showing(com.c3733.sdk.core.ui.coupon2.CouponView.class));
		assertEquals("10", ((CouponCard) card(CouponPanelView.class, "满30减5", null)).data.money);
	}

	@Test
	public void myCouponsTabsHoldTheUsableUsedAndExpiredCoupons() throws Exception {
		Ui.login(activity, "player1", "secret1");
		claimAll();
		// Redeeming coupon 2 moves it to the used tab.
		AccountApi.redeemCoupon("2", new ApiCallback() {
		});
		Ui.idle(5);
		CouponPanelView mine = myCoupons();
		// The usable tab's first page stops at 10 items.
		assertEquals(10, mine.firstPage.items.size());
		Ui.tap(LocaleStrings.used);
		// Tab indices are 0 usable, 1 used and 2 expired; thirdPage holds the used tab's items
		// here, and the expired page is found by scanning.
		assertEquals(1, mine.pager.getCurrentItem());
		assertEquals(1, mine.thirdPage.items.size());
		assertEquals("满68减10", mine.thirdPage.items.get(0).title);
		Ui.tap(LocaleStrings.expired);
		assertEquals(2, mine.pager.getCurrentItem());
		for (View v : Ui.views(CouponPanelView.class)) {
			// The expired page is the CouponPageView that is neither firstPage nor thirdPage, and
			// it holds 2 coupons.
			if (v instanceof CouponPageView && v != mine.firstPage && v != mine.thirdPage) {
				assertEquals(2, ((CouponPageView) v).items.size());
				assertEquals("满328减50", ((CouponPageView) v).items.get(0).title);
			}
		}
	}

	@Test
	public void myCouponsLoadMoreAndPullToRefresh() throws Exception {
		Ui.login(activity, "player1", "secret1");
		claimAll();
		CouponPageView usable = myCoupons().firstPage;
		ListView list = usable.recyclerView.getListView();
		// Selecting the last row and reporting an idle scroll state loads the next page, taking 10
		// items to 12.
		list.setSelection(list.getCount() - 1);
		Ui.idle(5);
		usable.recyclerView.getListView().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Ui.idle(10);
		assertEquals(12, usable.items.size());

		AccountApi.redeemCoupon("1", new ApiCallback() {
		});
		Ui.idle(5);
		// SwipeRefreshLayout keeps its listener in the private mListener, called here as if the
		// user pulled. After coupon 1 is redeemed, the refreshed tab holds 10 items and starts at
		// 满68减10.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(usable.recyclerView)).onRefresh();
		Ui.idle(10);
		assertEquals(10, usable.items.size());
		assertEquals("满68减10", usable.items.get(0).title);
	}

	@Test
	public void theBenefitTipsOpenTheSvipAndSavingsCardPages() throws Exception {
		Ui.login(activity, "player1", "secret1");
		// Coupons 3 and 8 are taken so that their cards carry tip texts; one tip leads to
		// svip.html and the other to savings_card.html.
		take("3", "8");
		myCoupons();
		card(CouponPanelView.class, "满6减3", "tipText").performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), showsPage("svip.html"));
		Ui.find(FloatTabsView.class).resetView();
		Ui.idle(10);
		card(CouponPanelView.class, "满128减20", "tipText").performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), showsPage("savings_card.html"));
	}

	@Test
	public void myCouponActivityUsesAnExpandedCouponInACouponDialogAndBackFinishesIt() throws Exception {
		Ui.login(activity, "player1", "secret1");
		take("1");
		AccountApi.expandCoupon("1", new ApiCallback() {
		});
		Ui.idle(5);
		// Starting MyCouponActivity records an intent on the example's shadow, which is replayed
		// into SDKActivity to host the page.
		SDKActivityUtil.startActivity(activity, MyCouponActivity.class);
		Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
		SDKActivity page = Robolectric.buildActivity(SDKActivity.class, started).setup().get();
		Ui.idle(20);
		CouponPanelView mine = Ui.find(CouponPanelView.class);
		card(CouponPanelView.class, "满30减5", "expandText").performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.showing(com.c3733.sdk.core.ui.coupon2.CouponView.class));
		Ui.tap(LocaleStrings.use);
		assertFalse(Ui.screen(), Ui.showing(com.c3733.sdk.core.ui.coupon2.CouponView.class));
		// Using the expanded coupon empties the usable tab, since it was the only one taken.
		assertTrue(Ui.screen(), mine.firstPage.items.isEmpty());
		back(CouponPanelView.class);
		// Back on the panel's title bar finishes the hosting activity.
		assertTrue(page.isFinishing());
	}

	@Test
	public void myCouponActivityOpensTheSavingsCardPageFromABenefitTip() throws Exception {
		Ui.login(activity, "player1", "secret1");
		take("3");
		SDKActivityUtil.startActivity(activity, MyCouponActivity.class);
		Robolectric.buildActivity(SDKActivity.class, Shadows.shadowOf(activity).getNextStartedActivity()).setup();
		Ui.idle(20);
		card(CouponPanelView.class, "满128减20", "tipText").performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), showsPage("savings_card.html"));
	}
}
