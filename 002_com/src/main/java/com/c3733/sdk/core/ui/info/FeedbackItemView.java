/*
 * One row of the feedback list: the title and time, the question and, once given, the reply.
 */
package com.c3733.sdk.core.ui.info;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.net.FeedbackItem;

/**
 * 反馈条目
 */
public final class FeedbackItemView extends LinearLayout {

    /**
     * The four text rows stack top to bottom in the order addText is called: title, time,
     * question, reply.
     */
    private final TextView titleView;
    private final TextView timeView;
    private final TextView contentView;
    private final TextView replyView;

    public FeedbackItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        // The padding is the same on all four sides, a design size of 30 converted to pixels.
        int padding = DimenUtils.toPx(30);
        setPadding(padding, padding, padding, padding);
        titleView = addText(context, 0xff000000, 28);
        // Fake bold draws the title heavier without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        timeView = addText(context, 0xff909090, 22);
        contentView = addText(context, 0xff333333, 26);
        replyView = addText(context, 0xff3cd279, 26);
    }

    /**
     * Adds a full-width row below the earlier rows with a top margin of 8 design units; the size
     * is already converted to pixels, so it is set in COMPLEX_UNIT_PX to avoid a second scaling.
     */
    private TextView addText(Context context, int color, int size) {
        TextView view = new TextView(context);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(size));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DimenUtils.toPx(8);
        addView(view, params);
        return view;
    }

    public void bindFeedback(FeedbackItem item) {
        titleView.setText(item.title);
        // createTime is in seconds and is multiplied by 1000L into long milliseconds before
        // formatting, so large values do not overflow int; 0 or less shows an empty time.
        timeView.setText(item.createTime > 0 ? com.a3733.speed_library.shadowhook.ShadowHookConfig.formatDate(item.createTime * 1000L, "yyyy-MM-dd HH:mm") : "");
        contentView.setText(item.content);
        // The reply row is hidden when the reply is null or empty, so an unanswered row ends with
        // the question.
        boolean replied = !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(item.reply);
        replyView.setVisibility(replied ? View.VISIBLE : View.GONE);
        replyView.setText(item.reply);
    }
}
