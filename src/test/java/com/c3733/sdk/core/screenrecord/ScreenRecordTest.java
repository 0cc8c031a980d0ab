/*
 * Exercises screen recording opened from the floating tool card: the record bar and its countdown,
 * the capture permission page, stopping, logout, and the preview dialog that plays and uploads a
 * recording. start runs the stub server, then the example, then a login, in that order.
 * startRecording and touch press the bar by screen coordinates, and answerCapture replays the
 * capture request into SDKActivity and returns a result from it. The preview test checks that
 * upload waits for a verified account and that the file is deleted once uploaded.
 */
package com.c3733.sdk.core.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Ui.*;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.screenrecord.preview.RecordPreviewDialog;
import com.c3733.sdk.core.screenrecord.utils.ScreenRecordManager;
import com.c3733.sdk.core.screenrecord.recordbutton.FloatingRecordButton;
import com.c3733.sdk.core.ui.speed.ActionCardView;
import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/** Screen recording from the tool card: the record bar, the capture request, the preview and its upload. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {
	private stub.StubServer server;
	/**
	 * The logged-in example activity; its shadow records the intents and services the bar starts.
	 */
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		server = startServer();
		activity = startExample();
		login(activity, "recorder", "secret1");
	}

	@After
	public void stop() {
		server.stop();
	}

	/** A touch 10 px inside the given part of the view, in screen coordinates as the bar reads them. */
	private static void touch(View v, View part, int action) {
		// getLocationOnScreen fills x then y. Adding 10 to each lands inside the part, so a part
		// at (40, 300) is touched at (50, 310).
		int[] at = new int[2];
		part.getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		// Down and event times share one uptime, and the final 0 is the meta state. The event goes
		// to v, the whole bar, which decides from the coordinates which zone was hit.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 10, at[1] + 10, 0));
	}

	/** Opens the record card and touches the start zone of the bar; returns the bar's button. */
	private static View startRecording() throws InterruptedException {
		openCard("录屏");
		View start = null;
		// Keeps the last TextView among the bar's views, which is taken as the start zone.
		for (View v : views(FloatingRecordButton.class)) {
			start = v instanceof TextView ? v : start;
		}
		// A down followed by an up at the same point reads as a tap rather than a drag.
		touch(find(FloatingRecordButton.class), start, MotionEvent.ACTION_DOWN);
		touch(find(FloatingRecordButton.class), start, MotionEvent.ACTION_UP);
		return start;
	}

	@Test
	public void theRecordCardShowsTheBarWhichCountsDownAndAsksForScreenCapture() throws Exception {
		startRecording();
		assertFalse(showing(ActionCardView.class));
		// The countdown starts at 30 seconds and, after idle(12), shows 28.
		assertTrue(screen(), screen().contains("00:30s"));
		idle(12);
		assertTrue(screen(), screen().contains("00:28s"));

		// Cancelling the capture request ends recording with the init-failed toast and removes the
		// bar.
		answerCapture(Activity.RESULT_CANCELED, null);
		assertEquals("录屏初始化失败", toast());
		assertFalse(showing(FloatingRecordButton.class));
	}

	/** Answers the screen capture request of the bar from the page it opened. */
	private void answerCapture(int result, Intent data) throws InterruptedException {
		// The bar starts its capture page from the example activity, so that activity's shadow
		// holds the intent; proxy_type names the class SDKActivity hosts.
		Intent capture = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(ScreenRecordManager.CapturePermissionPage.class.getName(), capture.getStringExtra("proxy_type"));
		SDKActivity page = Robolectric.buildActivity(SDKActivity.class, capture).setup().get();
		// The hosted page asks the system for capture via startActivityForResult, and
		// receiveResult feeds the chosen result and data back to it.
		Intent ask = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(page).receiveResult(ask, result, data);
		idle(5);
	}

	@Test
	public void tappingTheCountingBarStopsTheRecording() throws Exception {
		View button = startRecording();
		// The same zone that started recording stops it when tapped while counting.
		touch(find(FloatingRecordButton.class), button, MotionEvent.ACTION_DOWN);
		touch(find(FloatingRecordButton.class), button, MotionEvent.ACTION_UP);
		idle(2);
		assertFalse(showing(FloatingRecordButton.class));
		// a capture allowed after the stop records nothing
		answerCapture(Activity.RESULT_OK, new Intent());
		// No service is started, so nothing records after the stop.
		assertNull(Shadows.shadowOf(activity).getNextStartedService());
	}

	@Test
	public void loggingOutTakesTheRecordBarAway() throws Exception {
		openCard("录屏");
		assertTrue(showing(FloatingRecordButton.class));
		activity.findViewById(R.id.btn_logout).performClick();
		idle(5);
		assertFalse(showing(FloatingRecordButton.class));
	}

	@Test
	public void thePreviewPlaysTheRecordingAndSharesItOnceRealNameIsVerified() throws Exception {
		// Writes 2048 bytes under the file name the upload URL is later checked against.
		File video = new File(activity.getFilesDir(), "record_1.mp4");
		try (FileOutputStream out = new FileOutputStream(video)) {
			out.write(new byte[2048]);
		}
		new RecordPreviewDialog(activity, video.getPath()).show();
		idle(5);
		java.util.List<View> images = new java.util.ArrayList<>();
		View confirm = null;
		// Clickable ImageViews are collected in view order, and the first is used as play; the
		// confirm TextView is found by its label.
		for (View v : views(RecordPreviewDialog.class)) {
			if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
				images.add(v);
			} else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
				confirm = v;
			}
		}
		images.get(0).performClick();
		Intent play = Shadows.shadowOf(activity).getNextStartedActivity();
		// Play opens VideoPlayActivity inside SDKActivity and passes the file path as video_path.
		assertEquals(VideoPlayActivity.class.getName(), play.getStringExtra("proxy_type"));
		assertEquals(video.getPath(), play.getStringExtra("video_path"));
		Robolectric.buildActivity(SDKActivity.class, play).setup();
		assertEquals(video.getPath(), Shadows.shadowOf(find(android.widget.VideoView.class)).getVideoPath());
		assertTrue(find(android.widget.VideoView.class).isPlaying());

		confirm.performClick();
		idle(5);
		// Without a verified account, sharing stops at a toast and nothing reaches the server.
		assertEquals("需要实名认证", toast());
		assertTrue(server.videoUrls().isEmpty());
		// an account that has passed the real-name check
		CoreApi.getUserInfo().verified = true;
		confirm.performClick();
		idle(30);
		// Exactly one upload arrives, named after the file; then the sub-account trade prompt
		// shows and the local file is deleted.
		assertEquals(1, server.videoUrls().size());
		assertTrue(server.videoUrls().get(0).endsWith("record_1.mp4"));
		assertTrue(screen(), screen().contains(com.c3733.sdk.core.res.LocaleStrings.goSubAccountTrade));
		assertFalse(video.exists());
	}
}
