/*
 * Builds the middle column of a coupon card from four child providers in order. The first is
 * DetailTextProvider, which creates the title. All four reach the card and context through parent.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.LayoutBuilder;
import com.c3733.sdk.core.helper.ViewItem;
import com.c3733.sdk.core.helper.ViewItemProvider;

final class DetailColumnProvider implements ViewItemProvider {
    final ContentRowProvider parent;

    DetailColumnProvider(ContentRowProvider contentRowProvider) {
        this.parent = contentRowProvider;
    }

    @Override
    public final ViewItem provide() {
        LinearLayout layout = LayoutBuilder.build(parent.context, 1, new ViewItemProvider[] {
                new DetailTextProvider(this),
                new TitleViewFactory(this),
                new SubtitleViewFactory(this),
                new ArrowViewFactory(this) });
        ViewItem params = new ViewItem(layout, 0, -2, 1.0F);
        // The padding is set after the ViewItem is made, but the item holds this same layout, so
        // it still applies: 30 top and bottom, 10 right, none left.
        layout.setPadding(0, parent.card.getPixelWith750(30),
                parent.card.getPixelWith750(10),
                parent.card.getPixelWith750(30));
        return params;
    }

}
