/*
 * Posted by PayChannelPage once its tabs are laid out: it selects the pager's current tab and
 * moves the indicator under it.
 */
package com.c3733.sdk.core.ui.h.webpay;

final class IndicatorUpdateRunnable implements Runnable {
    private PayChannelPage owner;

    IndicatorUpdateRunnable(PayChannelPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int position = owner.pager.getCurrentItem();
        owner.onPageSelected(position);
        owner.onPageScrolled(position, 0, 0);
    }
}
