/*
 * Reusable confirm/cancel prompt. Callers set the title, message and button labels through
 * showConfirm, showWithCancel or showDialog, which all end in showDialog. That method creates a
 * DialogWrapper once, with window animations off, and sets this view as its content. Button clicks
 * notify the ConfirmListener stored by the most recent show call, then dismiss the wrapper unless
 * dismissOnClick is false. applyTheme and onWindowFocusChanged cast the context to Activity, so
 * the view must be built with an Activity context.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;

public final class ConfirmDialog extends BaseView2 {
    /**
     * Stays true until the first focus change, so that first event is not forwarded to the
     * Activity.
     */
    private boolean firstFocus = true;
    private DialogWrapper dialog;

    private ImageView closeButton;
    private TextView titleView;
    private TextView messageView;
    private boolean dismissOnClick = true;
    private Button confirmButton;
    private Button cancelButton;
    private Drawable confirmBackground;
    private LinearLayout.LayoutParams confirmParams;
    private ConfirmListener callback;

    public ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Uses LocaleStrings.tip as the title.
     */
    public final void showConfirm(final String message, String confirmText, String cancelText, ConfirmListener callback) {
        this.showWithCancel(LocaleStrings.tip, message, confirmText, cancelText, callback);
    }

    public final void show(String message, String confirmText, String cancelText, ConfirmListener callback) {
        this.showConfirm(message, confirmText, cancelText, callback);
    }

    public final void show(String title, String message, String confirmText, String cancelText, ConfirmListener callback) {
        this.showWithCancel(title, message, confirmText, cancelText, callback);
    }

    public final void showWithCancel(String title, String message, String confirmText, String cancelText, ConfirmListener callback) {
        this.showDialog(title, message, confirmText, cancelText, false, callback);
    }

    public final void showDialog(final String title, String message, String confirmText, String cancelText, boolean cancelable, ConfirmListener callback) {
        titleView.setText(title);
        messageView.setText(message);
        // An empty or null cancelText hides the cancel button and lets confirm fill the row alone.
        // Confirm gets weight 1, 60-unit side margins, an 80-unit height instead of 64 and a
        // primary rounded background.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(GONE);
            confirmButton.setBackgroundDrawable(DrawableUtils.primaryRoundRect(getPixelWith750(40)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, getPixelWith750(80));
            lp.weight = 1.0f;
            lp.leftMargin = getPixelWith750(60);
            lp.rightMargin = getPixelWith750(60);
            confirmButton.setLayoutParams(lp);
            confirmButton.requestLayout();
        } else {
            cancelButton.setVisibility(VISIBLE);
            cancelButton.setText(cancelText);
            confirmButton.setBackgroundDrawable(confirmBackground);
            confirmButton.setLayoutParams(confirmParams);
        }

        // An empty or null confirmText falls back to LocaleStrings.confirm.
        String confirmText2 = TextUtils.isEmpty(confirmText) ? LocaleStrings.confirm : confirmText;
        confirmButton.setText(confirmText2);
        // This replaces any earlier listener, so only the latest caller is notified of clicks.
        this.callback = callback;
        // The wrapper is created once and reused. setContentView runs on every call to attach this
        // view to it.
        if (dialog == null) {
            dialog = new DialogWrapper(this.getContext(), false);
            dialog.setWindowAnimations(0);
        }

        dialog.setContentView(this);
    }

    @Override
    protected final void initListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public final void alignMessageLeft(int gravity) {
        if (messageView != null) {
            messageView.setGravity(Gravity.LEFT);
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void initViews(Context context) {
        // The 560-unit card is centered in this view. Everything else is laid out inside it with
        // RelativeLayout rules.
        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getPixelWith750(560), RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setBackgroundDrawable(DrawableUtils.roundRect(-1, getPixelWith750(24)));
        this.addView(contentLayout, lp);

        titleView = PrizeCard.createTitleView(context, LocaleStrings.tip, -16777216, 0x11, true, getPixelWith750(32));
        // The title is a full-width strip 107 units tall at the top of the card, and the message
        // is placed below it.
        contentLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(107));

        closeButton = PrizeCard.createImageView(context, "close");
        closeButton.setPadding(getPixelWith750(17),
                getPixelWith750(17),
                getPixelWith750(17),
                getPixelWith750(17));
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(getPixelWith750(66), getPixelWith750(66));
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(closeButton, rp);
        // The close icon starts hidden at the card's top-right corner, in a 66-unit square with
        // 17-unit padding.
        closeButton.setVisibility(GONE);

        messageView = PrizeCard.createTextView(context, "", 0xFF757575, getPixelWith750(28));
        messageView.setPadding(getPixelWith750(40),
                getPixelWith750(10),
                getPixelWith750(40),
                getPixelWith750(50));
        messageView.setLineSpacing(getPixelWith750(5), 1.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        contentLayout.addView(messageView, layoutParams);

        // Both buttons have width 0 and weight 1, so they share the row equally. Each has 20-unit
        // side margins inside a row that is itself inset by 20.
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setPadding(0, 0, 0, getPixelWith750(40));
        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.BELOW, messageView.getId());
        rp.leftMargin = getPixelWith750(20);
        rp.rightMargin = getPixelWith750(20);
        contentLayout.addView(buttonLayout, rp);

        cancelButton = PrizeCard.createSecondaryButton(context,
                getPixelWith750(12),
                LocaleStrings.cancel,
                DimenUtils.scale(26));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, getPixelWith750(64));
        btnParams.weight = 1.0F;
        btnParams.leftMargin = getPixelWith750(20);
        btnParams.rightMargin = getPixelWith750(20);
        buttonLayout.addView(cancelButton, btnParams);

        confirmButton = PrizeCard.createPrimaryButton(context,
                getPixelWith750(12),
                LocaleStrings.confirm,
                DimenUtils.scale(26));
        btnParams = new LinearLayout.LayoutParams(0, getPixelWith750(64));
        btnParams.weight = 1.0F;
        btnParams.leftMargin = getPixelWith750(20);
        btnParams.rightMargin = getPixelWith750(20);
        buttonLayout.addView(confirmButton, btnParams);
        confirmBackground = confirmButton.getBackground();
        confirmParams = btnParams;
    }

    @Override
    protected final void initData(Context context) {

    }

    /**
     * dialog is null until a show call has created it, so this must come after one.
     */
    public final void dismiss() {
        this.dialog.dismiss();
    }

    public final void setDismissOnClick(boolean dismiss) {
        this.dismissOnClick = dismiss;
    }

    /**
     * Casts the context to Activity and applies a fullscreen, no-title theme to it.
     */
    @Override
    protected final void applyTheme(Context context) {
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public final void setCloseButtonVisible(boolean visible) {
        if (closeButton != null) {
            closeButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        // The listener runs before the dismiss step. A click on the close icon matches neither
        // button, so it only dismisses.
        if (view == confirmButton) {
            if (callback != null) {
                callback.onConfirm();
            }
        } else if (view == cancelButton) {
            if (callback != null) {
                callback.onCancel();
            }
        }
        if (dismissOnClick) {
            dialog.dismiss();
        }
    }

    /**
     * The first focus change is skipped. After that, each time this view's window gains focus, the
     * host Activity's onWindowFocusChanged(true) is called. Focus losses are never forwarded.
     */
    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!firstFocus && hasFocus)
            ((Activity) getContext()).onWindowFocusChanged(hasFocus);
        firstFocus = false;
        super.onWindowFocusChanged(hasFocus);
    }
}
