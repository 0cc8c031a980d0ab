/*
 * Centres the indicator under the pager's current tab and bolds that tab; CouponPanelView posts it
 * after a delay so tab widths are measured.
 */
package com.c3733.sdk.core.ui.coupon.panel;

final class IndicatorUpdater implements Runnable {
    private CouponPanelView owner;

    IndicatorUpdater(CouponPanelView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        int tabWidth = owner.tabViews[0].getWidth();

        // 指示器的位置 = 选中页面的左侧位置 + (页面宽度的一半) - 指示器宽的一半
        float indicatorX = tabWidth * owner.pager.getCurrentItem() + (tabWidth / 2) - owner.scale(16);
        owner.indicator.setTranslationX(indicatorX);

        owner.tabViews[owner.pager.getCurrentItem()].setTextColor(0xff191b1f);
        owner.tabViews[owner.pager.getCurrentItem()].getPaint().setFakeBoldText(true);
    }
}
