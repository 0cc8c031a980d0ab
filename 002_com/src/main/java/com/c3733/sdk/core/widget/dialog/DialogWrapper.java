/*
 * Wraps a CutoutDialog that fills the screen, dims what lies behind it by half and lets
 * soft-keyboard input pan its content. The constructors chain down to the three-argument one,
 * which also switches the host activity to a fullscreen no-title theme, so the context must be an
 * Activity. The first showContentView attaches the view and applies size, dim, the fullscreen flag
 * and gravity. Later calls only show the dialog again and keep the first view. Showing and
 * dismissing each report the new state to DialogStateTracker.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.c3733.sdk.core.helper.DialogStateTracker;
import com.c3733.sdk.core.helper.Logger;

public final class DialogWrapper
{
	private Dialog dialog;

	private Window window;
	private int width;
	private int height;
	private float dimAmount;
	/**
	 * True once a view has been set; from then on showContentView ignores its view and gravity
	 * arguments.
	 */
	private boolean contentAttached;
	private boolean touchCancel;

	public DialogWrapper(Context context)
	{
		this(context, true);
	}

	public DialogWrapper(Context context, boolean canceled)
	{
		this(context, canceled, null);
	}

	public DialogWrapper(Context context, boolean canceled, DialogInterface.OnKeyListener onKeyListener)
	{
		((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);

		this.contentAttached = false;
		this.touchCancel = false;
		this.dimAmount = 0.5f;

		this.dialog = new CutoutDialog(context);
		this.window = dialog.getWindow();

		this.dialog.setCancelable(canceled);
		this.dialog.setOnKeyListener(onKeyListener);

		this.width = WindowManager.LayoutParams.MATCH_PARENT;
		this.height = WindowManager.LayoutParams.MATCH_PARENT;
	}

	public Dialog getDialog()
	{
		return this.dialog;
	}

	public DialogWrapper setWindowAnimations(int animation)
	{
		this.window.setWindowAnimations(animation);
		return this;
	}

	public DialogWrapper setCanceledOnTouchOutside(boolean canceled)
	{
		// Mirrored here only so isTouchCancel can report it.
		this.touchCancel = canceled;
		this.dialog.setCanceledOnTouchOutside(canceled);
		return this;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener)
	{
		this.dialog.setOnDismissListener(onDismissListener);
	}

	public void setOnShowListener(DialogInterface.OnShowListener onShowListener)
	{
		this.dialog.setOnShowListener(onShowListener);
	}

	public void setContentView(View view)
	{
		showContentView(view, Gravity.CENTER);
	}

	@SuppressLint("InlinedApi")
	public void showContentView(View view, int gravity)
	{
		if (this.contentAttached)
		{
			this.dialog.show();

			//清除FLAG_ALT_FOCUSABLE_IM，使窗口可与输入法交互
			this.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			//软键盘弹出时平移窗口内容
			this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		}
		else
		{
			this.dialog.show();
			this.dialog.setContentView(view);

			//处于输入模式的适配
			//清除FLAG_ALT_FOCUSABLE_IM，使窗口可与输入法交互
			this.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			//软键盘弹出时平移窗口内容
			this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

			// Width and height are still MATCH_PARENT from the constructor, since nothing else
			// here changes them, and dimAmount is 0.5.
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = this.width;
			params.height = this.height;
			params.dimAmount = this.dimAmount;
			params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			//Gravity
			params.gravity = gravity;
			window.setAttributes(params);

			int sdkInt = Build.VERSION.SDK_INT;

			this.contentAttached = true;
		}
		// Reached on both branches, so every call marks the tracker as showing.
		DialogStateTracker.getInstance().setDialogShowing(true);
	}

	public boolean isTouchCancel()
	{
		return this.touchCancel;
	}

	public void dismiss()
	{
		try
		{
			// The tracker is cleared before dismiss, so it reads not showing even if dismiss
			// throws; the Throwable is logged and swallowed.
			DialogStateTracker.getInstance().setDialogShowing(false);
			this.dialog.dismiss();
		}
		catch (Throwable e)
		{
			Logger.error(e);
		}
	}

	public boolean isShowing()
	{
		return this.dialog.isShowing();
	}
}
