/*
 * Builds the shared layout of the ad pop-up: a close button, a square ad image and a no-tip row
 * with a checkbox icon. It hosts that layout in a centred, dimmed CutoutDialog. initView creates
 * the views, subclasses fill them, and then subclasses call showDialog, which creates the dialog
 * once and reuses it on later calls. The image side length is kept in imageSize; it also sets the
 * dialog content width and is recomputed when the configuration changes.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

public class FloatDialogContent extends BaseView {

    protected AlertDialog dialog;
    protected ImageView adImage;
    protected TextView noTipText;
    Drawable uncheckedIcon;
    Drawable checkedIcon;
    /**
     * Side length of the square ad image: px(500) in landscape, px(600) in portrait.
     */
    private int imageSize;

    public FloatDialogContent(Context context) {
        super(context);
    }

    @Override
    protected final void setListeners() {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView(Context c) {

        imageSize = px(isLandscape ? 500 : 600);

        setOrientation(VERTICAL);

        ImageView closeView = PrizeCard.createScaledImageView(c, "ic_close_dialog");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(px(60), px(60));
        closeView.setPadding(px(5), px(5), px(5), px(5));
        lp.bottomMargin = px(15);
        lp.gravity = Gravity.RIGHT;
        addView(closeView, lp);

        adImage = new ImageView(c);
        adImage.setId(adImage.hashCode());
        lp = new LinearLayout.LayoutParams(imageSize, imageSize);
        lp.gravity = Gravity.CENTER;
        addView(adImage, lp);

        noTipText = PrizeCard.createGravityTextView(c, LocaleStrings.dontRemindAgain, Color.WHITE, Gravity.CENTER_VERTICAL, false, px(28));
        noTipText.setCompoundDrawablePadding(px(12));
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, px(40));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = px(20);

        uncheckedIcon = ResourceUtil.getDrawable("ic_ad_no_tip_uncheck");
        // setCompoundDrawables draws each drawable with the bounds already set on it, so both
        // icons get 30x30 bounds here; with empty bounds they would draw nothing.
        uncheckedIcon.setBounds(0, 0, px(30), px(30));
        checkedIcon = ResourceUtil.getDrawable("ic_ad_no_tip_checked");
        checkedIcon.setBounds(0, 0, px(30), px(30));
        noTipText.setCompoundDrawables(uncheckedIcon, null, null, null);

        addView(noTipText, lp);

        closeView.setOnClickListener(new CloseClickListener(this));

        noTipText.setOnClickListener(new NoTipClickListener(this));

        // Stays hidden until a subclass has text for it; INVISIBLE still reserves its space.
        noTipText.setVisibility(View.INVISIBLE);

    }

    public void show() {
    }

    @Override
    protected final void fillData(Context c) {
    }

    protected final void showDialog() {
        if (dialog == null) {
            // Only the first call builds and configures the dialog; later calls just show the same
            // dialog again.
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(true);
            // show() runs before setContentView so that this view replaces the dialog's default
            // content, and the width passed there makes the content as wide as the image.
            dialog.show();
            dialog.setContentView(this, new LinearLayout.LayoutParams(imageSize, LayoutParams.WRAP_CONTENT));
            // Clearing this flag lets the dialog window take input-method focus, working together
            // with the pan soft-input mode set next.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.getWindow().setDimAmount(0.4f);
        } else {
            dialog.show();
        }
    }

    /**
     * The context must be an Activity; any other Context makes this cast throw ClassCastException.
     */
    @Override
    protected final void applyTheme(Context c) {
        ((Activity) c).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Does nothing before the first showDialog, because the dialog is only created there.
     */
    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the size from isLandscape as it stands after the super call and resizes the
        // image in place; the null check skips this if initView has not run yet.
        imageSize = px(isLandscape ? 500 : 600);
        if (adImage != null) {
            adImage.getLayoutParams().height = imageSize;
            adImage.getLayoutParams().width = imageSize;
            adImage.requestLayout();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

}
