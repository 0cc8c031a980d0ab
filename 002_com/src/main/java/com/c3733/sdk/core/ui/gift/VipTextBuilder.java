/*
 * Builds the single-line VIP reward text. The day's vipOtherPrize is formatted into
 * LocaleStrings.memberGoldHtml and the result is rendered as HTML. The text stretches between the
 * icon and the button.
 */
package com.c3733.sdk.core.ui.gift;

import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewSpec;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * VIP奖励信息文本构建器
 */
final class VipTextBuilder implements ViewBuilder {
    private VipRowBuilder builder;

    VipTextBuilder(VipRowBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final ViewSpec build() {
        TextView signText = PrizeCard.createGravityTextView(builder.row.context, "", 0xff191b1f,
                Gravity.CENTER_VERTICAL | Gravity.LEFT, false, builder.row.panel.dip(22));
        signText.setLines(1);
        signText.setEllipsize(TextUtils.TruncateAt.END);
        signText.setPadding(builder.row.panel.dip(16), 0, builder.row.panel.dip(30), 0);
        // The format must hold a specifier compatible with vipOtherPrize, or String.format throws.
        // fromHtml then turns any markup in the format into styled text.
        signText.setText(Html.fromHtml(String.format(LocaleStrings.memberGoldHtml,
                builder.row.panel.signInDays.get(builder.row.index).vipOtherPrize)));
        // Width 0 with weight 1.0 makes this the stretching column of the VIP row.
        return new ViewSpec(signText, 0, -2, 1.0F);
    }
}
