/*
 * Covers the account-security settings list shown after login. start logs in, opens the float
 * panel, picks the tab with id 4104 and calls onUserClick on FloatMenuView3, then keeps the
 * RechargeView whose items back the list. Tests pick rows by action number through row, fill pages
 * with type, tap labelled views with press, and enter payment passwords through the number pad's
 * private listener in keys. Verification codes come from the server's lastCode for the target
 * phone or address. Results are read back from toasts, the rows' rightText and SessionManager.
 */
package com.c3733.sdk.core.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.bind.AccountBindView;
import com.c3733.sdk.core.ui.bind.BindPhoneView;
import com.c3733.sdk.core.ui.bind.PasswordInputView;
import com.c3733.sdk.core.ui.bind.PhoneLoginView;
import com.c3733.sdk.core.ui.bind.RealNameView;
import com.c3733.sdk.core.ui.bind2.BindEmailView;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.NicknameDialog;
import com.c3733.sdk.core.ui.floatview.phonebind.PhoneChangeView;
import com.c3733.sdk.core.ui.floatview.view.FloatIconView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.floatview.view.GatedFloatIconView;
import com.c3733.sdk.core.widget.NumberPadListener;
import com.c3733.sdk.core.widget.NumberPadView;
import com.c3733.sdk.core.widget.TabBar;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import testsupport.Ui;

/** The panel's account-security settings list (mine page, settings button) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
	/**
	 * Started anew for each test; lastCode returns the code it sent to a given phone or address.
	 */
	private stub.StubServer server;
	private MainActivity activity;
	/**
	 * The settings list; its items and listView fields are read directly, and the order of items
	 * decides row positions.
	 */
	private RechargeView list;
	/**
	 * Kept so a test can check that the card behind the list updates.
	 */
	private FloatMenuView3 mine;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
		Ui.login(activity, "safe1", "secret1");
		Ui.find(FloatIconView.class).performClick();
		Ui.idle(10);
		Ui.find(TabBar.class).findViewById(4104).performClick();
		Ui.idle(10);
		mine = Ui.find(FloatMenuView3.class);
		mine.onUserClick();
		Ui.idle(20);
		list = Ui.find(RechargeView.class);
		// Every test needs a non-empty list; on failure the message carries the screen text.
		assertTrue(Ui.screen(), list != null && list.items.size() > 0);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Taps the list's row of the given action, through the list's own adapter and row listener. */
	private void row(int action) throws Exception {
		// Takes the first item with the action and builds that position's row anew from the
		// adapter, so the row need not be on screen. An absent action fails the test.
		for (int i = 0; i < list.items.size(); i++) {
			if (list.items.get(i).action == action) {
				ListView lv = list.listView.getListView();
				lv.getAdapter().getView(i, null, lv).performClick();
				Ui.idle(20);
				return;
			}
		}
		fail("no row " + action);
	}

	/**
	 * Returns the right-hand text of the first item with the action, or null when no item has it.
	 */
	private String rightText(int action) {
		for (int i = 0; i < list.items.size(); i++) {
			if (list.items.get(i).action == action) {
				return list.items.get(i).rightText;
			}
		}
		return null;
	}

	/** Fills the page's edit fields in order; null leaves one as it is. */
	private static void type(Class<?> page, String... texts) {
		// i counts EditTexts in view order, including those skipped with null. So type(page, null,
		// "000000") leaves the first field as it is and fills the second.
		int i = 0;
		for (View v : Ui.views(page)) {
			if (v instanceof EditText && i < texts.length) {
				if (texts[i] != null) {
					((EditText) v).setText(texts[i]);
				}
				i++;
			}
		}
	}

	/** Clicks the last view inside the given class showing exactly this text. */
	private static void press(Class<?> within, String text) throws InterruptedException {
		// When several views match, the last in Ui.views order is clicked; a missing or disabled
		// view fails the assertion with the screen text.
		View hit = null;
		for (View v : Ui.views(within)) {
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				hit = v;
			}
		}
		assertTrue(text + " not in\n" + Ui.screen(), hit != null && hit.isEnabled());
		hit.performClick();
		Ui.idle(20);
	}

	/**
	 * Depth-first search of the view tree for a TextView whose text equals the given text exactly.
	 */
	private static boolean hasText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (hasText(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Types on the payment page's number pad and confirms. */
	private static void keys(String digits) throws Exception {
		// The pad's listener field is private, so reflection reads it from the NumberPadView on
		// screen. Each digit goes to onKey in turn, and onConfirm ends the entry.
		Field f = NumberPadView.class.getDeclaredField("listener");
		f.setAccessible(true);
		NumberPadListener pad = (NumberPadListener) f.get(Ui.find(NumberPadView.class));
		for (char c : digits.toCharArray()) {
			pad.onKey(String.valueOf(c));
		}
		pad.onConfirm();
		Ui.idle(20);
	}

	@Test
	public void aPhoneIsBoundWithItsCodeAfterAWrongOneFailsThenUnbound() throws Exception {
		// Row 37 opens BindPhoneView. Right after the code is sent the countdown shows 58, and the
		// wrong code 000000 yields the error toast before the issued code succeeds.
		row(37);
		type(BindPhoneView.class, "13800001111");
		press(BindPhoneView.class, LocaleStrings.getVerificationCode);
		assertTrue(Ui.screen(), Ui.screen().contains(String.format(LocaleStrings.resendCountdown, 58)));
		type(BindPhoneView.class, null, "000000");
		press(BindPhoneView.class, LocaleStrings.confirm);
		assertEquals("验证码错误", Ui.toast());
		type(BindPhoneView.class, null, server.lastCode("13800001111"));
		press(BindPhoneView.class, LocaleStrings.confirm);
		assertEquals(LocaleStrings.bindSuccess, Ui.toast());
		assertFalse(Ui.showing(BindPhoneView.class));
		// The row shows the phone masked, keeping the first three and last four digits.
		assertEquals("138****1111", rightText(37));

		// Going through the same number again ends in a ConfirmDialog; confirming it unbinds the
		// phone, and the row goes back to 未绑定.
		row(37);
		type(BindPhoneView.class, "13800001111");
		press(BindPhoneView.class, LocaleStrings.getVerificationCode);
		type(BindPhoneView.class, null, server.lastCode("13800001111"));
		press(BindPhoneView.class, LocaleStrings.confirm);
		press(ConfirmDialog.class, LocaleStrings.confirm);
		assertEquals(LocaleStrings.unbindSuccess, Ui.toast());
		assertEquals("未绑定", rightText(37));
	}

	@Test
	public void theBoundPhoneIsChangedToANewOne() throws Exception {
		// Row 40 opens PhoneChangeView. The second edit field takes the new number and the first
		// takes the code, in that view order.
		row(40);
		type(PhoneChangeView.class, null, "13900002222");
		press(PhoneChangeView.class, LocaleStrings.getVerificationCode);
		assertTrue(Ui.screen(), Ui.screen().contains(String.format(LocaleStrings.resendCountdown, 58)));
		type(PhoneChangeView.class, server.lastCode("13900002222"));
		press(PhoneChangeView.class, LocaleStrings.confirmChange);
		// After the change, accountState reads 1 and row 37 shows the new number masked.
		assertEquals(1, SessionManager.getInstance().accountState);
		assertFalse(Ui.screen(), Ui.showing(PhoneChangeView.class));
		assertEquals("139****2222", rightText(37));
	}

	@Test
	public void anEmailIsBoundWithItsCodeAndTheAccountPageShowsTheAccount() throws Exception {
		// Row 39 binds the address with its code; row 38 then opens AccountBindView, which must
		// show the account name.
		row(39);
		type(BindEmailView.class, "safe1@qq.com");
		press(BindEmailView.class, LocaleStrings.getVerificationCode);
		type(BindEmailView.class, null, server.lastCode("safe1@qq.com"));
		press(BindEmailView.class, LocaleStrings.bindNow);
		assertEquals("safe1@qq.com", rightText(39));
		row(38);
		assertTrue(Ui.screen(), Ui.showing(AccountBindView.class) && Ui.screen().contains("safe1"));
	}

	@Test
	public void aPaymentPasswordIsSetThenVerifiedToSwitchOnPasswordFreePayment() throws Exception {
		// Row 62 first sets the password through the pad, and its right text turns to 已设置. Row 61
		// then verifies it. After that, tapping row 62 only toasts that password-free payment is
		// enabled.
		row(62);
		keys("123456");
		assertFalse(Ui.showing(PasswordInputView.class));
		assertEquals("已设置", rightText(62));
		row(61);
		keys("123456");
		assertFalse(Ui.showing(PasswordInputView.class));
		row(62);
		assertEquals(LocaleStrings.passwordFreePaymentEnabled, Ui.toast());
	}

	@Test
	public void aWrongPaymentPasswordAsksAgainFiveLockItAndTheBoundPhoneResetsIt() throws Exception {
		// An empty ApiCallback ignores the results; the phone is bound directly through AccountApi
		// so that the reset flow has a phone to use.
		ApiCallback none = new ApiCallback() {
		};
		AccountApi.sendSmsCode("13700003333", "86", "5", false, none);
		Ui.idle(10);
		AccountApi.bindPhone("13700003333", server.lastCode("13700003333"), "86", none);
		row(62);
		keys("123456");
		row(61);
		// One wrong entry shows the wrong-password text; four more, five wrong in all, bring up
		// the lock dialog.
		keys("111111");
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.wrongPassword));
		for (int i = 0; i < 4; i++) {
			keys("111111");
		}
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.passwordLockedTitle));
		// Forgot password leads to PhoneLoginView. After the code is confirmed, the pad takes the
		// new password 654321, which row 61 then accepts.
		press(ConfirmDialog.class, LocaleStrings.forgotPassword);
		type(PhoneLoginView.class, "13700003333");
		press(PhoneLoginView.class, LocaleStrings.getVerificationCode);
		type(PhoneLoginView.class, null, server.lastCode("13700003333"));
		press(PhoneLoginView.class, LocaleStrings.confirm);
		keys("654321");
		row(61);
		keys("654321");
		row(62);
		assertEquals(LocaleStrings.passwordFreePaymentEnabled, Ui.toast());
	}

	@Test
	public void realNameIsSubmittedAndTheNicknameChanged() throws Exception {
		row(42);
		// The four-digit ID 1101 is refused with the format toast; the full 18-character one is
		// accepted and the page closes.
		type(RealNameView.class, "张三", "1101");
		press(RealNameView.class, LocaleStrings.submitVerification);
		assertEquals("身份证号格式错误", Ui.toast());
		type(RealNameView.class, null, "110101199001011234");
		press(RealNameView.class, LocaleStrings.submitVerification);
		assertFalse(Ui.showing(RealNameView.class));
		// The status must read 1 both in SessionManager and in CoreApi's user info.
		assertEquals(1, SessionManager.getInstance().realNameStatus);
		assertEquals(1, CoreApi.getUserInfo().authStatus);
		assertEquals("已认证", rightText(42));
		row(42);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.verified));
		// Row 43 opens NicknameDialog; the new name must reach SessionManager and the row.
		row(43);
		type(NicknameDialog.class, "小明");
		press(NicknameDialog.class, LocaleStrings.confirm);
		assertEquals("小明", SessionManager.getInstance().nickname);
		assertEquals("小明", rightText(43));
		// the account refresh also reloads the mine page's card behind the list
		assertTrue(hasText(mine, "小明"));
	}

	@Test
	public void loggingOutFromTheListEndsInTheExamplesLoggedOutState() throws Exception {
		// Row 41 asks through ConfirmDialog. After OK, the example's user text reads 未登录 and
		// GatedFloatIconView is gone.
		row(41);
		press(ConfirmDialog.class, LocaleStrings.ok);
		assertEquals("未登录", ((TextView) activity.findViewById(R.id.tv_userInfo)).getText().toString());
		assertFalse(Ui.showing(GatedFloatIconView.class));
	}
}
