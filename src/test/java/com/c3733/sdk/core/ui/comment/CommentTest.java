/*
 * Checks the game comments list, the comment input, and the like and level tags against the stub
 * server's comments. start logs in, mounts a new CommentListView as the example's content and
 * reports its window visible, which sets off the first load. send fills the input and presses its
 * private send button by reflection. helpPage reads the URL of the next WebViewActivity the SDK
 * started. Row counts are read from the adapter wrapped by the ListView's header adapter.
 */
package com.c3733.sdk.core.ui.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.c3733.sdk.core.ui.comment.list.CommentListView;
import com.c3733.sdk.core.ui.webview.WebViewActivity;
import com.example.myapplication.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.Ui;

/**
 * The game comments page against the stand-in's five comments (one top, two hot, two with a reply).
 * Nothing in the SDK opens CommentListView, so the test shows it in the example's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {
	private stub.StubServer server;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = Ui.startServer();
		activity = Ui.startExample();
		Ui.login(activity, "com1", "secret1");
		CommentListView list = new CommentListView(activity);
		activity.setContentView(list);
		// The visibility change starts the list's load; the posting test repeats the same step to
		// reload.
		list.dispatchWindowVisibilityChanged(View.VISIBLE);
		Ui.idle(30);
	}

	@After
	public void stop() {
		server.stop();
	}

	private static void send(String text) throws Exception {
		Ui.find(EditText.class).setText(text);
		// The send button is a private field, read by reflection from the input dialog now
		// showing.
		java.lang.reflect.Field button = CommentInputDialog.class.getDeclaredField("sendButton");
		button.setAccessible(true);
		((View) button.get(Ui.find(CommentInputDialog.class))).performClick();
		Ui.idle(30);
	}

	private static String helpPage() {
		Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// SDK pages start through a proxy intent whose proxy_type names the page class; the
		// address travels in the url extra.
		assertEquals(WebViewActivity.class.getName(), page.getStringExtra("proxy_type"));
		return page.getStringExtra("url");
	}

	@Test
	public void theListShowsTopsAndHotsFirstAndRepliesOnDemand() throws Exception {
		android.widget.HeaderViewListAdapter rows = (android.widget.HeaderViewListAdapter) Ui.find(android.widget.ListView.class).getAdapter();
		// The wrapped adapter's count leaves out header rows: 1 top plus 2 hot plus 5 comments
		// makes 8.
		assertEquals("1 top, 2 hot, 5 comments", 8, rows.getWrappedAdapter().getCount());
		// The screen text opens with the title, the write button and the first player's row.
		assertTrue(Ui.screen(), Ui.screen().startsWith("游戏评论\n写评论\n玩家1\n"));
		Ui.tap("展开1条回复");
		assertTrue(Ui.screen(), Ui.screen().contains("感谢支持!"));
	}

	@Test
	public void aCommentOfFiveToFourThousandCharactersIsPosted() throws Exception {
		Ui.tap("写评论");
		send("abc");
		assertEquals("亲，评论内容不可少于5个字哦~", Ui.toast());
		// new char[4001] holds 4001 NUL chars, and each is replaced, giving 4001 characters, one
		// over the 4000 limit; "abc" above has 3, under the minimum of 5.
		send(new String(new char[4001]).replace('\0', '好'));
		assertEquals("超过最大字数限制4000", Ui.toast());
		send("这个游戏真好玩");
		assertFalse("the input closes once posted", Ui.showing(CommentInputDialog.class));
		// A fresh list is mounted to reload from the server: 8 rows plus the posted comment makes
		// 9.
		CommentListView again = new CommentListView(activity);
		activity.setContentView(again);
		again.dispatchWindowVisibilityChanged(View.VISIBLE);
		Ui.idle(30);
		android.widget.HeaderViewListAdapter rows = (android.widget.HeaderViewListAdapter) Ui.find(android.widget.ListView.class).getAdapter();
		assertEquals("the new comment is listed", 9, rows.getWrappedAdapter().getCount());
	}

	@Test
	public void aLikeCountsOnceAndTheLevelTagsOpenTheHelpPages() throws Exception {
		// Taps the like count showing 10, which turns it into 11.
		Ui.tap("10");
		assertEquals("顶成功", Ui.toast());
		assertTrue(Ui.screen(), Ui.screen().contains("\n11\n"));
		Ui.tap("Lv1");
		assertTrue(helpPage().endsWith("/api/html/expHelp"));
		Ui.tap("V1");
		assertTrue(helpPage().endsWith("/api/html/payHelp"));
		// Tapping the count again leaves it at 11, so a like counts once.
		Ui.tap("11");
		assertTrue("a liked comment stays liked", Ui.screen().contains("\n11\n"));
	}
}
