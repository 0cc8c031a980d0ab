package com.c3733.sdk.core.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewItemProvider;
import com.c3733.sdk.core.helper.ViewUtils;

/**
 * A sideways-scrolling strip for the sign-in progress: its content may be wider than the strip, and
 * setOffset scrolls it so that a chosen day is centred.
 */
public class ProgressContainer extends HorizontalScrollView {

    private LinearLayout content;

    public ProgressContainer(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
    }

    /** Replaces the content with the factories' views, side by side. */
    public void setContent(ViewItemProvider... factories) {
        removeAllViews();
        content = ViewUtils.createLinearLayout(getContext(), LinearLayout.HORIZONTAL, factories);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The content fits the strip: it fills the strip's width. */
    public void measureDefault() {
        setFillViewport(true);
    }

    /** Hands the strip's width to the listener once the strip has been laid out. */
    public void measure(final ProgressListener listener) {
        setFillViewport(false);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onMeasured(getWidth());
            }
        });
    }

    /** Scrolls by a fraction of the strip's width (0 is the start). */
    public void setOffset(float fraction) {
        final int x = Math.max(0, (int) (fraction * getWidth()));
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(x, 0);
            }
        });
    }
}
