/*
 * Builds the footer's action button and stores it in panel.actionButton, where refreshHeader later
 * changes its text, visibility and click listener. It starts as a goClaim button that opens the
 * presenter's search. It sits in a 600 by 90 box with a 40 top margin, the same box the hint view
 * uses.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.LinearLayout;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.ItemFactory;
import com.c3733.sdk.core.util.ItemSpec;
import com.c3733.sdk.core.ui.PrizeCard;

final class HeaderViewFactory implements ItemFactory {
    final GiftPanelView panel;

    HeaderViewFactory(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final ItemSpec create() {
        panel.actionButton = PrizeCard.createGravityTextView(panel.getContext(), "",
                -1, 17, true, panel.dp(32));
        panel.actionButton.setBackgroundDrawable(DrawableUtils.solidButtonBg(0xff1cce94, (float) panel.dp(45)));
        panel.actionButton.setText(LocaleStrings.goClaim);
        panel.actionButton.setOnClickListener(new HeaderClickListener(this));

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(panel.dp(600), panel.dp(90));
        buttonParams.topMargin = panel.dp(40);
        return new ItemSpec(panel.actionButton, buttonParams);
    }
}
