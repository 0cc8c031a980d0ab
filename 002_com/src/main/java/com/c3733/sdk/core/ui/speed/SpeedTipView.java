/*
 * Shows a page with a header (title, back button, divider) and a body of tip text taken from the
 * config, falling back to a localized default. Taps go to onClick, which only reacts to the back
 * button by asking the Navigator to slide the page down.
 */
package com.c3733.sdk.core.ui.speed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.base.PageRouter;
import com.c3733.sdk.core.ui.PrizeCard;

//引导页视图
@SuppressLint("ResourceAsColor")
public final class SpeedTipView extends BaseView2
{

    private final PageRouter callback;

    private ImageView backButton;

    public SpeedTipView(Context context, PageRouter callBack)
    {
        super( context );
        callback = callBack;
    }

    @Override
    protected final void bindListeners()
    {
        // The whole page is also a click target. onClick ignores taps that are not on the back
        // button, so those taps are consumed with no effect.
        setOnClickListener( this );
        backButton.setOnClickListener( this );
    }

    @Override
    protected final void onInit(Context context)
    {
    }

    @Override
    protected final void buildLayout(Context context)
    {
        setBackgroundColor( 0xffffffff );

        RelativeLayout headView = new RelativeLayout( context );
        // The hashCode is used as the id so the tip text can be placed BELOW the header.
        headView.setId( headView.hashCode() );
        headView.setBackgroundColor( 0xFFFFFFFF );
        addView( headView, new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750( 92 ) ) );

        //标题文字
        TextView title = PrizeCard.createGravityTextView( context, LocaleStrings.tip, 0xff000000, 17, true, getPixelWith750( 32 ) );
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        lp.addRule( RelativeLayout.CENTER_IN_PARENT );
        headView.addView( title, lp );

        //返回按钮
        backButton = PrizeCard.createScaledImageView( context, "arrow_left_black" );
        // Padding shrinks the arrow inside its 77 by 92 box, so the tap area is larger than the
        // icon.
        backButton.setPadding( getPixelWith750( 28 ), getPixelWith750( 27 ), getPixelWith750( 28 ), getPixelWith750( 27 ) );
        headView.addView( backButton, new RelativeLayout.LayoutParams( getPixelWith750( 77 ), getPixelWith750( 92 ) ) );

        //分割线
        View line = new View( context );
        line.setBackgroundColor( 0xffebebeb );
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750( 1 ) );
        // A one-unit divider along the bottom edge of the header.
        lp7.addRule( RelativeLayout.ALIGN_PARENT_BOTTOM );
        headView.addView( line, lp7 );

        //文字内容
        String configTip = AuthState.getConfig().tipText;
        // TextUtils.isEmpty covers both a null and an empty config text, so either case shows
        // LocaleStrings.speedWarning.
        TextView tipText = PrizeCard.createPlainTextView( getContext(), TextUtils.isEmpty( configTip ) ? LocaleStrings.speedWarning : configTip, 0x992f3338, getPixel( 14f ) );
        tipText.setLineSpacing( getPixel( 2f ), 1f );
        tipText.setGravity( Gravity.START );
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        // This rule relies on the header id set above.
        lp6.addRule( RelativeLayout.BELOW, headView.getId() );
        lp6.topMargin = getPixel( 18f );
        lp6.leftMargin = getPixel( 18f );
        lp6.rightMargin = getPixel( 18f );
        lp6.bottomMargin = getPixel( 18f );
        addView( tipText, lp6 );
    }

    @Override
    public final void onClick(View view)
    {
        if( view == backButton )
        {
            // The slide distance is this view's current height; no second transition is passed.
            callback.goBack( MissionItem.slideDown( getHeight() ), null );
        }
    }

}
