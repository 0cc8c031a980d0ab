package com.c3733.sdk.core.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.SDKActivity;
import com.c3733.sdk.core.ui.h.webpay.PayDescPage;
import com.c3733.sdk.core.ui.h.webpay.WebPayPage;
import com.c3733.sdk.params.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * GameSDK.pay opens the pay pages in SDKActivity: the cashier, the pay description over it, back,
 * the pay-success dialog whose OK hands the result to the game and closes the pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PayHostTest {

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	private static Activity openPayActivity() {
		Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PayHost.class.getName(), started.getStringExtra("proxy_type"));
		return Robolectric.buildActivity(SDKActivity.class, started).setup().get();
	}

	@Test
	public void payPagesAndResult() throws Exception {
		stub.StubServer server = stub.StubServer.start(18733);
		try {
			Activity game = Robolectric.buildActivity(Activity.class).setup().get();
			GameSDK.defaultSDK().init(game);
			settle();
			final String[] paid = new String[1];
			PayParams params = new PayParams();
			params.amount = 0.01;
			params.productname = "test";

			// No one is logged in: the order is refused and the pay pages close.
			GameSDK.defaultSDK().pay(game, params, msg -> paid[0] = msg);
			Activity activity = openPayActivity();
			settle();
			assertTrue(activity.isFinishing());

			params.order_id = "SO1";
			GameSDK.defaultSDK().pay(game, params, msg -> paid[0] = msg);
			activity = openPayActivity();
			FrameLayout pages = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			assertTrue(pages.getChildAt(0) instanceof WebPayPage);
			((WebPayPage) pages.getChildAt(0)).onItemSelected(48059);
			assertTrue(pages.getChildAt(1) instanceof PayDescPage);
			assertEquals(View.GONE, pages.getChildAt(0).getVisibility());
			activity.onBackPressed();
			assertEquals(1, pages.getChildCount());
			assertEquals(View.VISIBLE, pages.getChildAt(0).getVisibility());

			Field proxy = SDKActivity.class.getDeclaredField("proxy");
			proxy.setAccessible(true);
			((PayHost) proxy.get(activity)).showPaySuccess(null);
			settle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			ViewGroup view = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			String text = ((TextView) view.getChildAt(0)).getText().toString();
			view.getChildAt(view.getChildCount() - 1).performClick();
			settle();
			assertEquals(text, paid[0]);
			assertFalse(dialog.isShowing());
			assertTrue(activity.isFinishing());

			// Back on the cashier leaves the pay pages.
			GameSDK.defaultSDK().pay(game, params, msg -> paid[0] = msg);
			activity = openPayActivity();
			activity.onBackPressed();
			settle();
			assertTrue(activity.isFinishing());
		} finally {
			server.stop();
		}
	}
}
