/*
 * Runs the example game's login flows against the stub server under Robolectric. The flows are
 * generated-name and email registration, phone login with a picked country code, saved-account
 * login, one-key login through the box app, password reset by SMS, sub-account management and
 * exit. Widgets are found by text within a page class. press climbs to the nearest clickable
 * ancestor and idles, edits gathers a page's EditTexts in the order Ui.views gives, and tick
 * clicks unselected agreement boxes. Most logins end in the sub-account picker, closed by
 * switching. assertLoggedIn then expects a numeric mem_id and a 32-hex-digit token in the game's
 * user text.
 */
package com.c3733.sdk.core.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.ui.account.BindEmailView3;
import com.c3733.sdk.core.ui.account.LoginView;
import com.c3733.sdk.core.ui.account2.AccountListView;
import com.c3733.sdk.core.ui.account2.ExitMenuView;
import com.c3733.sdk.core.ui.account2.ExitView;
import com.c3733.sdk.core.ui.account2.LoginDialog;
import com.c3733.sdk.core.ui.account2.LoginTabView;
import com.c3733.sdk.core.ui.account2.PhoneInputView;
import com.c3733.sdk.core.ui.account2.PhoneLoginView;
import com.c3733.sdk.core.ui.account2.RegisterView;
import com.c3733.sdk.core.ui.account2.VerifyView;
import com.c3733.sdk.core.ui.popup.TextInputDialog;
import com.c3733.sdk.core.widget.AccountItemView;
import com.c3733.sdk.core.widget.CheckableTextView;
import com.c3733.sdk.core.widget.LoadMoreListView;
import com.c3733.sdk.core.widget.dialog.ExitDialog;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import testsupport.Ui;

/** The login pages from the example's login button against the stand-in, each down to the game's loginSuccess. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Stopped in stop. lastCode reads the code it last issued for a phone or email, in place of
	 * the message a user would receive.
	 */
	private stub.StubServer server;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
		// the shared code countdown outlives the test that started it
		CountdownTimer.getInstance().stop();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void withoutTheBoxAppTheRegisterTabOpensAndRegistersTheGeneratedNameAfterTheAgreement() throws Exception {
		open();
		// No box app is installed, so the first open lands on registration rather than
		// LoginDialog. The name field comes filled with u followed by digits.
		assertFalse(Ui.showing(LoginDialog.class));
		List<EditText> fields = edits(RegisterView.class);
		assertTrue(fields.get(0).getText().toString().matches("u\\d+"));
		fields.get(1).setText("secret12");
		press(RegisterView.class, "注册");
		// Registering first shows an agreement dialog. Only its positive button goes on to
		// register.
		AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
		agreement.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle(30);
		pickAndAssertLoggedIn();
	}

	@Test
	public void emailRegisterSendsACodeAndLogsInWithTheEmail() throws Exception {
		open();
		press(LoginTabView.class, "账号登录");
		press(LoginView.class, "注册");
		List<EditText> fields = edits(BindEmailView3.class);
		fields.get(0).setText("new@qq.com");
		press(BindEmailView3.class, "获取验证码");
		// The code must be sent before it can be read here. Both password fields get the same
		// value, and the agreement box is ticked before submit.
		fields.get(1).setText(server.lastCode("new@qq.com"));
		fields.get(2).setText("secret12");
		fields.get(3).setText("secret12");
		tick(BindEmailView3.class);
		press(BindEmailView3.class, "提交");
		pickAndAssertLoggedIn();
		assertEquals("new@qq.com", com.c3733.sdk.core.CoreApi.getUserInfo().username);
	}

	@Test
	public void phoneLoginSendsTheCodeWithThePickedCountryCode() throws Exception {
		open();
		press(LoginTabView.class, "手机登录");
		press(PhoneLoginView.class, "+86");
		ListView countries = Ui.find(ListView.class);
		// Picks the country list item at position 5. The assertion after the login expects code 60
		// from this pick.
		countries.performItemClick(null, 5, 5);
		Ui.idle(5);
		List<EditText> fields = edits(PhoneLoginView.class);
		fields.get(0).setText("9012345678");
		press(PhoneLoginView.class, "获取验证码");
		fields.get(1).setText(server.lastCode("9012345678"));
		tick(PhoneLoginView.class);
		press(PhoneLoginView.class, "登录");
		pickAndAssertLoggedIn();
		assertEquals("60", AuthState.getCountryCode());
		// cancelling the card of the phone user goes back to the tabs, where another phone logs in
		activity.findViewById(R.id.btn_logout).performClick();
		activity.findViewById(R.id.btn_login).performClick();
		Ui.idle(1);
		press(ExitView.class, "取消");
		press(LoginTabView.class, "手机登录");
		fields = edits(PhoneLoginView.class);
		fields.get(0).setText("9012345679");
		// Advances the main looper 60 seconds so the first send's countdown has run out before the
		// second send.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
		press(PhoneLoginView.class, "获取验证码");
		fields.get(1).setText(server.lastCode("9012345679"));
		press(PhoneLoginView.class, "登录");
		pickAndAssertLoggedIn();
	}

	@Test
	public void theSavedUserLogsInByTheCardOrIsPickedFromTheDropDown() throws Exception {
		Ui.login(activity, "player2", "secret1");
		// the saved list holds the token and the password, so it stays out of shared storage
		assertFalse(new File(Environment.getExternalStorageDirectory(), "data/com/c3733/game/sdk/info.json").exists());
		activity.findViewById(R.id.btn_logout).performClick();
		activity.findViewById(R.id.btn_login).performClick();
		Ui.idle(1);
		assertTrue(Ui.screen(), Ui.showing(ExitView.class));
		// The idle lets the card step on to the picker.
		Ui.idle(30);
		press(AccountPickerDialog.class, "主号登录");
		press(AccountPickerDialog.class, "（不建议）直接登录游戏 ");
		Ui.tap("同意并进入");
		assertLoggedIn();
		activity.findViewById(R.id.btn_logout).performClick();
		activity.findViewById(R.id.btn_login).performClick();
		Ui.idle(1);
		press(ExitView.class, "取消");
		press(LoginTabView.class, "账号登录");
		// The fields are cleared so the password below can only come from the picked entry.
		for (EditText field : edits(LoginView.class)) {
			field.setText("");
		}
		for (View v : Ui.views(LoginView.class)) {
			// The first clickable ImageView in the login page is clicked to open the saved-account
			// list.
			if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
				v.performClick();
				break;
			}
		}
		Ui.idle(5);
		press(ListView.class, "player2");
		// Picking the saved user fills the password field, the second EditText, with its saved
		// password.
		assertEquals("secret1", edits(LoginView.class).get(1).getText().toString());
		press(LoginView.class, "登录");
		// the picker opens only after the login went through
		assertTrue(Ui.showing(AccountPickerDialog.class));
	}

	@Test
	public void oneKeyLoginAsksTheBoxAppAndLogsInWithTheNameItSendsBack() throws Exception {
		// The callback is empty. The account exists so the name sent back below can log in.
		AccountApi.register("boxuser", "secret1", new ApiCallback() {
		});
		PackageInfo box = new PackageInfo();
		box.packageName = "com.xm.sqss.cloudmsg";
		// Installs a package and grants the query permission so the SDK can see the box app on the
		// device.
		Shadows.shadowOf(activity.getPackageManager()).installPackage(box);
		Shadows.shadowOf(activity.getApplication()).grantPermissions("android.permission.QUERY_ALL_PACKAGES");
		// the box the init reply lists is not on the phone: the box's download page opens
		com.c3733.sdk.core.cache.CacheStore.setPushUrls("[\"com.example.gamebox\"]");
		open();
		press(LoginDialog.class, "授权登录");
		Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertTrue(started.getDataString(), started.getDataString().endsWith(".apk"));
		// Sends the box app's auth result as a broadcast whose username the login then uses.
		activity.sendBroadcast(new Intent(activity.getPackageName() + ".action.auth.result").putExtra("username", "boxuser"));
		Ui.idle(30);
		pickAndAssertLoggedIn();
	}

	@Test
	public void aForgottenPasswordIsResetWithAnSmsCodeToTheBoundPhone() throws Exception {
		// Creates a phone account through an SMS login before the reset, so the phone is bound to
		// an account.
		String phone = "13800000009";
		AccountApi.sendSmsCode(phone, "86", "3", false, new ApiCallback() {
		});
		Ui.idle(10);
		AccountApi.loginBySms(phone, server.lastCode(phone), "86", null, null, new ApiCallback() {
		});
		Ui.idle(10);
		open();
		press(LoginTabView.class, "账号登录");
		press(LoginView.class, "我忘记了密码");
		press(ExitMenuView.class, "重新登录");
		edits(PhoneInputView.class).get(0).setText(phone);
		press(PhoneInputView.class, "下一步");
		press(VerifyView.class, "获取验证码");
		List<EditText> fields = edits(VerifyView.class);
		fields.get(0).setText(server.lastCode(phone));
		fields.get(1).setText("newpass1");
		press(VerifyView.class, "提交");
		// After a successful submit, the verify page closes.
		assertFalse(Ui.screen(), Ui.showing(VerifyView.class));
		// A one-element array lets the anonymous callback store the reply for the assertion after
		// the idle.
		final ApiResponse[] reply = new ApiResponse[1];
		AccountApi.login(phone, "newpass1", new ApiCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				reply[0] = response;
			}
		});
		Ui.idle(10);
		assertTrue(reply[0].isSuccess());
	}

	@Test
	public void aSubAccountIsAddedRenamedAndPickedForTheGame() throws Exception {
		AccountApi.register("player3", "secret1", new ApiCallback() {
		});
		Ui.idle(10);
		Ui.loginForm(activity, "player3", "secret1");
		ListView list = Ui.find(LoadMoreListView.class);
		int rows = list.getAdapter().getCount();
		press(AccountPickerDialog.class, "添加小号");
		press(TextInputDialog.class, "添加");
		// Adding a sub-account adds one row to the picker's list.
		assertEquals(rows + 1, list.getAdapter().getCount());
		String id = null;
		// Walks the row views in order. Every ID: label overwrites id with its text after the
		// 3-character prefix. Clickable ImageViews met before the first label are clicked, which
		// opens the rename dialog.
		for (View v : Ui.views(AccountItemView.class)) {
			if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("ID:")) {
				id = ((TextView) v).getText().toString().substring(3);
			} else if (v instanceof ImageView && v.hasOnClickListeners() && id == null) {
				v.performClick();
			}
		}
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) Shadows.shadowOf(rename).getView()).setText("战士号");
		rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.idle(30);
		press(AccountItemView.class, "战士号");
		press(AccountItemView.class, "切换账号");
		assertLoggedIn();
		// The game now runs as the sub-account whose ID was read last in the walk above.
		assertTrue(((TextView) activity.findViewById(R.id.tv_userInfo)).getText().toString().startsWith("mem_id: " + id + "\n"));
	}

	@Test
	public void exitFromTheExampleClosesTheGame() throws Exception {
		// Exit shows ExitDialog. Its quit button must finish the activity.
		activity.findViewById(R.id.btn_exit).performClick();
		Ui.idle(10);
		press(ExitDialog.class, "退出游戏");
		assertTrue(activity.isFinishing());
	}

	private void open() throws InterruptedException {
		activity.findViewById(R.id.btn_login).performClick();
		// The 30 idle steps let the login page open.
		Ui.idle(30);
	}

	/** Picks a sub-account that is not the current one in the picker that follows every login here. */
	private void pickAndAssertLoggedIn() throws InterruptedException {
		// The click's result is not checked. assertLoggedIn fails if no switch reached the game.
		Ui.click("切换账号");
		assertLoggedIn();
	}

	private void assertLoggedIn() {
		String text = ((TextView) activity.findViewById(R.id.tv_userInfo)).getText().toString();
		assertTrue(text + "\n" + Ui.screen(), text.matches("mem_id: \\d+\nuser_token: [0-9a-f]{32}"));
	}

	/** Clicks the nearest clickable ancestor of the given text within the first page of the given class. */
	private static void press(Class<?> page, String text) throws InterruptedException {
		// Stops at the first TextView with the text, so later matches are never tried. Climbing
		// ends at a view with a click listener or when the parent is no longer a View, and that
		// view is clicked.
		for (View v : Ui.views(page)) {
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
					v = (View) v.getParent();
				}
				v.performClick();
				Ui.idle(30);
				return;
			}
		}
		throw new AssertionError("no " + text + " in " + page.getSimpleName() + ":\n" + Ui.screen());
	}

	/**
	 * Returns an empty list when the page has no EditText, so a later get(0) fails there.
	 */
	private static List<EditText> edits(Class<?> page) {
		List<EditText> out = new ArrayList<>();
		for (View v : Ui.views(page)) {
			if (v instanceof EditText) {
				out.add((EditText) v);
			}
		}
		return out;
	}

	/** Ticks the agreement box of the page. */
	private static void tick(Class<?> page) {
		// Clicks every unselected box, so a page with several boxes gets all of them ticked. Boxes
		// already selected stay as they are.
		for (View v : Ui.views(page)) {
			if (v instanceof CheckableTextView && !v.isSelected()) {
				v.performClick();
			}
		}
	}
}
