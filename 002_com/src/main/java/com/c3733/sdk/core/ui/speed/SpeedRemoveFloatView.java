/*
 * Shows a bottom-anchored strip with a remove icon and label that serves as a drop target, and
 * tests whether a point falls inside it. buildLayout sets bottomMargin and the window parameters,
 * and onInit derives hitArea from the screen size and bottomMargin. updateHover is then called
 * with each pointer position to tint the target and report whether that point hits it.
 */
package com.c3733.sdk.core.ui.speed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public final class SpeedRemoveFloatView extends BaseView
{
    private ImageView removeIcon;  //移除图标.
    private TextView  removeLabel; //移除文字.
    private RectF hitArea; //范围.

    /**
     * Height in pixels of the hit band above the bottom edge of the screen; set to 140dp in
     * buildLayout and read by onInit.
     */
    public int bottomMargin;       //底部边距

    public SpeedRemoveFloatView(Context context)
    {
        super( context );
    }

    @Override
    protected final void bindListeners()
    {

    }

    @Override
    protected final void buildLayout(Context context)
    {
        bottomMargin = dpToPx( 140f );

        setGravity( Gravity.CENTER );
        setOrientation( LinearLayout.VERTICAL );
        setBackgroundDrawable( DrawableUtils.gradientDrawable( 0x00181818, 0x80030303 ) );
        // Window parameters for adding the view through a WindowManager: full width, content
        // height, and not focusable, so the window does not take key input focus. The gravity set
        // next pins it to the bottom.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                PixelFormat.RGBA_8888 );
        lp.gravity = Gravity.BOTTOM;
        setLayoutParams( lp );

        removeIcon = PrizeCard.createScaledImageView( getContext(), "ic_speed_float_remove" );
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams( dpToPx( 58f ), dpToPx( 58f ) );
        addView( removeIcon, lp2 );

        removeLabel = PrizeCard.createPlainTextView( getContext(), LocaleStrings.dragToCloseFloat, 0xffffffff, getPixel( 30 ) );
        removeLabel.setLineSpacing( dpToPx( 2f ), 1f );
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        // Centres the label under the icon.
        lp5.gravity = Gravity.CENTER_HORIZONTAL;
        lp5.topMargin = getPixel( 15 );
        addView( removeLabel, lp5 );
    }

    //范围判断
    @SuppressLint("ResourceAsColor")
    public final boolean updateHover(float xInside, float yInside)
    {
        // hitArea is null until onInit runs, so this must not be called earlier. Icon and label
        // take 0xfffe6600 while the point is inside and white outside.
        boolean flag = hitArea.contains( xInside, yInside );
        removeIcon.setColorFilter( flag ? 0xfffe6600 : 0xffffffff );
        removeLabel.setTextColor( flag ? 0xfffe6600 : 0xffffffff );
        return flag;
    }

    @Override
    protected final void onInit(Context context)
    {
        // The hit area is a 120dp-wide band centred horizontally, running from bottomMargin above
        // the screen bottom down to the bottom. Example: a 1080 by 1920 screen with 120dp = 360px
        // and bottomMargin = 420px gives left 360, right 720, top 1500, bottom 1920. If
        // bottomMargin is still 0 here, top equals bottom and nothing is ever hit.
        hitArea = new RectF();
        // Both sizes are read through the SDK's activity context.
        int width = DimenUtils.getScreenWidth( GameSDK.defaultSDK().getActivityContext() );
        int height = DimenUtils.getScreenHeight( GameSDK.defaultSDK().getActivityContext() );
        hitArea.left = ( width - dpToPx( 120f ) ) / 2f;
        hitArea.top = height - bottomMargin;
        hitArea.right = ( width + dpToPx( 120f ) ) / 2f;
        hitArea.bottom = height;
    }

    @Override
    public final void onClick(View view)
    {

    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig)
    {
        // Redraws, then lets the base class handle the change.
        invalidate();
        super.onConfigurationChanged( newConfig );
    }

}
