/*
 * Spinner dialog: a translucent black rounded box with a rotating "waiting" icon above a one-line
 * message, shown in a CutoutDialog. The constructor switches the host activity to a fullscreen
 * no-title theme, so the context must be an Activity. show builds the dialog on first use and only
 * reshows it afterwards. Each show starts a fresh endless rotation, and onDismiss, registered on
 * the dialog, stops it. isShowing and dismiss use the dialog directly, so show must have been
 * called first.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;

/**
 * 转圈加载对话框
 */
@SuppressLint("ResourceAsColor")
public final class LoadingDialog
        extends BaseView2 implements DialogInterface.OnDismissListener
{
    private Dialog dialog;

    private ImageView loadingIcon;
    private TextView messageView;

    /**
     * False by default, so a back press does not close the spinner unless setCancelable(true) is
     * called.
     */
    private boolean cancelable = false;

    public LoadingDialog(Context context)
    {
        super(context);

        Activity activity = (Activity) context;
        activity.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected final void onSetListeners()
    {
    }

    @Override
    protected final void initViews(Context context)
    {
        // 0x88000000 is black at about half opacity (alpha 0x88 = 136 of 255).
        this.setBackgroundDrawable(DrawableUtils.roundRect(0x88000000, dpToPx(5f)));
        this.setPadding(dpToPx(10f), dpToPx(10f), dpToPx(10f), dpToPx(10f));

        this.loadingIcon = new ImageView(context);
        this.loadingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.loadingIcon.setImageBitmap(ResourceUtil.getBitmap("waiting"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(30f), dpToPx(30f));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(this.loadingIcon, lp);

        this.messageView = new TextView(context);
        this.messageView.setTextSize(14f);
        this.messageView.setTextColor(Color.WHITE);
        this.messageView.setSingleLine();
        this.messageView.setText(LocaleStrings.loading);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both children are anchored at the top, so the 40 dp margin puts the text under the 30 dp
        // icon with 10 dp between them.
        lp.topMargin = dpToPx(40f);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(this.messageView, lp);
    }

    /**
     * 显示消息内容提示
     */
    public final void setMessage(String message)
    {
        this.messageView.setText(message);
    }

    public final void show()
    {
        if (this.dialog == null)
        {
            this.dialog = new CutoutDialog(getContext());
            this.dialog.setCancelable(this.cancelable);
            this.dialog.setOnDismissListener(this);
            this.dialog.show();
            this.dialog.setContentView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            this.dialog.show();
        }

        // Pivots on the icon's centre (0.5, 0.5 of itself) and turns 0 to 359 degrees once a
        // second at constant speed, restarting forever; ending at 359 keeps the last frame
        // distinct from the first.
        Animation operatingAnim =
                new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setDuration(1000);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        operatingAnim.setRepeatMode(Animation.RESTART);
        this.loadingIcon.startAnimation(operatingAnim);
    }

    public final void setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
        if (this.dialog != null)
        {
            // If the dialog already exists it takes the new value now; otherwise show applies the
            // field when it creates the dialog.
            this.dialog.setCancelable(this.cancelable);
        }
    }

    @Override
    public final void onClick(View v)
    {
    }

    @Override
    protected final void onPostInit(Context context)
    {
    }

    public final boolean isShowing()
    {
        return this.dialog.isShowing();
    }

    public final void dismiss()
    {
        this.dialog.dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        // Stopping the animation here covers every way the dialog closes, including a back press
        // when it is cancelable.
        this.loadingIcon.clearAnimation();
    }
}
