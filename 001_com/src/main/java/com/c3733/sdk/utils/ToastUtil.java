/*
 * Shows a centered toast with white text on a filled, rounded background, using the SDK's stored
 * context and doing nothing when that context is null.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.c3733.sdk.GameSDK;

public class ToastUtil {

	public static void showShortToast(String content) {
		showToast(content, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(String content) {
		showToast(content, Toast.LENGTH_LONG);
	}

	private static void showToast(String content, int duration) {
		Context context = GameSDK.defaultSDK().getContext();
		if (context == null) {
			return;
		}

		// Every size derives from 10dp in pixels. If this is 30, the corner radius is 15, the
		// vertical padding is 24 and the horizontal padding is 60.
		int dip10 = ScreenUtil.dip2px(context, 10.0F);

		GradientDrawable drawable = new GradientDrawable();//创建drawable
		drawable.setColor(0xFFFF6905);
		drawable.setCornerRadius(dip10 / 2);

		Toast toast = new Toast(context.getApplicationContext());
		TextView tv = new TextView(context);
		int pxPading = (int) (dip10 * 0.8);
		tv.setPadding(dip10 * 2, pxPading , dip10 * 2, pxPading);

		tv.setBackgroundDrawable(drawable);
		tv.setTextColor(0xFFFFFFFF);
		tv.setText(content);
		// The unit defaults to scaled pixels, so the text follows the user's font size setting.
		tv.setTextSize(14);
		tv.setGravity(Gravity.CENTER);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(tv);
		toast.show();

	}
}
