package com.c3733.sdk.core.ui.gift;

import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.ItemFactory;
import com.c3733.sdk.core.util.ItemSpec;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * Builds the action button for the sign-in day at host.slot.index; its style and click handling
 * follow that day's status.
 */
final class ActionButtonFactory implements ItemFactory {
    final ActionHost host;

    ActionButtonFactory(ActionHost actionHost) {
        this.host = actionHost;
    }

    @Override
    public final ItemSpec create() {
        TextView button = PrizeCard.createGravityTextView(host.slot.context,
                host.slot.pager.signInDays.get(host.slot.index).text,
                -1, 17, false, host.slot.pager.dp(22));
        button.setMinEms(4);

        // Status 0 opens a page, 1 has no listener so it is inert, and 2 claims the reward; any
        // other status gives an unstyled, inert button.
        if (host.slot.pager.signInDays.get(host.slot.index).status == 0) {
            host.slot.pager.signInDays.get(host.slot.index);
            // Text containing the marker gets the gray background instead of the gradient, but the
            // button stays clickable.
            boolean grayStyle = PrizeCard.containsMarker(host.slot.pager.signInDays.get(host.slot.index).text);
            if (grayStyle) {
                button.setBackgroundDrawable(DrawableUtils.solidButtonBg(0xffd6cfcd, (float) host.slot.pager.dp(24)));
            } else {
                button.setBackgroundDrawable(DrawableUtils.gradientButtonBg(0xffff7247, 0xffff578d, host.slot.pager.dp(24)));
            }
            button.setOnClickListener(new ActionClickListener(this));
        } else if (host.slot.pager.signInDays.get(host.slot.index).status == 1) {
            button.setBackgroundDrawable(DrawableUtils.solidButtonBg(0xffd6cfcd, (float) host.slot.pager.dp(24)));
        } else if (host.slot.pager.signInDays.get(host.slot.index).status == 2) {
            button.setBackgroundDrawable(DrawableUtils.gradientButtonBg(0xffff7247, 0xffff578d, host.slot.pager.dp(24)));
            button.setOnClickListener(new RequestClickListener(this));
        }

        // Width wraps the text; height is fixed at dp(48).
        return new ItemSpec(button, -2, host.slot.pager.dp(48));
    }
}
