package testsupport;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.ui.account.LoginView;

import com.example.myapplication.MainActivity;
import com.example.myapplication.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the example game's windows under Robolectric while the stand-in server answers. */
public final class Ui {
	private Ui() {
	}

	/** The stand-in server on the port of the example's api_base_url, and the example started on it. */
	public static stub.StubServer startServer() throws Exception {
		for (int i = 0; ; i++) {
			try {
				return stub.StubServer.start(18733);
			} catch (java.net.BindException busy) {
				// another test run on this machine holds the port for a while
				if (i == 120) throw busy;
				Thread.sleep(1000);
			}
		}
	}

	public static MainActivity startExample() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(30);
		return activity;
	}

	/** Runs the main looper in 100 ms steps while the HTTP threads answer. */
	public static void idle(int steps) throws InterruptedException {
		for (int i = 0; i < steps; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The visible views of the app's windows, from the first one of the given class down. */
	public static List<View> views(Class<?> within) {
		List<View> out = new ArrayList<>();
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			collect(windows.getRootView(name), within, out);
		}
		return out;
	}

	private static void collect(View v, Class<?> within, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (within.isInstance(v)) {
			within = View.class;
		}
		if (within == View.class) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), within, out);
			}
		}
	}

	public static <T> T find(Class<T> type) {
		for (View v : views(View.class)) {
			if (type.isInstance(v)) {
				return type.cast(v);
			}
		}
		return null;
	}

	public static boolean showing(Class<?> type) {
		return find(type) != null;
	}

	/** Clicks the first visible view whose text is exactly the given text; false if none. */
	public static boolean click(String text) throws InterruptedException {
		for (View v : views(View.class)) {
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				v.performClick();
				idle(30);
				return true;
			}
		}
		return false;
	}

	/**
	 * Registers the account on the stand-in, then logs in from the example's login button with the
	 * account page's form, and picks the default sub-account: the ball is shown afterwards.
	 */
	public static void login(MainActivity activity, String name, String password) throws InterruptedException {
		AccountApi.register(name, password, new ApiCallback() {
		});
		idle(10);
		loginForm(activity, name, password);
		click("切换账号");
	}

	/** Logs in from the example's login button with the account page's form. */
	public static void loginForm(MainActivity activity, String name, String password) throws InterruptedException {
		activity.findViewById(R.id.btn_login).performClick();
		click("账号登录");
		List<EditText> edits = new ArrayList<>();
		List<View> form = views(LoginView.class);
		for (View v : form) {
			if (v instanceof EditText) {
				edits.add((EditText) v);
			}
		}
		edits.get(0).setText(name);
		edits.get(1).setText(password);
		for (View v : form) {
			if (v instanceof Button) {
				v.performClick();
			}
		}
		idle(30);
	}

	/** The texts shown in the app's windows, one line each, for failure messages. */
	public static String screen() {
		StringBuilder out = new StringBuilder();
		for (View v : views(View.class)) {
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
				out.append(((TextView) v).getText()).append('\n');
			}
		}
		return out.toString();
	}

	/** Clicks the nearest ancestor with a click listener of the first visible text that is exactly the given text. */
	public static boolean tap(String text) throws InterruptedException {
		for (View v : views(View.class)) {
			if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
				while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
					v = (View) v.getParent();
				}
				v.performClick();
				idle(30);
				return true;
			}
		}
		return false;
	}

	/** The text of the latest toast, also of the SDK's toasts that carry their own view. */
	public static String toast() {
		android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
		}
		List<View> out = new ArrayList<>();
		collect(toast.getView(), View.class, out);
		for (View v : out) {
			if (v instanceof TextView) {
				return ((TextView) v).getText().toString();
			}
		}
		return null;
	}

	/** Opens the panel from the ball unless it is open, and clicks the tool card with the given title. */
	public static void openCard(String title) throws InterruptedException {
		if (!showing(com.c3733.sdk.core.ui.speed.ActionCardView.class)) {
			find(com.c3733.sdk.core.ui.floatview.view.GatedFloatIconView.class).performClick();
			idle(30);
		}
		if (!tap(title)) {
			throw new AssertionError("no card " + title + "\n" + screen());
		}
	}

	/** Test-only billing: marks the stand-in's order at the given index paid; the stand-in never does. */
	public static void markPaid(stub.StubServer server, int index) throws ReflectiveOperationException {
		java.lang.reflect.Field orders = server.getClass().getDeclaredField("orders");
		orders.setAccessible(true);
		Object order = ((List<?>) orders.get(server)).get(index);
		java.lang.reflect.Field paid = order.getClass().getDeclaredField("paid");
		paid.setAccessible(true);
		paid.setBoolean(order, true);
	}
}
