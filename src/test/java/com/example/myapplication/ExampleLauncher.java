/*
 * Runs the example activity against stub.StubServer on port 18733 outside the normal test flow. It
 * prints the text of its visible views as an indented tree and renders the window into a PNG. The
 * looper is pumped before anything is read so the init replies are on screen, and the finally
 * block stops the server even when a step throws.
 */
package com.example.myapplication;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the example game under Robolectric (README: "Start"), prints what its screen shows and
 * saves target/screenshots/main.png. Not a test: run it with -Dtest=ExampleLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleLauncher {

	@Test
	public void start() throws Exception {
		stub.StubServer server = stub.StubServer.start(18733);
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Fifty 100 ms steps give five seconds of looper time, with short real sleeps so the
			// HTTP threads can answer.
			for (int i = 0; i < 50; i++) {
				Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				Thread.sleep(20);
			}
			View root = activity.getWindow().getDecorView();
			print(root, "");
			// The decor view gets an exact 720 by 1280 size and a layout before drawing; the
			// bitmap has the same size.
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/screenshots/main.png");
			// Creates target/screenshots when it does not exist yet.
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + file.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static void print(View view, String indent) {
		// A view that is not visible is skipped together with its whole subtree; each level of
		// depth adds two spaces of indent.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
