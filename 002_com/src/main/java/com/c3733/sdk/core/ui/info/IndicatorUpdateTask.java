/*
 * Places the underline under the tab whose index pager.getCurrentItem() returns and highlights that tab,
 * without restyling the other tabs.
 */
package com.c3733.sdk.core.ui.info;

final class IndicatorUpdateTask implements Runnable {
    private TabContainerView owner;
    IndicatorUpdateTask(TabContainerView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 更新选中项指示器的位置
        int w1 = owner.tabViews[0].getWidth();
        int w2 = owner.toPx(16);
        // With tabs 240 wide, w2 = 16 and index 2, this gives 480 + 120 - 16 = 584.
        owner.indicator.setTranslationX(w1 * owner.pager.getCurrentItem() + w1 / 2 - w2);
        owner.tabViews[owner.pager.getCurrentItem()].setTextColor(0xff191b1f);
        owner.tabViews[owner.pager.getCurrentItem()].getPaint().setFakeBoldText(true);
    }
}
