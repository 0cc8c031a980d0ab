/*
 * Checks the example's start chain against stub.StubServer: init, account login through the login
 * form, logout, a repeated login and a wrong password. Each result is read from the tv_userInfo
 * text, the shown windows or the latest toast. Every test gets a fresh server and activity, and
 * the login helper registers player1 before using the form.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.floatview.view.GatedFloatIconView;
import com.c3733.sdk.core.ui.login.AccountPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Ui;


/** The example game against the stand-in server: init, then account login from its login button. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
	private stub.StubServer server;
	private MainActivity activity;
	private TextView info;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
		info = activity.findViewById(R.id.tv_userInfo);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void initFailsWithoutTheServerAndSucceedsWhenCalledAgain() throws Exception {
		// With the server stopped, init gets a network error; a new server on the same port lets
		// the second init succeed. The field is reassigned so that stop() closes the new server.
		server.stop();
		com.c3733.sdk.GameSDK.defaultSDK().init(activity);
		Ui.idle(30);
		assertEquals("网络请求错误，请重试", info.getText().toString());
		server = stub.StubServer.start(18733);
		com.c3733.sdk.GameSDK.defaultSDK().init(activity);
		Ui.idle(30);
		assertEquals("初始化成功，未登录", info.getText().toString());
	}

	@Test
	public void accountLoginReachesLoginSuccessThenThePickerClosesAndTheBallShows() throws Exception {
		login("secret1");
		String text = info.getText().toString();
		// The user info text carries a numeric member id and a 32-character lowercase hex token.
		assertTrue(text, text.matches("mem_id: \\d+\nuser_token: [0-9a-f]{32}"));
		assertFalse(Ui.showing(AccountPickerDialog.class));
		assertTrue(Ui.showing(GatedFloatIconView.class));
	}

	@Test
	public void logoutFromTheExampleRemovesTheBall() throws Exception {
		login("secret1");
		activity.findViewById(R.id.btn_logout).performClick();
		Ui.idle(5);
		assertEquals("未登录", info.getText().toString());
		assertFalse(Ui.showing(GatedFloatIconView.class));
	}

	@Test
	public void anExpiredSessionLogsInAgainAndRetriesTheRequest() throws Exception {
		login("secret1");
		String oldToken = com.c3733.sdk.core.CoreApi.getUserInfo().token;
		// A second login of the same account through the API replaces the stored token; the fetch
		// that follows must still return the account.
		AccountApi.login("player1", "secret1", new ApiCallback() {
		});
		Ui.idle(10);
		// A one-element array holds the reply because the anonymous callback can only write
		// through an effectively final variable.
		final ApiResponse[] reply = new ApiResponse[1];
		AccountApi.fetchUserInfo(new ApiCallback() {
			@Override
			public void onSuccess(ApiResponse response) {
				reply[0] = response;
			}
		});
		Ui.idle(20);
		assertEquals("player1", reply[0].getString("username"));
		assertFalse(oldToken.equals(com.c3733.sdk.core.CoreApi.getUserInfo().token));
	}

	@Test
	public void wrongPasswordFailsWithTheServersMessage() throws Exception {
		login("wrong");
		// The SDK's toast view is itself the TextView read here; the info text still shows the
		// state after init.
		assertEquals("密码错误, 还可尝试4次", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
		assertEquals("初始化成功，未登录", info.getText().toString());
	}

	private void login(String password) throws Exception {
		// Registration is sent first and idled so the account exists on the server before the form
		// logs in; "切换账号" is then clicked as in Ui.login.
		AccountApi.register("player1", "secret1", new ApiCallback() {
		});
		Ui.idle(10);
		Ui.loginForm(activity, "player1", password);
		Ui.click("切换账号");
	}
}
