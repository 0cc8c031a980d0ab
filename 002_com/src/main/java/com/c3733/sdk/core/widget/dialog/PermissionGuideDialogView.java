/*
 * Non-cancelable dialog that asks the user to grant permissions, with a title, a close icon, a
 * hint message and a row of three equal-width buttons: exit, later and settings. Any of the
 * buttons or the close icon dismisses the dialog. Settings first opens this app's system details
 * page in a new task, and exit first turns off the permission prompt through AuthState. Sizes come
 * from getPixelWith750, and the view is 600 of those units wide. Focus changes after the first are
 * forwarded to the host activity.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class PermissionGuideDialogView extends BaseView2
{
	private Dialog dialog;
	
	private TextView titleView;
	private ImageView closeIcon;
	private TextView messageView;
	private Button settingsButton, exitButton, laterButton;
	
	/**
	 * Kept for its package name and to start the settings activity in onClick.
	 */
	private Activity activity;
	
	public PermissionGuideDialogView(Activity activity)
	{
		super(activity);
		this.activity = activity;
	}
	
	@Override
	protected final void onSetListeners()
	{
		this.settingsButton.setOnClickListener(this);
		this.exitButton.setOnClickListener(this);
		this.laterButton.setOnClickListener(this);
		this.closeIcon.setOnClickListener(this);
	}
	
	@Override
	protected final void initViews(Context context)
	{
		// Only bottom padding, so the button row has room beneath it; the spacing at the top comes
		// from the title's margin.
		this.setPadding(0, 0, 0, getPixelWith750(28));
		this.setBackgroundDrawable(DrawableUtils.roundRect(Color.WHITE, getPixelWith750(24)));
		
		this.titleView = PrizeCard.createGravityTextView(context, LocaleStrings.permissionTitle, Color.BLACK, Gravity.CENTER, true, getPixelWith750(32));
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.topMargin = getPixelWith750(33);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.addView(this.titleView, rl);
		
		this.closeIcon = PrizeCard.createScaledImageView(context, "close");
		this.closeIcon.setPadding(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20), getPixelWith750(20));
		rl = new RelativeLayout.LayoutParams(getPixelWith750(68), getPixelWith750(68));
		// Aligned right with no vertical rule, so the icon sits in the top-right corner of the
		// box.
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.addView(this.closeIcon, rl);
		
		this.messageView = PrizeCard.createPlainTextView(context, LocaleStrings.fullScreenHint, 0xFF757575, getPixelWith750(30));
		// The large top and bottom padding (160 and 120 units) keeps the message clear of the
		// title and leaves space above the buttons.
		this.messageView.setPadding(getPixelWith750(40), getPixelWith750(160), getPixelWith750(40), getPixelWith750(120));
		this.messageView.setLineSpacing(getPixelWith750(5), 1);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.addView(this.messageView, rl);
		
		LinearLayout mainPanel = new LinearLayout(context);
		mainPanel.setPadding(getPixelWith750(24), 0, getPixelWith750(24), 0);
		mainPanel.setOrientation(LinearLayout.HORIZONTAL);
		rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(64));
		rl.addRule(RelativeLayout.BELOW, this.messageView.getId());
		this.addView(mainPanel, rl);
		
		this.exitButton = new Button(context);
		this.exitButton.setPadding(0, 0, 0, 0);
		this.exitButton.setTextColor(0xFF767575);
		this.exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(26));
		this.exitButton.setText(LocaleStrings.exitGame);
		this.exitButton.setGravity(Gravity.CENTER);
		this.exitButton.setBackgroundDrawable(DrawableUtils.selectorRoundRect(0xFFE5E5E5, 0xFFE5E5E5, getPixelWith750(12)));
		// Each of the three buttons gets width 0 and weight 1, so the row splits equally; 20-unit
		// margins on exit's right and settings' left separate them.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		ll.rightMargin = getPixelWith750(20);
		mainPanel.addView(this.exitButton, ll);
		
		this.laterButton = new Button(context);
		this.laterButton.setPadding(0, 0, 0, 0);
		this.laterButton.setTextColor(0xFF767575);
		this.laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(26));
		this.laterButton.setText(LocaleStrings.later);
		this.laterButton.setGravity(Gravity.CENTER);
		this.laterButton.setBackgroundDrawable(DrawableUtils.selectorRoundRect(0xFFE5E5E5, 0xFFE5E5E5, getPixelWith750(12)));
		ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		mainPanel.addView(this.laterButton, ll);
		
		this.settingsButton = new Button(context);
		this.settingsButton.setPadding(0, 0, 0, 0);
		this.settingsButton.setTextColor(Color.WHITE);
		this.settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(26));
		this.settingsButton.setText(LocaleStrings.permissionSettings);
		this.settingsButton.setGravity(Gravity.CENTER);
		this.settingsButton.setBackgroundDrawable(DrawableUtils.themeRoundRect(getPixelWith750(12)));
		ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		ll.weight = 1;
		ll.leftMargin = getPixelWith750(20);
		mainPanel.addView(this.settingsButton, ll);
	}
	
	public final void show()
	{
		// The dialog is built once and reused; nothing here clears the field.
		if(dialog == null){
			dialog = new CutoutDialog(getContext());
			dialog.setCancelable(false);
			dialog.show();
			dialog.setContentView(this, new RelativeLayout.LayoutParams(getPixelWith750(600), RelativeLayout.LayoutParams.WRAP_CONTENT));
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}else{
			dialog.show();
		}
	}

	@Override
	protected final void onPostInit(Context context)
	{
	}
	
	@Override
	protected final void applyTheme(Context context)
	{
		Activity activity = (Activity) context;
		activity.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}

	@Override
	public final void onClick(View v)
	{
		if(v == this.settingsButton){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// This action with a "package" URI for the app opens its system details page, where
			// permissions can be granted; NEW_TASK starts it outside the current task.
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			Uri uri = Uri.fromParts("package", this.activity.getPackageName(), null);
			intent.setData(uri);
			this.activity.startActivity(intent);
		}else if (v == exitButton) {
			AuthState.setPermissionPromptEnabled(false);
		}
		
		// Reached for every registered click, including later and the close icon, which do nothing
		// else.
		this.dialog.dismiss();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		// firstFocus starts true, so the first focus change is not forwarded. Each later gain of
		// focus, such as a return from the settings page, reaches the activity's
		// onWindowFocusChanged.
		if(!this.firstFocus && hasFocus){
			((Activity) getContext()).onWindowFocusChanged(hasFocus);
		}
		this.firstFocus = false;
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * True until the first focus change has been handled.
	 */
	private boolean firstFocus = true;
}
