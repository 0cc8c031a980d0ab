/*
 * Lays out the member card in the constructor and exposes each part as a public field for the
 * owner to fill: images, texts, discount tag and tab row all start empty. The card's
 * RelativeLayout rules tie parts together by view ids, so the title image and the right column are
 * added first and later parts are placed below them. The right column stacks the discount tag
 * above the pill-shaped buy button.
 */
package com.c3733.sdk.core.javaCodeUi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.widget.FocusedTextView;

/**
 * The member (SVIP) card of the float panel, laid out in code: title image top left, the buy
 * button with its discount tag on the right, the expiry date (placed by the panel) and a row of
 * member-right tabs at the bottom.
 */
public class MyUserCardJavaCode extends RelativeLayout {

    public ImageView ivTitle;
    public LinearLayout llRight;
    public FrameLayout buyButton;
    public TextView btnText;
    public FocusedTextView svipZheKouTv;
    public TextView time;
    public FrameLayout vipInfo;
    public LinearLayout llVipInfo;

    public MyUserCardJavaCode(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xff3a3a4a, 0xff23232e});
        background.setCornerRadius(DimenUtils.dp2px(8));
        setBackground(background);
        // Bottom padding is 0, so the 50dp tab strip sits on the card's lower edge.
        setPadding(DimenUtils.dp2px(10), DimenUtils.dp2px(10), DimenUtils.dp2px(10), 0);

        ivTitle = new ImageView(context);
        // RelativeLayout rules refer to views by id, so ids are set from hashCode before any rule
        // reads getId().
        ivTitle.setId(ivTitle.hashCode());
        // FIT_START keeps the title image in the top-left corner of its 90x24dp box instead of
        // centring it.
        ivTitle.setScaleType(ImageView.ScaleType.FIT_START);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(DimenUtils.dp2px(90), DimenUtils.dp2px(24));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(ivTitle, titleParams);

        llRight = new LinearLayout(context);
        llRight.setId(llRight.hashCode());
        llRight.setOrientation(LinearLayout.VERTICAL);
        // Right gravity aligns the tag's right edge with the button's, whatever the tag's text
        // width.
        llRight.setGravity(Gravity.RIGHT);
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(llRight, rightParams);

        svipZheKouTv = new FocusedTextView(context);
        svipZheKouTv.setId(svipZheKouTv.hashCode());
        svipZheKouTv.setTextColor(Color.WHITE);
        svipZheKouTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(9));
        svipZheKouTv.setSingleLine(true);
        svipZheKouTv.setPadding(DimenUtils.dp2px(4), 0, DimenUtils.dp2px(4), 0);
        // Added before the button, so the tag shows above it in the column.
        llRight.addView(svipZheKouTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        buyButton = new FrameLayout(context);
        buyButton.setId(buyButton.hashCode());
        GradientDrawable buttonBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xfff8e1b6, 0xffe6be84});
        // A 14dp radius is half the button's 28dp height, so both ends are fully round.
        buttonBackground.setCornerRadius(DimenUtils.dp2px(14));
        buyButton.setBackground(buttonBackground);
        llRight.addView(buyButton, new LinearLayout.LayoutParams(DimenUtils.dp2px(76), DimenUtils.dp2px(28)));

        btnText = new TextView(context);
        btnText.setTextColor(0xff5a3a10);
        btnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(12));
        btnText.setTypeface(Typeface.DEFAULT_BOLD);
        btnText.setGravity(Gravity.CENTER);
        // btnText fills the frame and centres its text, so the label sits in the middle of the
        // 76x28dp button.
        buyButton.addView(btnText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        time = new TextView(context);
        time.setId(time.hashCode());
        time.setTextColor(0xffe6be84);
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(11));
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With only a BELOW rule the date sits at the left, right under the title image.
        timeParams.addRule(RelativeLayout.BELOW, ivTitle.getId());
        addView(time, timeParams);

        vipInfo = new FrameLayout(context);
        vipInfo.setId(vipInfo.hashCode());
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(50));
        // Placed below the right column (tag plus 28dp button), not below the date, so the tab
        // strip's top follows the column's height.
        infoParams.addRule(RelativeLayout.BELOW, llRight.getId());
        addView(vipInfo, infoParams);

        llVipInfo = new LinearLayout(context);
        llVipInfo.setOrientation(LinearLayout.HORIZONTAL);
        llVipInfo.setGravity(Gravity.CENTER_VERTICAL);
        // llVipInfo starts empty and fills the 50dp frame; tabs added to it line up in a row,
        // centred top to bottom.
        vipInfo.addView(llVipInfo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
