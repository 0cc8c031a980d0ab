/*
 * Builds one vertical cell for a member right in the constructor: an icon over a title over a
 * subtitle. The three views are public and start empty, so the owner sets the image and both texts
 * after creating the cell.
 */
package com.c3733.sdk.core.javaCodeUi;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;

/**
 * One member right on the member card, laid out in code: icon, title and subtitle stacked.
 */
public class ItemMyVipInfoTabJavaCode extends LinearLayout {

    public ImageView icon;
    public TextView title;
    public TextView desc;

    public ItemMyVipInfoTabJavaCode(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(icon, new LinearLayout.LayoutParams(DimenUtils.dp2px(18), DimenUtils.dp2px(18)));

        title = new TextView(context);
        title.setTextColor(0xfff8e1b6);
        // dp2px gives pixels and COMPLEX_UNIT_PX takes them as is, so the size follows screen
        // density but not the system font scale.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(11));
        title.setSingleLine(true);
        addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        desc = new TextView(context);
        // Same colour value as the title but with alpha 0x99 instead of 0xff, so the subtitle
        // draws partly see-through.
        desc.setTextColor(0x99f8e1b6);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(9));
        desc.setSingleLine(true);
        addView(desc, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
