/*
 * Builds the pill label inside one day tab. When this tab's index equals selectedIndex, the pill
 * gets the highlighted fill with white text; otherwise it gets a light fill with gray text. It
 * sits in an 84 by 32 box with 12 on each side.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.ItemFactory;
import com.c3733.sdk.core.util.ItemSpec;
import com.c3733.sdk.core.ui.PrizeCard;

final class PageItemFactory implements ItemFactory {
    private PageBarFactory owner;

    PageItemFactory(PageBarFactory pageBarFactory) {
        this.owner = pageBarFactory;
    }

    @Override
    public final ItemSpec create() {
        TextView pill = PrizeCard.createGravityTextView(owner.context,
                String.format(LocaleStrings.signInDays, owner.pager.signInDays.get(owner.index).day),
                -1, 17, true, owner.pager.dp(18));
        // The day text is formatted first and then overwritten, so a day whose special type is 1
        // shows specialDayText and no day number.
        if (owner.pager.signInDays.get(owner.index).getSpecialType() == 1) {
            pill.setText(LocaleStrings.specialDayText);
        }

        if (owner.selectedIndex == owner.index) {
            pill.setBackgroundDrawable(DrawableUtils.roundRect(0xffff6c5b, (float) owner.pager.dp(16)));
            pill.setTextColor(0xffffffff);
        } else {
            pill.setBackgroundDrawable(DrawableUtils.roundRect(0xfff7f8fa, (float) owner.pager.dp(16)));
            pill.setTextColor(0xff93999f);
        }

        LinearLayout.LayoutParams spec = new LinearLayout.LayoutParams(owner.pager.dp(84), owner.pager.dp(32));
        spec.leftMargin = owner.pager.dp(12);
        spec.rightMargin = owner.pager.dp(12);
        return new ItemSpec(pill, spec);
    }
}
