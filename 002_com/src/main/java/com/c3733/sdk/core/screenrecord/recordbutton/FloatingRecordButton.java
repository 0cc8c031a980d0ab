/*
 * Places a floating record bar over the host activity through WindowManager: a rounded bar with a
 * start icon on the left and a small icon on the right. onTouchEvent handles all input. A move
 * past the touch slop drags the window; a tap either starts recording through ScreenRecordManager
 * and a RecordCountDownTimer, stops a running recording, or dismisses the bar when it lands in the
 * bottom-right corner. show() adds the window and registers a LogoutReceiver for action.logout,
 * which onDetachedFromWindow unregisters. dismiss and stopRecording both remove the window and
 * cancel the timer.
 */
package com.c3733.sdk.core.screenrecord.recordbutton;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.screenrecord.utils.ScreenRecordManager;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.utils.LightBroadcastManager;

public final class FloatingRecordButton extends BaseView {

	private int screenWidth;
	private int screenHeight;
	private int touchSlop;
	/**
	 * Raw screen point of the last ACTION_DOWN, compared with each move to decide when a drag
	 * begins.
	 */
	private PointF touchDownPoint;
	/**
	 * Touch position inside the view at ACTION_DOWN; drags subtract it so the same grip point
	 * stays under the finger.
	 */
	private float touchDownX;
	private float touchDownY;
	/**
	 * Gap between the view's on-screen position and the window's layout x or y at ACTION_DOWN,
	 * floored at 0. Only the axis that matches the orientation is ever non-zero.
	 */
	private float dragOffsetX;
	private float dragOffsetY;
	private boolean isPortrait;
	private boolean isDragging;
	TextView recordButton;
	long recordDurationMillis;
	private boolean isRecording;
	private ScreenRecordManager listener;
	private Drawable startIcon;
	private Drawable stopIcon;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	private CountDownTimer countDownTimer;
	private BroadcastReceiver logoutReceiver;
	private Activity activity;

	public FloatingRecordButton(Activity act, ScreenRecordManager listener) {
		super(act);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		recordDurationMillis = 30000L;//录制默认时间
		isRecording = false;
		this.listener = listener;
		windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// TYPE_APPLICATION attaches the overlay to the activity's window, and FLAG_NOT_FOCUSABLE
		// leaves key input with the app underneath.
		windowParams = new WindowManager.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.RGBA_8888);
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = 0;
		// show() sets x and y again before adding the view, so these starting values are replaced.
		windowParams.y = screenHeight / 2;
		this.activity = act;
		updateScreenSize();

		// A positive AuthState.recordSeconds overrides the default; for example, 45 gives 45000
		// ms, while zero or a negative value keeps 30000.
		if (AuthState.getInstance().recordSeconds > 0L) recordDurationMillis = AuthState.getInstance().recordSeconds * 1000L;
	}

	private void updateScreenSize() {
		this.screenWidth = DimenUtils.getScreenWidth(GameSDK.defaultSDK().getActivityContext());
		this.screenHeight = DimenUtils.getScreenHeight(GameSDK.defaultSDK().getActivityContext());
		// A square screen counts as landscape, because portrait needs width strictly less than
		// height.
		this.isPortrait = this.screenWidth < this.screenHeight;
	}

	@Override
	protected final void initListener() {

	}

	@Override
	protected final void initView(Context context) {
		LinearLayout layout = new LinearLayout(this.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		Drawable background = DrawableUtils.createRoundedDrawable(0x88000000, this.getScaledPixel(30), this.getScaledPixel(30), this.getScaledPixel(30), this.getScaledPixel(30));
		this.recordButton = PrizeCard.createPlainTextView(context, LocaleStrings.begin, Color.WHITE, this.getScaledPixel(28));
		this.startIcon = ResourceUtil.getDrawable("icon_start_play");
		this.stopIcon = ResourceUtil.getDrawable("icon_start_record_x");
		// The left icon is 60 dp square and the right one 20 dp. onTouchEvent's tap zones are a 60
		// dp square at the top-left and a 30 dp square at the bottom-right.
		this.startIcon.setBounds(0, 0, DimenUtils.dpToPx(60), DimenUtils.dpToPx(60));
		this.stopIcon.setBounds(0, 0, DimenUtils.dpToPx(20), DimenUtils.dpToPx(20));
		this.recordButton.setCompoundDrawables(this.startIcon, null, this.stopIcon, null);
		this.recordButton.setLayoutParams(new LinearLayout.LayoutParams(this.getScaledPixel(200), this.getScaledPixel(60)));
		this.recordButton.setBackgroundDrawable(background);
		this.recordButton.setPadding(0, 0, this.getScaledPixel(10), 0);
		layout.addView(this.recordButton);
		this.addView(layout);
	}

	public final void dismiss() {
		// Unlike hide, this also releases the ScreenRecordManager, clears isRecording and cancels
		// the countdown.
		windowManager.removeView(this);
		if (listener != null) listener.release();
		this.isRecording = false;
		if (this.countDownTimer != null) this.countDownTimer.cancel();
	}

	@Override
	protected final void initData(Context context) {

	}
	public final void hide() {
		if (windowManager != null) {
			// A failed removal, for example when the bar is not on screen, is swallowed.
			try {
				windowManager.removeView(FloatingRecordButton.this);
			} catch (Exception e) {
			}
		}
	}
	public final void show() {
		// Removing first lets show be called while the bar is already on screen, since adding an
		// attached view again would throw; a failed removal is ignored.
		try {
			windowManager.removeView(FloatingRecordButton.this);
		} catch (Exception e) {

		}
		// Each show starts at the left edge, halfway down the screen as last measured.
		windowParams.x = 0;
		windowParams.y = screenHeight / 2;
		windowManager.addView(FloatingRecordButton.this, windowParams);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.logout");
		// A new receiver is registered on every show; onDetachedFromWindow unregisters the current
		// one and clears the field.
		this.logoutReceiver = new LogoutReceiver(this);
		LightBroadcastManager.getInstance().registerReceiver(this.logoutReceiver, filter);
	}

	@Override
	public final void onClick(View view) {

	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.logoutReceiver != null) {
			LightBroadcastManager.getInstance().unregisterReceiver(this.logoutReceiver);
			this.logoutReceiver = null;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Screen size is measured again for each gesture, so clamping and orientation
				// follow rotation.
				this.updateScreenSize();
				this.isDragging = false;
				this.touchDownPoint = new PointF(event.getRawX(), event.getRawY());
				this.touchDownX = event.getX();
				this.touchDownY = event.getY();
				WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) this.getLayoutParams();
				// Portrait keeps dragOffsetX at 0 and clamps y into [0, screenHeight - height];
				// landscape does the same for x.
				if (this.isPortrait) {
					this.dragOffsetX = 0.0F;
					layoutParams.y = ActionItem.clamp(layoutParams.y, 0, screenHeight - this.getHeight());
					// For example, rawY 600, local y 20 and layout y 500 give an offset of 600 -
					// 20 - 500 = 80.
					this.dragOffsetY = this.touchDownPoint.y - this.touchDownY - (float) layoutParams.y;
					this.dragOffsetY = this.dragOffsetY < 0.0F ? 0.0F : this.dragOffsetY;
				} else {
					layoutParams.x = ActionItem.clamp(layoutParams.x, 0, screenWidth - this.getWidth());
					this.dragOffsetX = this.touchDownPoint.x - this.touchDownX - (float) layoutParams.x;
					this.dragOffsetX = this.dragOffsetX < 0.0F ? 0.0F : this.dragOffsetX;
					this.dragOffsetY = 0.0F;
				}
				break;
			case MotionEvent.ACTION_UP:
				// A gesture that turned into a drag never counts as a tap.
				if (!this.isDragging) {
					// whole button area on screen
					Rect buttonRect = new Rect();
					this.recordButton.getDrawingRect(buttonRect);
					int[] buttonLocation = new int[2];
					this.recordButton.getLocationOnScreen(buttonLocation);
					buttonRect.left = buttonLocation[0];
					buttonRect.top = buttonLocation[1];
					buttonRect.right += buttonLocation[0];
					buttonRect.bottom += buttonLocation[1];
					// Taps outside the button's on-screen rectangle are ignored.
					if (buttonRect.contains((int) event.getRawX(), (int) event.getRawY())) {
						// While recording, a tap anywhere on the button stops it.
						if (this.isRecording) stopRecording();
						else {
							// start icon area at the left edge
							Rect startRect = new Rect();
							int[] startLocation = new int[2];
							this.recordButton.getLocationOnScreen(startLocation);
							startRect.left = startLocation[0];
							startRect.top = startLocation[1];
							startRect.right = DimenUtils.dpToPx(60) + startLocation[0];
							startRect.bottom = DimenUtils.dpToPx(60) + startLocation[1];
							if (startRect.contains((int) event.getRawX(), (int) event.getRawY())) {
								// Counts recordDurationMillis down in 1 s ticks; with the default,
								// the label starts at 00:30s.
								this.countDownTimer = new RecordCountDownTimer(this, this.recordDurationMillis, 1000L);
								this.countDownTimer.start();
								this.recordButton.setText(String.format("%02d:%02ds", this.recordDurationMillis / 60000L, this.recordDurationMillis / 1000L % 60L));
								Drawable stopPlayIcon = ResourceUtil.getDrawable("icon_stop_play");
								stopPlayIcon.setBounds(0, 0, DimenUtils.dpToPx(60), DimenUtils.dpToPx(60));
								// Replaces both icons with a single stop icon, so the right-hand
								// icon is not drawn while recording.
								this.recordButton.setCompoundDrawables(stopPlayIcon, null, null, null);
								this.listener.startRecording();
								this.isRecording = true;
							} else {
								// close icon area at the bottom right corner
								Rect closeRect = new Rect();
								this.recordButton.getDrawingRect(closeRect);
								int[] closeLocation = new int[2];
								this.recordButton.getLocationOnScreen(closeLocation);
								// The drawing rect's right and bottom equal the button's width and
								// height, so this square covers the last 30 dp of each side.
								closeRect.left = closeLocation[0] + closeRect.right - DimenUtils.dpToPx(30);
								closeRect.top = closeLocation[1] + closeRect.bottom - DimenUtils.dpToPx(30);
								closeRect.right = closeLocation[0] + closeRect.right;
								closeRect.bottom = closeLocation[1] + closeRect.bottom;
								// A tap that hits neither the start zone nor this corner does
								// nothing.
								if (closeRect.contains((int) event.getRawX(), (int) event.getRawY())) this.dismiss();
							}
						}
					}
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (isDragging) {
					// Continuing the example from ACTION_DOWN, rawY 700 puts the window at 700 -
					// 20 - 80 = 600, so it moves 100 px, exactly as far as the finger.
					windowParams.x = (int) (event.getRawX() - touchDownX - dragOffsetX);
					windowParams.y = (int) (event.getRawY() - touchDownY - dragOffsetY);
					windowManager.updateViewLayout(this, windowParams);
				} else if (DimenUtils.distance(touchDownPoint, new PointF(event.getRawX(), event.getRawY())) >= this.touchSlop) {
					this.isDragging = true;
				}
		}

		// Consuming every event keeps the whole gesture, up to ACTION_UP, coming to this view.
		return true;
	}

	/**
	 * Removes the overlay, then stops recording through ScreenRecordManager; unlike dismiss, it
	 * does not call listener.release.
	 */
	final void stopRecording() {
		windowManager.removeView(this);
		listener.stopRecording();
		this.isRecording = false;
		if (this.countDownTimer != null) countDownTimer.cancel();
	}



}
