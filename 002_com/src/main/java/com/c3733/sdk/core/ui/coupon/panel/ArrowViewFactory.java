/*
 * Builds the card's collapsible remark text, stores it in card.remarkView, and writes its expand
 * state back into the card's bound data. The view starts GONE and collapsed to one line, with
 * expand and collapse icons sized through getPixelWith750. The factory registers itself as the
 * expand listener, so each toggle arrives in onExpandChanged.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewPair;
import com.c3733.sdk.core.widget.ExpandListener;
import com.c3733.sdk.core.widget.ExpandableTextView;
import com.c3733.sdk.core.helper.ResourceUtil;

class ArrowViewFactory implements ViewFactory, ExpandListener {
    final DetailColumnProvider owner;

    ArrowViewFactory(DetailColumnProvider owner) {
        this.owner = owner;
    }

    @Override
    public final ViewPair build() {
        owner.parent.card.remarkView = new ExpandableTextView(owner.parent.context);
        // COMPLEX_UNIT_PX makes the value from getPixelWith750 count as pixels instead of the
        // default sp unit.
        owner.parent.card.remarkView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                owner.parent.card.getPixelWith750(20));
        owner.parent.card.remarkView.setTextColor(0xff93999f);
        owner.parent.card.remarkView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = owner.parent.card.getPixelWith750(25);
        lp.topMargin = owner.parent.card.getPixelWith750(15);
        owner.parent.card.remarkView.setVisibility(View.GONE);
        // With one collapsed line the remark takes a single row until the user expands it.
        owner.parent.card.remarkView.setCollapsedLines(1);
        owner.parent.card.remarkView.setExpandListener(this);
        owner.parent.card.remarkView.setExpandIcon(
                ResourceUtil.getDrawable("ic_collapse_grey"),
                owner.parent.card.getPixelWith750(24),
                owner.parent.card.getPixelWith750(16));
        owner.parent.card.remarkView.setCollapseIcon(
                ResourceUtil.getDrawable("ic_expand_grey"),
                owner.parent.card.getPixelWith750(24),
                owner.parent.card.getPixelWith750(16));
        return new ViewPair(owner.parent.card.remarkView, lp);
    }

    @Override
    public void onExpandChanged(boolean isExpanded) {
        // The flag is written only when data is bound. A toggle made while card.data is null is
        // recorded nowhere.
        if (owner.parent.card.data != null)
            owner.parent.card.data.flagged = isExpanded;
    }
}
