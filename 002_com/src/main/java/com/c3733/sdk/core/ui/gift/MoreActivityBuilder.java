/*
 * Builds the white text button with a right arrow that sits in the title strip's right block.
 * Clicking it goes through MoreActivityClickListener. The button is hidden, but keeps its
 * listener, whenever CloudGameManager reports enabled.
 */
package com.c3733.sdk.core.ui.gift;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.ResourceUtil;

/**
 * 更多签到活动构建器
 */
final class MoreActivityBuilder implements ViewBuilder {
    final TopRightBuilder owner;

    MoreActivityBuilder(TopRightBuilder owner) {
        this.owner = owner;
    }

    @Override
    public final ViewSpec build() {
        TextView moreSign = PrizeCard.createGravityTextView(owner.row.context, "\u66f4\u591a\u7b7e\u5230\u6d3b\u52a8",
                0xffffffff, Gravity.CENTER, false, owner.row.panel.dip(22));
        // This is a raw pixel gap between the text and the arrow, not converted through dip.
        moreSign.setCompoundDrawablePadding(6);
        Drawable arrowR = ResourceUtil.getDrawable("arrow_right_white");
        // The arrow is sized with DimenUtils.dpToPx, not panel.dip, so it can scale differently
        // from the rest of the panel.
        arrowR.setBounds(0, 0, DimenUtils.dpToPx(12), DimenUtils.dpToPx(16));
        moreSign.setCompoundDrawables(null, null, arrowR, null);
        moreSign.setPadding(owner.row.panel.dip(26), owner.row.panel.dip(20),
                owner.row.panel.dip(26), owner.row.panel.dip(20));
        moreSign.setGravity(Gravity.RIGHT | Gravity.TOP);
        // The width of 250 dip equals the parent block's width, so the gravity settings
        // right-align the text within the full block.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(owner.row.panel.dip(250), LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.RIGHT | Gravity.TOP;
        moreSign.setOnClickListener(new MoreActivityClickListener(this));
        // When the button is GONE it takes no space, and the right block shows only its
        // background.
        if (CloudGameManager.getInstance().isEnabled()) {
            moreSign.setVisibility(View.GONE);
        }
        return new ViewSpec(moreSign, param);
    }
}
