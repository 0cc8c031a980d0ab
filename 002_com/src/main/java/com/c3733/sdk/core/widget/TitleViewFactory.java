/*
 * Creates the group-title text for CardItemView's header row and stores it in owner.statusText,
 * which bindItem later retitles and shows or hides. It starts with the default title in black at
 * px(30), wraps its content, and is padded 26 px on the left and 10 px on the right to keep it
 * apart from the description.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

final class TitleViewFactory implements ViewFactory {
    private Context context;
    private CardItemView owner;


    TitleViewFactory(CardItemView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ViewSpec create() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        owner.statusText = PrizeCard.createText(context, LocaleStrings.normalGift,
                Color.BLACK, Gravity.CENTER, true, owner.px(30));
        owner.statusText.setPadding(owner.px(26), 0, owner.px(10), 0);

        return new ViewSpec(owner.statusText, params);
    }
}
