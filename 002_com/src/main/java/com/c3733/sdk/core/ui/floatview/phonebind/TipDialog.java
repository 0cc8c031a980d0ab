/*
 * Message prompt with a decorative header image, a title, a message and one or two buttons, shown
 * in a centered CutoutDialog. showDialog fills in the texts, keeps the ActionCallback, and creates
 * and configures the dialog on its first call; later calls only reshow it. Confirm runs the
 * callback, and every click then dismisses the dialog. The view expects an Activity context for
 * its theme and for forwarding focus changes.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

public final class TipDialog extends BaseView2 {
    private ImageView closeButton;
    private TextView titleView;
    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;
    private Drawable confirmBackground;
    private LinearLayout.LayoutParams confirmParams;

    /**
     * Package-visible and null until the first showDialog call.
     */
    Dialog dialog;
    /**
     * Only confirm triggers this callback. Cancel and close never do.
     */
    private ActionCallback callback;
    private boolean firstFocus = true;

    public TipDialog(Context context) {
        super(context);
    }

    public final void showDialog(final String title, String message, String confirmText, String cancelText, ActionCallback callback) {
        titleView.setText(title);
        messageView.setText(message);
        // An empty or null cancelText hides cancel and widens confirm to fill the row, with weight
        // 1, 60-unit side margins, an 80-unit height and a primary background.
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.GONE);
            confirmButton.setBackgroundDrawable(DrawableUtils.primaryRoundRect(getPixelWith750(40)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, getPixelWith750(80));
            lp.weight = 1.0f;
            lp.leftMargin = getPixelWith750(60);
            lp.rightMargin = getPixelWith750(60);
            confirmButton.setLayoutParams(lp);
            confirmButton.requestLayout();
        } else {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            confirmButton.setBackgroundDrawable(confirmBackground);
            confirmButton.setLayoutParams(confirmParams);
        }

        // An empty or null confirmText falls back to LocaleStrings.confirm.
        String confirmText2 = TextUtils.isEmpty(confirmText) ? LocaleStrings.confirm : confirmText;
        confirmButton.setText(confirmText2);
        this.callback = callback;
        // The content width is fixed at 520 units with wrap-content height. The dialog is
        // centered, can be cancelled with the back key and dims what is behind it by 0.4.
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(this, new LinearLayout.LayoutParams(getPixelWith750(520), LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setDimAmount(0.4F);
        } else {
            dialog.show();
        }
    }

    @Override
    protected final void initListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void initViews(Context context) {
        // The card sits 66 units below this view's top. The 74-unit header image is added after
        // the card, so it is drawn on top and overlaps the card by 8 units.
        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getPixelWith750(66);
        contentLayout.setBackgroundDrawable(DrawableUtils.roundRect(-1, getPixelWith750(24)));
        this.addView(contentLayout, lp);

        ImageView titleImage = PrizeCard.createImageView(context, "pic_dialog_top");
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(getPixelWith750(488), getPixelWith750(74));
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(titleImage, rlp);

        // The title is a 107-unit strip across the top of the card, and the message is anchored
        // below it.
        titleView = PrizeCard.createTitleView(context, LocaleStrings.tip, -16777216, 0x11, true, getPixelWith750(32));
        contentLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(107));

        closeButton = PrizeCard.createImageView(context, "close");
        closeButton.setPadding(getPixelWith750(17),
                getPixelWith750(17),
                getPixelWith750(17),
                getPixelWith750(17));
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(getPixelWith750(66), getPixelWith750(66));
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayout.addView(closeButton, rp);
        // The close icon is hidden by default and only shows if made visible elsewhere.
        closeButton.setVisibility(View.GONE);

        // Unlike ConfirmDialog, this uses a message color passed as a raw int, with the same
        // padding and extra line spacing.
        messageView = PrizeCard.createTextView(context, "", -16777216, getPixelWith750(28));
        messageView.setPadding(getPixelWith750(40),
                getPixelWith750(10),
                getPixelWith750(40),
                getPixelWith750(50));
        messageView.setLineSpacing(getPixelWith750(5), 1.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        contentLayout.addView(messageView, layoutParams);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The 40-unit space below the buttons comes from a layout margin here, whereas
        // ConfirmDialog uses padding for it.
        rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rp.addRule(RelativeLayout.BELOW, messageView.getId());
        rp.bottomMargin = getPixelWith750(40);
        rp.leftMargin = getPixelWith750(20);
        rp.rightMargin = getPixelWith750(20);
        contentLayout.addView(buttonLayout, rp);

        // Both buttons have width 0 and weight 1, so they split the row. Their 20-unit side
        // margins, inside a row inset by 20, put 40 units between the buttons.
        cancelButton = PrizeCard.createSecondaryButton(context, getPixelWith750(12), LocaleStrings.cancel, DimenUtils.scale(26));
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, getPixelWith750(64));
        btnParams.weight = 1.0F;
        btnParams.leftMargin = getPixelWith750(20);
        btnParams.rightMargin = getPixelWith750(20);
        buttonLayout.addView(cancelButton, btnParams);

        confirmButton = PrizeCard.createPrimaryButton(context, getPixelWith750(12), LocaleStrings.confirm, DimenUtils.scale(26));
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

    @Override
    protected final void applyTheme(Context context) {
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public final void onClick(View view) {
        // The callback runs before dismiss. For a confirm click, this means it executes while the
        // dialog is still showing.
        if (view == confirmButton) {
            if (callback != null) {
                callback.onAction();
            }
        }
        // Any click, on confirm, cancel or the close icon, closes the dialog.
        dialog.dismiss();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The first focus change is skipped. Every later focus gain is forwarded to the host
        // Activity's onWindowFocusChanged(true), and losses are never forwarded.
        if(!firstFocus && hasFocus)
            ((Activity) getContext()).onWindowFocusChanged(hasFocus);
        firstFocus = false;
        super.onWindowFocusChanged(hasFocus);
    }
}
