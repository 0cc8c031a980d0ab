/*
 * Shows a short titled message from a MessageInfo in a small rounded dialog with a scrollable
 * body, an OK button and a close icon; either button dismisses it. Callers call setInfo and then
 * show(). show() does nothing while info is unset, and reports the tip's id to AuthState on each
 * show when that id is positive. The view also forwards later focus gains to its host Activity.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.MessageInfo;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 提示弹窗
 *
 */
public final class TipDialog extends BaseView2 {

    /**
     * Created by the first show() that has info set, then reused.
     */
    private Dialog dialog;
    private MessageInfo info;

    private TextView titleView;
    private TextView contentView;
    private Button okButton;
    private ImageView closeButton;

    /**
     * True until the first focus change, which is never forwarded.
     */
    private boolean firstFocus = true;


    public TipDialog(Context context) {
        super(context);
    }

    /**
     * Must run after initView because it writes into the views. A null or empty title keeps the
     * current title text, initially LocaleStrings.tip, while the content is always replaced.
     */
    public final TipDialog setInfo(MessageInfo info) {
        this.info = info;

        if (!ShadowHookConfig.isNullOrEmpty(info.title))
            titleView.setText(info.title);
        contentView.setText(info.content);
        return this;
    }

    @Override
    protected final void initListener() {
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void initView(Context context) {
        // The 32-unit bottom padding leaves space under the OK button, which is the last row.
        setPadding(0, 0, 0, getPixelWith750(32));
        setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE, getPixelWith750(24)));

        closeButton = PrizeCard.createScaledImageView(context, "close");
        closeButton.setPadding(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20), getPixelWith750(20));
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getPixelWith750(68),
                getPixelWith750(68));
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Sits in the top-right corner at 68 units square with 20 padding on each side, so the
        // icon draws 28 wide.
        addView(closeButton, layoutParams4);

        titleView = PrizeCard.createGravityTextView(context, LocaleStrings.tip, Color.BLACK,
                Gravity.CENTER, true, getPixelWith750(32));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.topMargin = getPixelWith750(36);
        addView(titleView, titleParams);

        ScrollView scrollView = new ScrollView(context);
        // The fixed id lets the OK button be placed BELOW the scroll view.
        scrollView.setId(4370);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setPadding(getPixelWith750(33), getPixelWith750(56), getPixelWith750(33),
                getPixelWith750(32));
        // The body height is fixed at 212, and longer content scrolls inside it.
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(212));
        layoutParams6.addRule(RelativeLayout.BELOW, titleView.getId());
        addView(scrollView, layoutParams6);

        contentView = PrizeCard.createGravityTextView(context, LocaleStrings.tip, 0xff757575,
                Gravity.LEFT, false, getPixelWith750(30));
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollView.addView(contentView, layoutParams);

        okButton = new Button(context);
        okButton.setPadding(0, 0, 0, 0);
        okButton.setGravity(Gravity.CENTER);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(32));
        okButton.setTextColor(Color.WHITE);
        okButton.setText(LocaleStrings.ok);
        okButton.setBackgroundDrawable(DrawableUtils.createFilledButtonBackground(getPixelWith750(40)));
        RelativeLayout.LayoutParams okButtonLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        getPixelWith750(80));
        okButtonLayoutParams.addRule(RelativeLayout.BELOW, scrollView.getId());
        okButtonLayoutParams.leftMargin = getPixelWith750(40);
        okButtonLayoutParams.rightMargin = getPixelWith750(40);
        okButtonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(okButton, okButtonLayoutParams);

    }

    public final void show() {
        if (info != null) {
            // The id is reported on every show(), including repeated shows of the same dialog.
            if (info.id > 0) {
                AuthState.onTipShown(info.id);
            }
            if (dialog == null) {
                // On the first show the dialog is shown and then given this view at 540 wide with
                // wrap-content height; later calls only show it again.
                dialog = new CutoutDialog(getContext());
                dialog.setCancelable(false);
                dialog.show();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(540), RelativeLayout.LayoutParams.WRAP_CONTENT);
                dialog.setContentView(this, layoutParams);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                dialog.show();
            }
        }
    }

    @Override
    protected final void initData(Context context) {
    }

    /**
     * Casts the context to Activity and changes the host Activity's theme, so the view must be
     * built with an Activity context or a ClassCastException follows.
     */
    @Override
    protected final void initTheme(Context context) {
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Focus gains after the first change are forwarded to the host Activity, and focus losses
     * never are. For example, the sequence gain, loss, gain forwards only the last gain.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // 首次获得焦点不转发给Activity
        if (!firstFocus && hasFocus) {
            ((Activity) getContext()).onWindowFocusChanged(hasFocus);
        }
        // Cleared on every call, so only the very first change is skipped, whether it is a gain or
        // a loss.
        firstFocus = false;

        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public final void onClick(View v) {
        // The OK and close buttons both end here, dismissing with no callback; this assumes show()
        // has already created the dialog.
        dialog.dismiss();
    }

}
