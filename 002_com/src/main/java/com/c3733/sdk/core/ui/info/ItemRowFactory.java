/*
 * Builds a RebateItemView's vertical text column from TitleTextFactory, SubtitleTextFactory and
 * TagTextFactory, in that order, and assigns it to the owner's buttonRow. RebateItemView then uses
 * the column as its secondary click target.
 */
package com.c3733.sdk.core.ui.info;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewResult;
import com.c3733.sdk.core.helper.ViewUtils;

final class ItemRowFactory implements ViewFactory {

    /**
     * Package-visible so the three child factories can reach the item view and context through
     * this object.
     */
    final RebateItemView owner;
    final Context context;

    ItemRowFactory(RebateItemView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public ViewResult create() {
        owner.buttonRow = ViewUtils.createLinearLayout(context, LinearLayout.VERTICAL,
                new ViewFactory[]{new TitleTextFactory(this), new SubtitleTextFactory(this),
                        new TagTextFactory(this)});
        // Centres the text vertically when the column is taller than its lines.
        owner.buttonRow.setGravity(Gravity.CENTER_VERTICAL);
        return new ViewResult(owner.buttonRow, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
    }

}
