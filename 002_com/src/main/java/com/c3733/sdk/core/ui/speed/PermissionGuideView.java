/*
 * Builds a settings page with a card that switches the floating window feature on or off, plus a
 * text block explaining it, and keeps that switch in line with the real overlay permission. The
 * stored flag lives in AuthState: applyState writes it and repaints the switch. refreshState
 * recomputes the flag from FloatPermissionManager whenever the page is shown or the manager fires
 * the GuideRefreshListener registered at layout time. Turning the switch on without permission
 * opens FloatPermissionDialog instead. Its GuideGrantListener only marks granted, and the next
 * refreshState turns that into the enabled state if the permission is really present.
 */
package com.c3733.sdk.core.ui.speed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.manager.FloatPermissionManager;
import com.c3733.sdk.core.ui.floatview.phonebind.FloatPermissionDialog;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.view.Navigator;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class PermissionGuideView extends BaseView
{

    private final Navigator callback;

    private ImageView backButton;

    private TextView  toggleButton;   //权限切换按钮

    private GuideRefreshListener refreshListener;

    /**
     * Set by GuideGrantListener after the permission dialog reports a grant, then read and cleared
     * by the next refreshState, so it affects one refresh only.
     */
    boolean granted;

    public PermissionGuideView(Context context, Navigator callBack)
    {
        super( context );
        callback = callBack;
    }

    /**
     * The switch comes out enabled only if the permission is present and either a grant just
     * arrived from the dialog or the feature was already enabled; otherwise it is disabled.
     * Example: the feature is enabled but the permission was revoked outside the app, so flag ends
     * false and the stored state is switched off.
     */
    final void refreshState()
    {
        boolean flag = false;
        if( granted )
        {
            flag = FloatPermissionManager.getInstance().hasPermission();
        }
        else if( AuthState.isFloatEnabled() )
        {
            if( FloatPermissionManager.getInstance().hasPermission() )
                flag = true;
            else
                flag = false;
        }

        applyState( flag );
        // Cleared after use so a later refresh without a new grant falls back to the stored flag.
        granted = false;
    }

    /**
     * The state is persisted before the null check, so it is saved even when the button does not
     * exist yet; the check only skips the repaint. Text, colours and background match the ones
     * buildLayout picks for the same flag.
     */
    private void applyState(boolean flag)
    {
        AuthState.setFloatEnabled( flag );
        if( toggleButton != null )
        {
            toggleButton.setText( flag ? LocaleStrings.closeSmallWindowMode : LocaleStrings.startNow );
            toggleButton.setTextColor( flag ? 0xff2bbe88 : 0xffffffff );
            toggleButton.setBackgroundDrawable( DrawableUtils.buttonDrawable( flag ? 0xffd4f7ea : 0xff1cce94, (float)getPixel( 44 ) ) );
        }
    }

    @Override
    protected final void bindListeners()
    {
        // Both views are created in buildLayout; binding before it runs would throw on null.
        backButton.setOnClickListener( this );
        toggleButton.setOnClickListener( this );
    }

    @Override
    protected final void onInit(Context context)
    {
    }

    @Override
    protected final void buildLayout(Context context)
    {
        setBackgroundColor( 0xffffffff );
        setOrientation( LinearLayout.VERTICAL );

        //顶部
        RelativeLayout header = new RelativeLayout( context );
        header.setId( header.hashCode() );
        header.setBackgroundColor( 0xFFFFFFFF );
        addView( header, new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, getPixel( 92 ) ) );

        //标题文字
        TextView title = PrizeCard.createGravityTextView( context, LocaleStrings.smallWindowMode, 0xff000000, 17, true, getPixel( 32 ) );
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        lp.addRule( RelativeLayout.CENTER_IN_PARENT );
        header.addView( title, lp );

        //返回按钮
        backButton = PrizeCard.createScaledImageView( context, "arrow_left_black" );
        // Padding shrinks the arrow inside its 77 by 92 box, so the tap area is larger than the
        // icon.
        backButton.setPadding( getPixel( 28 ), getPixel( 27 ), getPixel( 28 ), getPixel( 27 ) );
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams( getPixel( 77 ), getPixel( 92 ) );
        header.addView( backButton, lp2 );


        //卡片
        RelativeLayout cardView = new RelativeLayout( context );
        cardView.setBackgroundDrawable( DrawableUtils.roundedDrawable( 0xFFF7F8FA, (float)getPixel( 16 ) ) );
        cardView.setPadding( getPixel( 32 ), getPixel( 40 ), getPixel( 32 ), getPixel( 40 ) );
        RelativeLayout.LayoutParams cardViewLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        cardViewLp.topMargin = getPixel( 38 );
        cardViewLp.leftMargin = getPixel( 24 );
        cardViewLp.rightMargin = getPixel( 24 );
        addView( cardView, cardViewLp );

        //图标
        ImageView iconView = PrizeCard.createScaledImageView( context, "ic_small_window" );
        // The hashCode serves as the view id so the RelativeLayout rules below can refer to the
        // icon.
        iconView.setId( iconView.hashCode() );
        cardView.addView( iconView, new RelativeLayout.LayoutParams( getPixel( 96 ), getPixel( 96 ) ) );

        //标题
        TextView titleText = PrizeCard.createGravityTextView( context, LocaleStrings.smallWindowMode, 0xff191b1f, 3, true, getPixel( 32 ) );
        titleText.setId( titleText.hashCode() );
        titleText.setSingleLine();
        titleText.setEllipsize( TextUtils.TruncateAt.END );
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        lp3.addRule( RelativeLayout.ALIGN_TOP, iconView.getId() );
        lp3.addRule( RelativeLayout.RIGHT_OF, iconView.getId() );
        lp3.topMargin = getPixel( 4 );
        lp3.leftMargin = getPixel( 20 );
        cardView.addView( titleText, lp3 );

        //标题内容
        TextView subtitleText = PrizeCard.createGravityTextView( context, LocaleStrings.smallWindowModeDescription, 0xff93999f, 3, false, getPixel( 26 ) );
        subtitleText.setId( subtitleText.hashCode() );
        subtitleText.setSingleLine();
        subtitleText.setEllipsize( TextUtils.TruncateAt.END );
        // Width 0 with ALIGN_LEFT of the title and ALIGN_PARENT_RIGHT stretches the subtitle from
        // the title's left edge to the card's right edge, giving the ellipsis a bounded width.
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams( 0, RelativeLayout.LayoutParams.WRAP_CONTENT );
        lp4.addRule( RelativeLayout.ALIGN_BOTTOM, iconView.getId() );
        lp4.addRule( RelativeLayout.ALIGN_LEFT, titleText.getId() );
        lp4.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
        lp4.bottomMargin = getPixel( 4 );
        cardView.addView( subtitleText, lp4 );

        //启用/禁用按钮
        toggleButton = PrizeCard.createBoldTextView( context, AuthState.isFloatEnabled() ? LocaleStrings.closeSmallWindowMode : LocaleStrings.startNow, AuthState.isFloatEnabled() ? 0xff2bbe88 : 0xffffffff, true, getPixel( 32 ) );
        toggleButton.setBackgroundDrawable( DrawableUtils.buttonDrawable( AuthState.isFloatEnabled() ? 0xffd4f7ea : 0xff1cce94, (float)getPixel( 44 ) ) );
        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, getPixel( 88 ) );
        lp5.topMargin = getPixel( 40 );
        lp5.addRule( RelativeLayout.BELOW, iconView.getId() );
        cardView.addView( toggleButton, lp5 );

        //说明内容
        LinearLayout descView = new LinearLayout( context );
        descView.setOrientation( LinearLayout.VERTICAL );
        descView.setBackgroundDrawable( DrawableUtils.roundedDrawable( 0xFFF7F8FA, (float)getPixel( 16 ) ) );
        descView.setPadding( getPixel( 32 ), getPixel( 36 ), getPixel( 32 ), getPixel( 42 ) );
        RelativeLayout.LayoutParams descViewLp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        descViewLp.topMargin = getPixel( 24 );
        descViewLp.leftMargin = getPixel( 24 );
        descViewLp.rightMargin = getPixel( 24 );
        addView( descView, descViewLp );
        TextView descTitle = PrizeCard.createBoldTextView( context, LocaleStrings.tipsLabel, 0xff191b1f, true, getPixel( 28 ) );
        descView.addView( descTitle, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
        TextView descText = PrizeCard.createGravityTextView( context, LocaleStrings.smallWindowModeTip, 0xff60666c, Gravity.LEFT, false, getPixel( 28 ) );
        descText.setLineSpacing( getPixel( 4 ), 1 );
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        lp6.topMargin = getPixel( 16 );
        descView.addView( descText, lp6 );

        //添加状态刷新监听
        refreshListener = new GuideRefreshListener( this );
        FloatPermissionManager.getInstance().addListener( refreshListener );
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        FloatPermissionManager.getInstance().addListener( refreshListener );
    }

    // A closed page stops getting refresh calls; it gets them again if it is shown again.
    @Override
    protected void onDetachedFromWindow()
    {
        FloatPermissionManager.getInstance().removeListener( refreshListener );
        super.onDetachedFromWindow();
    }

    //显示时刷新状态
    @Override
    protected final void onShown(boolean shown)
    {
        super.onShown( shown );
        // Re-syncs with the permission each time the page appears, so a permission change made
        // while it was hidden is picked up.
        refreshState();
    }

    @Override
    public final void onClick(View view)
    {
        if( backButton == view )
        {
            // The slide distance is this view's current width.
            callback.pop( MissionItem.slideRight( getWidth() ), MissionItem.fadeIn() );
        }
        else if( toggleButton == view )
        {
            // The target state is the opposite of the stored flag in AuthState.
            boolean isEnabled = !AuthState.isFloatEnabled();
            // Only enabling needs the permission; disabling is applied at once. Example: the
            // feature is disabled and there is no permission. A tap opens the dialog and returns
            // with the flag unchanged. After a grant, granted is set and the switch turns on at
            // the next refreshState.
            if( isEnabled && !FloatPermissionManager.getInstance().hasPermission() )
            {
                new FloatPermissionDialog( getContext(), new GuideGrantListener( this ) ).show();
                return;
            }
            applyState( isEnabled );
        }
    }

}
