/*
 * Robolectric tests of the page proxy: a page class launched through SDKActivityUtil must open as
 * SDKActivity, which runs the page's create, resume, result and destroy callbacks, while an
 * unknown page name must make SDKActivity finish at once.
 */
package com.c3733.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.utils.SDKActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKActivityTest {
	/**
	 * Static so the page instance SDKActivity builds can record into it; cleared at the start of
	 * the test that reads it.
	 */
	static final List<String> calls = new ArrayList<>();

	public static class RecordingPage extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			calls.add("create");
			TextView text = new TextView(getActivity());
			text.setText("page");
			setContentView(text);
			// Request code 7 is what the result check in the test expects back.
			getActivity().startActivityForResult(new Intent("test.PICK"), 7);
		}

		@Override
		protected void onResume() {
			calls.add("resume");
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			calls.add("result " + requestCode + " " + resultCode);
			finish();
		}

		@Override
		protected void onDestroy() {
			calls.add("destroy");
		}
	}

	@Test
	public void proxiedPageOpensWithItsLifecycleForwarded() {
		calls.clear();
		Context context = RuntimeEnvironment.getApplication();
		SDKActivityUtil.startActivity(context, RecordingPage.class);
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SDKActivity.class.getName(), started.getComponent().getClassName());

		// setup() runs create, start and resume, so exactly create then resume should be recorded.
		ActivityController<SDKActivity> controller = Robolectric.buildActivity(SDKActivity.class, started).setup();
		Activity activity = controller.get();
		assertEquals(List.of("create", "resume"), calls);
		Intent request = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
		// Answers the page's own request with RESULT_OK, which is -1, so the forwarded call should
		// read result 7 -1 and the page's finish should finish the host activity.
		Shadows.shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
		assertTrue(calls.contains("result 7 " + Activity.RESULT_OK));
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		assertEquals("destroy", calls.get(calls.size() - 1));
	}

	@Test
	public void unknownPageClosesTheActivity() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKActivity.class);
		intent.putExtra("proxy_type", "com.c3733.sdk.NoSuchPage");
		// Only create() is run, so the unknown name in proxy_type must already have finished the
		// activity there.
		Activity activity = Robolectric.buildActivity(SDKActivity.class, intent).create().get();
		assertTrue(activity.isFinishing());
	}
}
