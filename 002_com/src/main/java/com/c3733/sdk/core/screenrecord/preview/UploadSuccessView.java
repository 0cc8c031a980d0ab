/*
 * Builds a white rounded card in code with a title, a hint and a green trade button, and shows
 * itself centred through a DialogWrapper. Every click this view handles dismisses the dialog.
 * Clicks on the surrounding frame and on the button both reach onClick, but only the button also
 * opens the app or game box through Navigator.
 */
package com.c3733.sdk.core.screenrecord.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;

/**
 * Told after a recording was shared: the video is now a sub-account video that can be shown when
 * the sub-account is traded. The button leads to the trade in the game box; tapping outside it
 * closes the dialog.
 */
final class UploadSuccessView extends FrameLayout implements View.OnClickListener {

	private final DialogWrapper dialog;
	private final TextView tradeButton;

	UploadSuccessView(Context context) {
		super(context);
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(card, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Making the card clickable consumes taps inside it, so only taps on the surrounding frame
		// reach onClick and dismiss.
		card.setClickable(true);
		setOnClickListener(this);
		// Sizes are given in dp and multiplied by density; for example, 20 dp at density 3 gives
		// 60 px of padding.
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (20 * density);
		card.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(10 * density);
		card.setBackgroundDrawable(background);

		TextView title = new TextView(context);
		title.setText(LocaleStrings.subAccountVideo);
		title.setTextColor(0xff333333);
		title.setTextSize(17);
		card.addView(title);

		TextView hint = new TextView(context);
		hint.setText(LocaleStrings.subAccountVideoHint);
		hint.setTextColor(0xff666666);
		hint.setTextSize(14);
		// The hint is fixed at 260 dp wide so long text wraps inside the card, and its top margin
		// is half the padding.
		LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams((int) (260 * density), LayoutParams.WRAP_CONTENT);
		hintParams.topMargin = padding / 2;
		card.addView(hint, hintParams);

		tradeButton = new TextView(context);
		tradeButton.setText(LocaleStrings.goSubAccountTrade);
		tradeButton.setTextColor(Color.WHITE);
		tradeButton.setGravity(Gravity.CENTER);
		GradientDrawable buttonBackground = new GradientDrawable();
		buttonBackground.setColor(0xff3cd279);
		buttonBackground.setCornerRadius(20 * density);
		tradeButton.setBackgroundDrawable(buttonBackground);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams((int) (160 * density), (int) (40 * density));
		buttonParams.topMargin = padding;
		card.addView(tradeButton, buttonParams);
		tradeButton.setOnClickListener(this);

		dialog = new DialogWrapper(context, true);
	}

	void show() {
		dialog.showContentView(this, Gravity.CENTER);
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed for every click, and only the trade button also navigates.
		dialog.dismiss();
		if (view == tradeButton) {
			Navigator.openAppOrGameBox();
		}
	}
}
