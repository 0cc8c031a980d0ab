/*
 * Checks that with server speed type 7 the speed menu drives a game WebView. start sets the type
 * and saves AuthState's speedConfig; stop puts it back and clears the chosen backend by
 * reflection. The test adds the WebView before forgetBackend and showSpeedMenu, so the backend
 * picked on first use sees it. Raising the speed to 2.0 then evaluates setSpeed(2.000000) in that
 * WebView.
 */
package com.c3733.sdk.core.ui.speed;

import static org.junit.Assert.assertEquals;
import static testsupport.Ui.*;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.c3733.sdk.core.ui.floatview.view.FloatSpeedView;
import com.c3733.sdk.core.widget.ScrollImageView;
import com.example.myapplication.MainActivity;
import com.melvoto.speed.SpeedTool;
import com.melvoto.speed.WebSpeedInjector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A game drawn in a WebView: the server's speed config type 7 speeds it up through the page script. */
@RunWith(RobolectricTestRunner.class)
public class WebSpeedTest {
	private stub.StubServer server;
	private org.json.JSONObject speedConfig;

	@Before
	public void start() throws Exception {
		server = startServer();
		server.setSpeedType(7);
		// Saved so that stop can restore the process-wide config after this test.
		speedConfig = com.c3733.sdk.core.AuthState.getInstance().getSpeedConfig();
	}

	@After
	public void stop() throws Exception {
		server.stop();
		forgetBackend();
		set(com.c3733.sdk.core.AuthState.getInstance(), "speedConfig", speedConfig);
	}

	/** The backend is chosen once a process, on its first use after init; the tests before chose theirs. */
	static void forgetBackend() throws ReflectiveOperationException {
		set(SpeedTool.getInstance(), "initialized", false);
		set(SpeedTool.getInstance(), "config", null);
		set(WebSpeedInjector.getInstance(), "webView", null);
	}

	/**
	 * Writes a private field declared on the target's own class; a field declared only on a
	 * superclass is not found and throws.
	 */
	static void set(Object target, String field, Object value) throws ReflectiveOperationException {
		java.lang.reflect.Field f = target.getClass().getDeclaredField(field);
		f.setAccessible(true);
		f.set(target, value);
	}

	@Test
	public void theSpeedMenuSetsTheSpeedInTheGamesWebView() throws Exception {
		MainActivity activity = startExample();
		WebView game = new WebView(activity);
		activity.addContentView(game, new ViewGroup.LayoutParams(-1, -1));
		// Cleared after the WebView is added and before login, so the backend is picked anew with
		// the WebView present.
		forgetBackend();
		SpeedTest.showSpeedMenu(activity, "webgame");
		SpeedTest.tap(SpeedTest.image(FloatSpeedView.class, 0));
		SpeedTest.tap(SpeedTest.all(ScrollImageView.class).get(1));
		assertEquals("setSpeed(2.000000)", Shadows.shadowOf(game).getLastEvaluatedJavascript());
	}
}
