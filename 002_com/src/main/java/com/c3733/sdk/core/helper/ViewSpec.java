package com.c3733.sdk.core.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A child view with the layout params it is added with. The ViewFactory family produces these and
 * ViewUtils / LayoutBuilder add them to a LinearLayout in order.
 */
public class ViewSpec {
    public final View view;
    /** Null adds the view with its own or the parent's default params. */
    public final LinearLayout.LayoutParams params;

    public ViewSpec(View view) {
        this(view, (ViewGroup.LayoutParams) null);
    }

    /** Params of another layout are copied into LinearLayout params, margins included. */
    public ViewSpec(View view, ViewGroup.LayoutParams params) {
        this.view = view;
        if (params == null || params instanceof LinearLayout.LayoutParams) {
            this.params = (LinearLayout.LayoutParams) params;
        } else if (params instanceof ViewGroup.MarginLayoutParams) {
            this.params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) params);
        } else {
            this.params = new LinearLayout.LayoutParams(params);
        }
    }

    public ViewSpec(View view, int width, int height) {
        this(view, new LinearLayout.LayoutParams(width, height));
    }

    public ViewSpec(View view, int width, int height, float weight) {
        this(view, new LinearLayout.LayoutParams(width, height, weight));
    }

    public View getView() {
        return view;
    }

    public LinearLayout.LayoutParams getLayoutParams() {
        return params;
    }

    public LinearLayout.LayoutParams getParams() {
        return params;
    }

    /** Adds the view to the parent with these params. */
    public void addTo(ViewGroup parent) {
        if (view == null) {
            return;
        }
        if (params == null) {
            parent.addView(view);
        } else {
            parent.addView(view, params);
        }
    }
}
