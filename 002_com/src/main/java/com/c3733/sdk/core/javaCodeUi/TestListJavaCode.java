/*
 * Builds a rotated test layout in code. A full-size vertical LinearLayout, tilted 20 degrees,
 * holds a 50dp-wide inner column that is tilted a further 20 degrees. The column stacks a line of
 * text, the hidden public test2 text view and a 50dp square. Everything is created once from the
 * constructor through init, and test2 is the only child kept as a field.
 */
package com.c3733.sdk.core.javaCodeUi;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.R;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.DimenUtils;

public class TestListJavaCode extends FrameLayout {

    public TextView test2;

    public TestListJavaCode(Context context) {
        super(context);
        init(context);
    }

    private int layoutId() {
        return R.layout.test_list;
    }

    private void init(Context context) {
        test2 = new TextView(context);
        test2.setId(test2.hashCode());

        LinearLayout linearLayout = new LinearLayout(context);
        this.addView(linearLayout);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        linearLayout.setVisibility(View.VISIBLE);

        // Rotation is in degrees, clockwise, about the view's pivot, which by default is its
        // center.
        linearLayout.setRotation(20);

        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.setBackground(ResourceUtil.getDrawable("ic_send_comment_selected"));

        linearLayout.setWeightSum(100);

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayout1;

        {
            linearLayout1 = new LinearLayout(context);
            linearLayout.addView(linearLayout1);

            // A 50dp-wide column filling the outer layout's height; its gravity CENTER centers its
            // three children vertically as a group.
            linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp2px(50), ViewGroup.LayoutParams.MATCH_PARENT));

            linearLayout1.setVisibility(View.VISIBLE);

            // Rotations compose down the view tree, so on screen this column appears turned 20 +
            // 20 = 40 degrees.
            linearLayout1.setRotation(20);

            linearLayout1.setGravity(Gravity.CENTER);

            linearLayout1.setBackground(ResourceUtil.getDrawable("ic_bind"));

            linearLayout1.setWeightSum(100);

            linearLayout1.setOrientation(LinearLayout.VERTICAL);
        }

        View view;

        {
            TextView textView = new TextView(context);
            linearLayout1.addView(textView);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);

            // With MATCH_PARENT width and a 10dp left margin, the text gets 50 - 10 = 40dp of the
            // column's width.
            layoutParams.setMargins(DimenUtils.dp2px(10), DimenUtils.dp2px(0), DimenUtils.dp2px(0), DimenUtils.dp2px(0));

            textView.setText("1111111111111111111111");
            textView.setTextColor(0xffff00ff);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(15));
            textView.setLineSpacing(5,1);
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // This replaces the spacing of 5 set two lines above, leaving dp2px(5) pixels of extra
            // spacing.
            textView.setLineSpacing(DimenUtils.dp2px(5),1);
        }

        linearLayout1.addView(test2);

        {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            test2.setLayoutParams(layoutParams1);

            layoutParams1.setMargins(DimenUtils.dp2px(10), DimenUtils.dp2px(0), DimenUtils.dp2px(0), DimenUtils.dp2px(0));

            // GONE removes test2 from the column's measurement, so the square follows the first
            // text line directly.
            test2.setVisibility(View.GONE);
            test2.setText("111111");
            test2.setTextColor(0xffff00ff);
            test2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dp2px(15));
            test2.setLineSpacing(5,1);
            test2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            test2.setLineSpacing(DimenUtils.dp2px(5),1);
        }

        {
            view = new View(context);
            linearLayout1.addView(view);

            // The 50 by 50dp square is exactly as wide as the column it sits in.
            view.setLayoutParams(new LinearLayout.LayoutParams(DimenUtils.dp2px(50), DimenUtils.dp2px(50)));

            view.setBackgroundColor(0xffff00ff);
        }
    }
}
