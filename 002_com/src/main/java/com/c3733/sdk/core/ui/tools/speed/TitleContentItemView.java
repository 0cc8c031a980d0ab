/*
 * One title/content pair of an introduction: a bold title line above its content text.
 */
package com.c3733.sdk.core.ui.tools.speed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.bean.TitleContentItem;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public final class TitleContentItemView extends BaseView {
    private TextView titleText;
    private TextView contentText;

    public TitleContentItemView(Context context) {
        super(context);
    }

    @Override
    protected void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The 30-unit side padding matches the side margins of the text in DetailItemView.
        setPadding(px(30), px(16), px(30), px(16));
        titleText = PrizeCard.createGravityTextView(context, "", 0xFF30343B, Gravity.LEFT, true, px(28));
        addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentText = PrizeCard.createGravityTextView(context, "", 0xFF767575, Gravity.LEFT, false, px(24));
        contentText.setLineSpacing(px(6), 1f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = px(10);
        addView(contentText, lp);
    }

    public void bind(TitleContentItem item) {
        // A null item leaves the previous text in place.
        if (item == null) {
            return;
        }
        titleText.setText(item.title);
        contentText.setText(item.content);
        // Null or empty content hides the content line, which also removes its 10-unit top margin.
        // The title shows even when it is empty.
        contentText.setVisibility(item.content == null || item.content.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
