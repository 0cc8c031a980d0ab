/*
 * Creates the thin vertical rule between the two labels of the exclusive-gift row: a light grey
 * view 2 px wide and 22 px tall, with 8 px of margin on each side.
 */
package com.c3733.sdk.core.widget;

import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewSpec;

final class DividerFactory implements ViewFactory {
    private ButtonRowFactory parent;


    DividerFactory(ButtonRowFactory parent) {
        this.parent = parent;
    }

    @Override
    public ViewSpec create() {
        View v = new View(parent.context);
        v.setBackgroundColor(0xFFDADEE7);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(parent.owner.px(2), parent.owner.px(22));
        params.leftMargin = parent.owner.px(8);
        params.rightMargin = parent.owner.px(8);
        return new ViewSpec(v, params);
    }
}
