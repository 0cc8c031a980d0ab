/*
 * Checks the update prompt that init shows when the stub server reports a newer game version. An
 * optional update can be put off so init completes. Going to download without a box app shows the
 * box guide and finishes the game. A forced update ignores back and exits on cancel. Each test
 * sets the latest version before startExample, because the prompt comes from the init request.
 */
package com.c3733.sdk.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Ui;

/** The stand-in knows a newer game version than the example's: init asks for the update first. */
@RunWith(RobolectricTestRunner.class)
public class InitUpdateTest {
	private stub.StubServer server;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void anOptionalUpdateIsOfferedAndLaterFinishesInit() throws Exception {
		// Version code, version name and a forced flag; false gives the dialog with a later
		// option, and true the one with an exit option.
		server.setLatestVersion(2, "2.0.0", false);
		MainActivity activity = Ui.startExample();
		String screen = Ui.screen();
		assertTrue(screen, screen.contains("温馨提示\n发现新版本 2.0.0, 是否更新?\n以后再说\n去下载"));
		assertTrue(Ui.click("以后再说"));
		assertFalse(Ui.showing(ConfirmDialog.class));
		// Init reports success to the example's status text only after the optional dialog is
		// closed.
		assertEquals("初始化成功，未登录", ((TextView) activity.findViewById(R.id.tv_userInfo)).getText().toString());
	}

	/** To download, the game's page opens in the game box: with no box app, its guide, then the game exits. */
	@Test
	public void goingToDownloadWithoutTheBoxShowsTheBoxGuideAndExits() throws Exception {
		server.setLatestVersion(2, "2.0.0", false);
		server.setBoxPackages("com.example.gamebox");
		// Makes starting the absent box package throw, so the SDK falls back to its guide.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MainActivity activity = Ui.startExample();
		assertTrue(Ui.click("去下载"));
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.downloadGameBoxPrompt));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aForcedUpdateCannotBeDismissedAndCancelExitsTheGame() throws Exception {
		server.setLatestVersion(2, "2.0.0", true);
		MainActivity activity = Ui.startExample();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The ConfirmDialog view sits in the latest dialog's window, which ties that dialog to the
		// update prompt.
		assertSame(dialog.getWindow().getDecorView(), Ui.find(ConfirmDialog.class).getRootView());
		// A forced update must survive back: after idling, the dialog is still showing.
		dialog.onBackPressed();
		Ui.idle(5);
		assertTrue(dialog.isShowing());
		String screen = Ui.screen();
		assertTrue(screen, screen.contains("发现新版本 2.0.0, 更新后才能进入游戏\n退出游戏\n去下载"));
		assertTrue(Ui.click("退出游戏"));
		assertTrue(activity.isFinishing());
		// Init never reached its success text, because the game exited from the prompt.
		assertFalse("初始化成功，未登录".equals(((TextView) activity.findViewById(R.id.tv_userInfo)).getText().toString()));
	}
}
