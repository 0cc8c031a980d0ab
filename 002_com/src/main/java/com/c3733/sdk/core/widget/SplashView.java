/*
 * RelativeLayout-based splash content with a main logo centred near the top and a smaller logo
 * pinned to the bottom centre. initViews builds both images with margins and sizes chosen by
 * DimenUtils.isPortrait. onConfigurationChanged then changes only the two margins, so the bottom
 * logo keeps the size chosen when the view was built.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

public final class SplashView extends BaseView2 {
    private ImageView logoView;
    private ImageView bottomView;

    public SplashView(Context context) {
        super(context);
    }

    @Override
    protected final void init() {
    }

    @Override
    protected final void initViews(Context context) {
        // Portrait and landscape use different margins and bottom logo sizes throughout.
        boolean isLP = DimenUtils.isPortrait();

        setBackgroundDrawable(ResourceUtil.getDrawable("splash_logo_bg"));

        // 主体logo
        logoView = PrizeCard.createBitmapImageView(context, "splash_logo");
        // The main logo is 574 scaled units wide, and its height wraps the image.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DimenUtils.scale(574), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isLP) {
            // Portrait pushes the logo far down the screen; landscape keeps it near the top.
            layoutParams.topMargin = DimenUtils.scale(320);
        } else {
            layoutParams.topMargin = DimenUtils.scale(30);
        }
        addView(logoView, layoutParams);

        // 底部logo
        bottomView = PrizeCard.createBitmapImageView(context, "splash_logo_bottom");
        layoutParams = new RelativeLayout.LayoutParams(DimenUtils.scale(252), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (isLP) {
            // Portrait uses a larger bottom logo (352 by 120) with a larger margin than landscape
            // (260 by 88).
            layoutParams.bottomMargin = DimenUtils.scale(78);
            layoutParams.width = DimenUtils.scale(352);
            layoutParams.height = DimenUtils.scale(120);
        } else {
            layoutParams.bottomMargin = DimenUtils.scale(42);
            layoutParams.width = DimenUtils.scale(260);
            layoutParams.height = DimenUtils.scale(88);
        }
        addView(bottomView, layoutParams);
    }

    @Override
    protected final void initListeners(Context context) {

    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isLP = DimenUtils.isPortrait();
        // Relies on initViews having created both views; their params are RelativeLayout params
        // because that is what they were added with.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        if (isLP) {
            // Same margin values as initViews, so a rotation gives the layout the margins a fresh
            // build would use.
            layoutParams.topMargin = DimenUtils.scale(320);
            bottomParams.bottomMargin = DimenUtils.scale(78);
        } else {
            layoutParams.topMargin = DimenUtils.scale(30);
            bottomParams.bottomMargin = DimenUtils.scale(42);
        }
    }
}
