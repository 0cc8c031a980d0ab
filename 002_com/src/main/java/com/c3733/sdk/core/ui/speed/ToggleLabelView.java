/*
 * Shows an icon followed by a label and switches both between an on pair and an off pair. Callers
 * supply the pairs with setIcons and setLabels, then call setState or toggle, which pick the pair
 * from state; the setters alone do not repaint.
 */
package com.c3733.sdk.core.ui.speed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.view.layout.BaseLinearLayout;

public final class ToggleLabelView extends BaseLinearLayout
{
    private ImageView iconView;

    private TextView labelView;

    private String onLabel;
    private String offLabel;

    private Drawable offIcon;
    private Drawable onIcon;

    /**
     * 1 means on; any other value is shown as off.
     */
    private int state;

    public ToggleLabelView(Context context)
    {
        super( context );
        setOrientation( LinearLayout.HORIZONTAL );
        setGravity( Gravity.CENTER );

        iconView = new ImageView( context );
        // A 32dp square icon; the label is white 16sp with a 6dp gap.
        addView( iconView, new LinearLayout.LayoutParams( DimenUtils.dp( 32 ), DimenUtils.dp( 32 ) ) );

        labelView = new TextView( context );
        labelView.setTextColor( 0xffffffff );
        labelView.setTextSize( TypedValue.COMPLEX_UNIT_SP, 16f );
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        lp2.leftMargin = DimenUtils.dp( 6 );
        addView( labelView, lp2 );
    }

    public final int toggle()
    {
        // Any state other than 1 flips to 1, so both 0 and an unexpected 5 become on, and 1
        // becomes 0.
        int newState = state == 1 ? 0 : 1;
        setState( newState );
        return newState;
    }

    public final void setState(int s)
    {
        state = s;
        if( state == 1 )
        {
            iconView.setImageDrawable( onIcon );
            labelView.setText( onLabel );
        }
        else
        {
            iconView.setImageDrawable( offIcon );
            labelView.setText( offLabel );
        }
    }

    /**
     * Parameter order is on, then off. Content already shown stays until the next setState.
     */
    public final void setIcons(Drawable on, Drawable off)
    {
        offIcon = off;
        onIcon = on;
    }

    public final void setLabels(String onText, String offText)
    {
        onLabel = onText;
        offLabel = offText;
    }
}
