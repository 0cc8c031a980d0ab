/*
 * The message center opened from the float menu's message button: a title bar with a back arrow
 * above the feedback list (RebateListView). The back arrow goes back in the menu; when the page
 * leaves the window, the CloseListener is told so the menu can refresh its data and badges.
 */
package com.c3733.sdk.core.ui.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;

/**
 * 消息中心
 */
public final class MessageCenterView extends LinearLayout implements View.OnClickListener {

    private final FloatMenuView3 host;
    private final CloseListener closeListener;
    private final ImageView backButton;

    public MessageCenterView(Context context, FloatMenuView3 host, CloseListener listener) {
        super(context);
        this.host = host;
        this.closeListener = listener;
        setOrientation(VERTICAL);
        setBackgroundColor(0xfff2f2f2);

        RelativeLayout titleLayout = new RelativeLayout(context);
        titleLayout.setBackgroundColor(Color.WHITE);
        addView(titleLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.toPx(92)));
        View title = PrizeCard.createPxTextViewWithGravity(context, LocaleStrings.feedback, Color.BLACK, Gravity.CENTER, true, DimenUtils.toPx(32));
        titleLayout.addView(title, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = PrizeCard.createBitmapImageView(context, "arrow_left_black");
        backButton.setPadding(DimenUtils.toPx(28), DimenUtils.toPx(27), DimenUtils.toPx(28), DimenUtils.toPx(27));
        titleLayout.addView(backButton, new RelativeLayout.LayoutParams(DimenUtils.toPx(77), DimenUtils.toPx(92)));
        backButton.setOnClickListener(this);

        View divider = new View(context);
        divider.setBackgroundColor(0xffe5e5e5);
        addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.toPx(1)));

        addView(new RebateListView(context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            host.handleBack();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
