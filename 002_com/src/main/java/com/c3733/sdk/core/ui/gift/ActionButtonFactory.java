/*
 * Creates one VIP button per call and reads the day at host.row.index from
 * host.row.panel.signInDays each time it needs it. vipStatus 0 and 2 get a click handler: 0 opens
 * a page and 2 claims the reward. Status 1 gets the gray style and no handler, so taps do nothing.
 */
package com.c3733.sdk.core.ui.gift;

import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.ItemFactory;
import com.c3733.sdk.core.util.ItemSpec;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * Builds the VIP action button for the sign-in day at host.row.index; its style and click handling
 * follow that day's VIP status.
 */
final class ActionButtonFactory implements ItemFactory {
    final VipRowBuilder host;

    ActionButtonFactory(VipRowBuilder actionHost) {
        this.host = actionHost;
    }

    @Override
    public final ItemSpec create() {
        // The 17 passed here equals Gravity.CENTER, and -1 is the color int 0xffffffff.
        TextView button = PrizeCard.createGravityTextView(host.row.context,
                host.row.panel.signInDays.get(host.row.index).vipButtonText,
                -1, 17, false, host.row.panel.dp(22));
        // Keeps short labels at least four ems wide, so buttons on different days stay a similar
        // size.
        button.setMinEms(4);

        // Status 0 stays clickable whichever style the marker check picks.
        if (host.row.panel.signInDays.get(host.row.index).vipStatus == 0) {
            host.row.panel.signInDays.get(host.row.index);
            boolean grayStyle = PrizeCard.containsMarker(host.row.panel.signInDays.get(host.row.index).vipButtonText);
            if (grayStyle) {
                button.setBackgroundDrawable(DrawableUtils.solidButtonBg(0xffd6cfcd, (float) host.row.panel.dp(24)));
            } else {
                button.setBackgroundDrawable(DrawableUtils.gradientButtonBg(0xffff7247, 0xffff578d, host.row.panel.dp(24)));
            }
            button.setOnClickListener(new ActionClickListener(this));
        } else if (host.row.panel.signInDays.get(host.row.index).vipStatus == 1) {
            button.setBackgroundDrawable(DrawableUtils.solidButtonBg(0xffd6cfcd, (float) host.row.panel.dp(24)));
        } else if (host.row.panel.signInDays.get(host.row.index).vipStatus == 2) {
            button.setBackgroundDrawable(DrawableUtils.gradientButtonBg(0xffff7247, 0xffff578d, host.row.panel.dp(24)));
            button.setOnClickListener(new RequestClickListener(this));
        }

        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, and the height is fixed at dp(48).
        return new ItemSpec(button, -2, host.row.panel.dp(48));
    }
}
