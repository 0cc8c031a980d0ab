package com.c3733.sdk.core.ui.coupon.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.coupon.MyCouponActivity;
import com.c3733.sdk.core.ui.floatview.view.FloatIconView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.utils.SDKActivityUtil;
import com.example.myapplication.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

import testsupport.Ui;

/** The coupon tab of the floating panel against the stand-in: 12 coupons, the last one gone, every third one expandable. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	private stub.StubServer server;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
		Ui.login(activity, "player1", "secret1");
	}

	@After
	public void stop() {
		server.stop();
	}

	private CouponView couponTab() throws Exception {
		Ui.find(FloatIconView.class).performClick();
		Ui.idle(10);
		Ui.tap(LocaleStrings.gift);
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
				for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
					View row = list.getAdapter().getView(i, null, list);
					if (row instanceof CouponCard && title.equals(((CouponCard) row).data.title)) {
						if (field == null) {
							return row;
						}
						Field f = CouponCard.class.getDeclaredField(field);
						f.setAccessible(true);
						return (View) f.get(row);
					}
				}
			}
		}
		throw new AssertionError("no card " + title + "\n" + Ui.screen());
	}

	@Test
	public void couponTabListsCouponsAndClaimsOne() throws Exception {
		CouponView tab = couponTab();
		assertEquals(10, tab.coupons.size());
		assertEquals(11, tab.couponCount);
		assertEquals(LocaleStrings.claimVoucher, tab.actionButton.getText().toString());

		card(CouponView.class, "满30减5", "actionButton").performClick();
		Ui.idle(10);
		assertTrue(tab.coupons.get(0).takeStatus);
		assertEquals(10, tab.couponCount);
	}

	@Test
	public void claimAllAsksForABoundPhoneFirst() throws Exception {
		CouponView tab = couponTab();
		tab.actionButton.performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.bindPhoneFirst));
		assertEquals(11, tab.couponCount);
	}

	@Test
	public void aCouponTapOpensItsDetail() throws Exception {
		couponTab();
		card(CouponView.class, "满68减10", null).performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.showing(CouponDetailView.class));
		assertTrue(Ui.screen(), Ui.screen().contains("满68减10"));
	}

	@Test
	public void myCouponsShowsTheTakenCouponsItsRecordsAndExpandsOne() throws Exception {
		CouponView tab = couponTab();
		card(CouponView.class, "满30减5", "actionButton").performClick();
		Ui.idle(10);
		card(CouponView.class, "满68减10", "actionButton").performClick();
		Ui.idle(10);
		Ui.tap(LocaleStrings.viewMyVouchers);
		CouponPanelView mine = Ui.find(CouponPanelView.class);
		assertNotNull(Ui.screen(), mine);
		assertTrue(Ui.screen(), Ui.screen().contains("满68减10"));

		card(CouponPanelView.class, "满30减5", "labelText").performClick();
		Ui.idle(10);
		assertTrue(Ui.screen(), Ui.showing(CouponListView.class));
		assertTrue(Ui.screen(), Ui.screen().contains("+￥5.00"));
		Ui.find(FloatTabsView.class).resetView();
		Ui.idle(10);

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
	public void myCouponActivityShowsTheCouponPagesInSdkActivity() throws Exception {
		SDKActivityUtil.startActivity(activity, MyCouponActivity.class);
		Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
		Robolectric.buildActivity(SDKActivity.class, started).setup();
		Ui.idle(20);
		assertTrue(Ui.screen(), Ui.showing(CouponPanelView.class));
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.usable));
	}
}
