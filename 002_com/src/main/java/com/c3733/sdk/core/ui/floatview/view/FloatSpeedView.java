/*
 * Builds a draggable floating speed control: an icon that starts or stops the speed effect, and a
 * panel of down and up step buttons around a label, shown only while the effect runs. Touches on
 * the view or the icon go through onTouchEvent, which drags the window via
 * FloatViewCallback.onViewMoved, turns a 500 ms hold into a long press, and on release either
 * clicks or calls snapToEdge. The step buttons share the speed field through SpeedProvider,
 * SpeedChangeListener and SpeedValueListener, and updateSpeed reloads that field from AuthState.
 * refreshState posts LayoutRunnable so viewWidth is re-read after layout before the window
 * re-snaps.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.config.SpeedConfig;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.FloatViewCallback;
import com.c3733.sdk.core.ui.floatview.FloatWidgetManager;
import com.c3733.sdk.core.widget.ScrollDirection;
import com.c3733.sdk.core.widget.ScrollImageView;

public final class FloatSpeedView extends FrameLayout implements View.OnClickListener
{
	/**
	 * Set by SnapAnimationHandler and cleared by SnapAnimatorListener; ACTION_DOWN cancels it if
	 * present.
	 */
	ObjectAnimator snapAnimator;
	private boolean moved;
	/**
	 * Distance from the raw touch position to the window position at touch-down, so a drag keeps
	 * the grab point under the finger; only the axis matching the orientation is non-zero, and it
	 * never goes below 0.
	 */
	private float touchOffsetY;
	private float touchOffsetX;
	private float downY;
	private float downX;
	private int colorNormal = 0xFF21B98A;
	private int colorActive = 0xFFCECECE;

	FloatViewCallback callback;
	FloatWidgetManager host;
	int buttonSize;
	int screenWidth; // 屏幕宽度
	int screenHeight; // 屏幕高度
	/**
	 * Set only by LayoutRunnable after layout; before then it is 0, so screenWidth - viewWidth is
	 * the full screen width.
	 */
	int viewWidth;
	/**
	 * True when width is less than height, so a square screen counts as landscape; decides whether
	 * snapping works on x or y.
	 */
	boolean portrait;
	private RelativeLayout panel;
	ScrollImageView downButton;
	TextView label;
	ScrollImageView upButton;
	ImageView iconView;
	private int lastY, lastX;
	/**
	 * Read by SpeedProvider, written by SpeedChangeListener and updateSpeed.
	 */
	float speed;
	/**
	 * Set by LongPressHandler and cleared on ACTION_DOWN; while it is true, moves are ignored.
	 */
	boolean longPressed;
	// 吸附动画处理
	@SuppressLint("HandlerLeak")
	private Handler snapHandler = new SnapAnimationHandler(this);
	@SuppressLint("HandlerLeak")
	private Handler longPressHandler = new LongPressHandler(this);
	private PointF touchStart;

	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	public FloatSpeedView(Context context, FloatWidgetManager host)
	{
		super(context);
		this.host = host;

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE, DimenUtils.scale(24)));
		FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		this.addView(root, params1);

		// 图标按钮
		buttonSize = DimenUtils.scale(100);
		iconView = new ImageView(context);
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		iconView.setImageBitmap(ResourceUtil.getBitmap(SpeedConfig.getInstance().isRunning() ? "ic_speed_float_stop" : "ic_speed_float_start"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.buttonSize, this.buttonSize);
		root.addView(iconView, params);
		// 监听事件
		iconView.setOnClickListener(this);
		iconView.setOnTouchListener(new IconTouchListener(this));

		// 右边面板
		panel = new RelativeLayout(context);
		panel.setGravity(Gravity.CENTER_VERTICAL);
		panel.setPadding(0, 0, DimenUtils.scale(12), 0);
		root.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// 分割线
		View divider = new View(context);
		// Ids come from hash codes so the RelativeLayout rules below can refer to the divider and
		// the label.
		divider.setId(divider.hashCode());
		divider.setBackgroundColor(0x59B6C4BB);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(DimenUtils.scale(2), DimenUtils.scale(40));
		dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		panel.addView(divider, dividerParams);

		label = PrizeCard.createPlainTextView(context, LocaleStrings.speedNormal, 0xFF191B1F, DimenUtils.scale(24));
		label.setId(label.hashCode());
		downButton = new ScrollImageView(context);
		downButton.setImageDrawable(ResourceUtil.getDrawable("ic_speed_float_down"));
		initButton(downButton, ScrollDirection.BACKWARD);
		RelativeLayout.LayoutParams downParams = new RelativeLayout.LayoutParams(DimenUtils.scale(72), DimenUtils.scale(72));
		downParams.addRule(RelativeLayout.RIGHT_OF, divider.getId());
		downParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		downParams.addRule(RelativeLayout.CENTER_VERTICAL);
		downButton.setPadding(DimenUtils.scale(20), DimenUtils.scale(20), DimenUtils.scale(20), DimenUtils.scale(20));
		panel.addView(downButton, downParams);
		RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(DimenUtils.scale(248), RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		labelParams.addRule(RelativeLayout.RIGHT_OF, divider.getId());
		panel.addView(label, labelParams);
		upButton = new ScrollImageView(context);
		upButton.resetStep(1.0f);
		upButton.useSmallMultiplier(5.0f);
		upButton.disableAccelerate(1.0f);
		upButton.setImageDrawable(ResourceUtil.getDrawable("ic_speed_float_up"));
		initButton(upButton, ScrollDirection.FORWARD);
		RelativeLayout.LayoutParams upParams = new RelativeLayout.LayoutParams(DimenUtils.scale(72), DimenUtils.scale(72));
		upParams.addRule(RelativeLayout.CENTER_VERTICAL);
		upParams.addRule(RelativeLayout.ALIGN_RIGHT, label.getId());
		upButton.setPadding(DimenUtils.scale(20), DimenUtils.scale(20), DimenUtils.scale(20), DimenUtils.scale(20));
		panel.addView(upButton, upParams);

		touchStart = new PointF();
		// Fills screen size and orientation so touches have bounds before any layout.
		updateScreenSize();
	}

	/**
	 * Each button gets its own SpeedProvider, SpeedChangeListener and SpeedValueListener, all tied
	 * to this view's speed field; isDecimalStep is passed to setDecimalStep.
	 */
	private void initButton(ScrollImageView button, int dir)
	{
		button.setDirection(dir);
		button.setDecimalStep(SpeedConfig.getInstance().isDecimalStep());
		button.setValueProvider(new SpeedProvider(this));
		button.setValueListener(new SpeedChangeListener(this));
		button.setSettledListener(new SpeedValueListener(this));
	}

	/**
	 * Animates the window for 300 ms from the drop point to the nearer edge along one axis,
	 * holding the other axis fixed. Portrait example with screenWidth 1080 and viewWidth 400: the
	 * threshold is 540 - 200 = 340, so finalX 500 ends at 1080 - viewWidth and finalX 200 ends at
	 * 0. A gone view is not animated and only gets onViewPressed.
	 */
	void snapToEdge(int finalX, int finalY)
	{
		updateScreenSize();
		if (getVisibility() == View.GONE)
		{
			callback.onViewPressed(this);
		}
		else
		{
			if (portrait)
			{
				final int edge = finalX > screenWidth / 2 - viewWidth / 2 ? screenWidth - viewWidth : 0;
				final ValueAnimator a = ValueAnimator.ofFloat(finalX, edge);
				a.setDuration(300);
				a.addUpdateListener(new XSnapUpdateListener(this, edge, finalY));
				a.start();
			}
			else
			{
				final int edge = finalY > screenHeight / 2 - buttonSize / 2 ? screenHeight - buttonSize : 0;
				final ValueAnimator a = ValueAnimator.ofFloat(finalY, edge);
				a.setDuration(300);
				a.addUpdateListener(new YSnapUpdateListener(this, edge, finalX));
				a.start();
			}
		}
	}

	final void resetIconTranslation()
	{
		iconView.setTranslationX(0);
		iconView.setTranslationY(0);
	}

	final void updateScreenSize()
	{
		screenWidth = DimenUtils.getScreenWidth(GameSDK.defaultSDK().getActivityContext());
		screenHeight = DimenUtils.getScreenHeight(GameSDK.defaultSDK().getActivityContext());
		portrait = screenWidth < screenHeight;
	}

	/**
	 * Shows the panel only while running, then posts LayoutRunnable so the changed width is
	 * measured after layout and the window re-snaps.
	 */
	private void refreshState()
	{
		if (panel != null)
		{
			panel.setVisibility(SpeedConfig.getInstance().isRunning() ? View.VISIBLE : View.GONE);
		}
		post(new LayoutRunnable(this));
	}

	public final int getViewHeight()
	{
		return buttonSize;
	}

	public final void setCallback(FloatViewCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * Reloads the speed from AuthState: type 0 reads the speed-up value, any other type reads the
	 * slow-down value, and a parse failure leaves -1. newSpeed goes to SpeedConfig only when it is
	 * enabled, while the field speed always receives newSpeed. Both buttons then report their
	 * value, and the icon and panel are refreshed.
	 */
	public final void updateSpeed()
	{
		int speedTys = 1, speedLen = 0;
		int speedType = AuthState.getSpeedMode();
		String speedStr = speedType == 0 ? AuthState.getSpeedMultiple() : AuthState.getSpeedValue();
		float oldSpeed = -1f;
		try
		{
			oldSpeed = Float.parseFloat(speedStr);
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		if (speedType == 0)
		{
			if (oldSpeed == -1)
			{
				speedLen = 0;
			}
			else
			{
				// Whole-step example: "3" gives round(3 - 1) * 1 = 2 and newSpeed (2 + 1) / 1 =
				// 3.0; values below 1, and a failed parse, give 0 and newSpeed 1.0.
				speedLen = Math.round(((oldSpeed < 1.0f ? 1.0f : oldSpeed) - 1f) * (SpeedConfig.getInstance().isDecimalStep() ? 10 : 1));
			}
		}
		else
		{
			// Slow-down example: "0.5" gives (int)(5 - 1) = 4 and newSpeed (1 + 4) / 10 = 0.5; a
			// failed parse uses 0.1, giving 0 and newSpeed 0.1.
			speedLen = (int) ((oldSpeed < 0 ? 0.1f : oldSpeed) * 10f - 1f);
		}
		float newSpeed;
		if (speedType == 0)
		{
			if (SpeedConfig.getInstance().isDecimalStep())
			{
				speedTys = 10;
			}
			newSpeed = (float) (speedLen + speedTys) / speedTys;
		}
		else
		{
			newSpeed = (float) (1 + speedLen) / 10f;
		}
		if (SpeedConfig.getInstance().isEnabled())
		{
			SpeedConfig.getInstance().setSpeed(newSpeed);
		}
		speed = newSpeed;
		if (upButton != null)
		{
			upButton.reportValue();
		}
		if (downButton != null)
		{
			downButton.reportValue();
		}
		if (iconView != null)
		{
			iconView.setImageBitmap(ResourceUtil.getBitmap(SpeedConfig.getInstance().isRunning() ? "ic_speed_float_stop" : "ic_speed_float_start"));
		}
		refreshState();
	}

	public final int getViewWidth()
	{
		return viewWidth;
	}

	@Override
	public final void onClick(View v)
	{
		// Reached through performClick in ACTION_UP, since IconTouchListener consumes the icon's
		// touches; it flips running, swaps the icon image and lets refreshState show or hide the
		// panel.
		if (v == iconView)
		{
			final boolean newState = !SpeedConfig.getInstance().isRunning();
			if (iconView != null)
			{
				iconView.setImageBitmap(ResourceUtil.getBitmap(newState ? "ic_speed_float_stop" : "ic_speed_float_start"));
			}
			SpeedConfig.getInstance().setRunning(newState);
			refreshState();
		}
	}

	@Override
	protected final void onConfigurationChanged(Configuration newConfig)
	{
		if (callback != null)
		{
			callback.onViewRemoved(this);
		}
		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
		{
			longPressed = false;
			if (longPressHandler != null)
			{
				// Message 1 triggers LongPressHandler after 500 ms unless moving past the touch
				// slop or lifting the finger removes it first.
				longPressHandler.sendEmptyMessageDelayed(1, 500);
			}
			updateScreenSize();

			moved = false;
			touchStart.x = event.getRawX();
			touchStart.y = event.getRawY();
			downX = event.getX();
			downY = event.getY();

			// Cancelling the half-hide and resetting the icon translation below bring the icon
			// fully back while it is held.
			snapHandler.removeMessages(1);
			if (null != snapAnimator)
			{
				snapAnimator.cancel();
			}

			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
			if (portrait)
			{
				touchOffsetX = 0;
				// Example: rawY 500, downY 40 and lp.y 400 give touchOffsetY 60; a later rawY of
				// 600 yields fy = 600 - 40 - 60 = 500, so the window follows the finger by 100.
				lp.y = ActionItem.clamp(lp.y, 0, screenHeight - buttonSize);
				touchOffsetY = touchStart.y - downY - (float) lp.y;
				touchOffsetY = touchOffsetY < 0 ? 0 : touchOffsetY;
			}
			else
			{
				lp.x = ActionItem.clamp(lp.x, 0, screenWidth - viewWidth);
				touchOffsetX = touchStart.x - downX - lp.x;
				touchOffsetX = touchOffsetX < 0 ? 0 : touchOffsetX;
				touchOffsetY = 0;
			}
			resetIconTranslation();
			if (callback != null)
			{
				callback.onViewAdded(this);
			}

			return true;
		}

		case MotionEvent.ACTION_MOVE:
		{
			if (longPressed) return true;
			if (moved)
			{
				if (null != callback)
				{
					float newX = event.getRawX();
					float newY = event.getRawY();

					float dx = newX - downX;
					float dy = newY - downY;
					float fx = dx - touchOffsetX;
					float fy = dy - touchOffsetY;
					int finalX = (int) fx;
					int finalY = (int) fy;

					finalX = ActionItem.clamp(finalX, 0, screenWidth - viewWidth);
					finalY = ActionItem.clamp(finalY, 0, screenHeight - buttonSize);

					callback.onViewMoved(this, finalX, finalY);
				}
			}
			else
			{
				// A drag starts only after the finger moves the system touch slop from touchStart,
				// and that also cancels the pending long press.
				PointF touchEnd = new PointF(event.getRawX(), event.getRawY());
				int ts = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				boolean overSlop = DimenUtils.distance(touchStart, touchEnd) >= ts;

				if (overSlop)
				{
					moved = true;

					if (longPressHandler != null)
					{
						longPressHandler.removeMessages(1);
					}
				}
			}
			return true;
		}

		case MotionEvent.ACTION_UP:
		{
			if (longPressHandler != null)
			{
				longPressHandler.removeMessages(1);
			}
			// Like the ball, the menu tucks half behind the edge after two idle seconds; the next
			// ACTION_DOWN cancels this.
			snapHandler.sendEmptyMessageDelayed(1, 2000);
			if (null != callback)
			{
				callback.onViewClicked(this);
			}

			float newX = event.getRawX();
			float newY = event.getRawY();
			float dx = newX - downX;
			float dy = newY - downY;

			float fx = dx - touchOffsetX;
			float fy = dy - touchOffsetY;
			int finalX = (int) fx;
			int finalY = (int) fy;

			// 边界检测
			finalX = ActionItem.clamp(finalX, 0, screenWidth - viewWidth);
			finalY = ActionItem.clamp(finalY, 0, screenHeight - buttonSize);

			lastX = finalX;
			lastY = finalY;

			// A release without a drag is a tap, hit-tested against the icon bounds in this
			// event's coordinates: it clicks the icon or this view, then sends onViewPressed.
			// onViewClicked above is sent on every release, and a dragged release snaps to an edge
			// instead.
			if (!moved)
			{
				float px = event.getX();
				float py = event.getY();

				boolean icon;
				if (iconView == null || iconView.getVisibility() != View.VISIBLE)
				{
					icon = false;
				}
				else
				{
					int l = iconView.getLeft(), t = iconView.getTop(), r = iconView.getRight(), b = iconView.getBottom();
					icon = px >= l && px <= r && py >= t && py <= b;
				}

				if (icon)
				{
					iconView.performClick();
				}
				else
				{
					performClick();
				}
				if (null != callback)
				{
					callback.onViewPressed(this);
				}
			}
			else
			{
				snapToEdge(finalX, finalY);
			}

			return true;
		}
		case MotionEvent.ACTION_CANCEL:
			if (longPressHandler != null)
			{
				longPressHandler.removeMessages(1);
			}
			break;
		}
		// Other actions, such as cancel, fall through to FrameLayout, so they neither click nor
		// snap.
		return super.onTouchEvent(event);
	}
}
