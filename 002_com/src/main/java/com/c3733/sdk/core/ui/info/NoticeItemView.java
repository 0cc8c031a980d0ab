/*
 * One row of the option list: the option text. The bound entry is kept as the view's tag, where
 * OptionClickListener reads it back.
 */
package com.c3733.sdk.core.ui.info;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.net.OptionEntry;

/**
 * 选项条目
 */
public final class NoticeItemView extends TextView {

    public NoticeItemView(Context context) {
        super(context);
        setBackgroundColor(0xffffffff);
        setTextColor(0xff333333);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(28));
        setGravity(Gravity.CENTER_VERTICAL);
        setMinHeight(DimenUtils.toPx(90));
        setPadding(DimenUtils.toPx(30), 0, DimenUtils.toPx(30), 0);
    }

    public void bindNotice(OptionEntry entry) {
        setText(entry.option);
        setTag(entry);
    }
}
