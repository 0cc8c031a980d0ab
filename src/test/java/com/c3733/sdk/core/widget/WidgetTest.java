/*
 * Opens the widget layer's dialogs and the message panel on the example activity, with no server
 * started and no login, and reads what shows through Ui.screen() and Ui.views(). The native
 * graphics mode gives real bitmaps, which the back-arrow test reads from its image view.
 */
package com.c3733.sdk.core.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.example.myapplication.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Ui;

/** Dialogs and views built by the widget layer and PrizeCard, opened on the example's Activity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		activity = Ui.startExample();
	}

	@Test
	public void loadingAndConfirmDialogsShowTheirTexts() throws Exception {
		LoadingDialog.show(LocaleStrings.uploading, false);
		Ui.idle(2);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.uploading));
		LoadingDialog.dismiss();
		Ui.idle(2);
		assertFalse(Ui.screen(), Ui.screen().contains(LocaleStrings.uploading));

		// With a null listener the cancel click only has to close the dialog; the expected screen
		// order puts cancel before confirm.
		new ConfirmDialog(activity).showWithCancel(LocaleStrings.kindReminder, LocaleStrings.tryRelogin,
				LocaleStrings.confirm, LocaleStrings.cancel, null);
		Ui.idle(2);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.kindReminder + "\n" + LocaleStrings.tryRelogin
				+ "\n" + LocaleStrings.cancel + "\n" + LocaleStrings.confirm));
		assertTrue(Ui.click(LocaleStrings.cancel));
		assertFalse(Ui.screen(), Ui.screen().contains(LocaleStrings.tryRelogin));
	}

	/** A delayed spinner shows only if nothing dismisses it first, so a quick answer shows none. */
	@Test
	public void delayedLoadingIsDroppedWhenDismissedFirst() throws Exception {
		// Dismissed before the 300 ms delay ends, the spinner must not appear even after 500 ms of
		// looper time.
		LoadingDialog.show(activity, 300L);
		LoadingDialog.dismiss();
		Ui.idle(5);
		assertFalse(Ui.screen(), Ui.screen().contains(LocaleStrings.loading));
		LoadingDialog.show(activity, 300L);
		// Five 100 ms steps pass the 300 ms delay, so this time the loading text shows.
		Ui.idle(5);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.loading));
		// Dismissed so no spinner stays open after the test.
		LoadingDialog.dismiss();
	}

	/** The titled message panel: its title, and its back arrow from PrizeCard with the image loaded by name. */
	@Test
	public void slidePanelMessageShowsTitleAndBackArrowImage() throws Exception {
		Navigator.showMessage(activity, "http://localhost:18733/notice", LocaleStrings.announcement, null);
		Ui.idle(5);
		assertTrue(Ui.screen(), Ui.screen().contains(LocaleStrings.announcement));
		ImageView back = null;
		// Only the first visible ImageView under FloatWebView is kept and taken as the back arrow.
		for (View v : Ui.views(FloatWebView.class)) {
			if (back == null && v instanceof ImageView) {
				back = (ImageView) v;
			}
		}
		// Throws if no ImageView was found or its drawable is not a BitmapDrawable, which fails
		// the test.
		Bitmap image = ((BitmapDrawable) back.getDrawable()).getBitmap();
		assertNotNull(image);
	}
}
