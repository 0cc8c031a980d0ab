/*
 * Builds a vertical, centred, wrap-content column for a card: first the horizontal button row from
 * ItemRowFactory, then the claimed label from CenterButtonFactory. Both child factories reach the
 * card and context through this factory's owner field.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.LayoutBuilder;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;

final class ButtonRowFactory implements ViewFactory {
    final ContentRowProvider owner;

    ButtonRowFactory(ContentRowProvider owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        LinearLayout wrapper = LayoutBuilder.buildLinearLayout(owner.context,
                LinearLayout.VERTICAL,
                new ViewFactory[]{new ItemRowFactory(this),
                        new CenterButtonFactory(this)});
        wrapper.setGravity(Gravity.CENTER);
        return new ViewPair(wrapper, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
}
