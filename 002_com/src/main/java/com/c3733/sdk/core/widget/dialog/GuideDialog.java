/*
 * Shows a two-step float-ball guide as a non-cancelable dialog, flagged fullscreen, that holds one
 * image. The first tap on the image swaps in the second guide picture. The second tap reports the
 * guide as done through AccountApi with GuideUpdateCallback and dismisses the dialog. show builds
 * the dialog once and reuses it, and dismissDialog drops it so that the next show builds a fresh
 * one.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

public final class GuideDialog extends BaseView2 {

    private Dialog dialog;

    private ImageView guideImage;

    /**
     * 1 while the first picture shows; onClick moves it to 2 and never back, so every later tap
     * takes the finish branch.
     */
    private int step = 1;

    public GuideDialog(Context context) {
        super(context);
    }

    @Override
    protected final void onSetListeners() {
        this.guideImage.setOnClickListener(this);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void initViews(Context context) {
        this.setPadding(0, 0, 0, 0);
        setBackgroundDrawable(null);

        guideImage = PrizeCard.createScaledImageView(context, "ic_speed_float_guide_1");
        guideImage.setAdjustViewBounds(true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.addView(guideImage, lp);
    }

    public Dialog show() {
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // A view can have only one parent, so it is detached from any earlier parent before
            // becoming the dialog's content.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            // The content is 540 units wide through getPixelWith750 and as tall as the image
            // needs.
            dialog.setContentView(this, new RelativeLayout.LayoutParams(getPixelWith750(540), RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected final void onPostInit(Context context) {

    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field makes the next show create a new dialog instead of reshowing this
        // one.
        dialog = null;
    }

    @Override
    protected final void applyTheme(Context context) {
        Activity activity = (Activity) context;
        activity.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public final void onClick(View v) {
        if (step == 1) {
            guideImage.setImageDrawable(ResourceUtil.getDrawable("ic_speed_float_guide_2"));
            step++;
        } else {
            AccountApi.updateFloatGuideState(1, new GuideUpdateCallback(this));
            // The dialog field is kept, so a later show reuses this dialog with step still at 2.
            dialog.dismiss();

        }
    }
}
