/*
 * Reapplies TabHeaderView's indicator translation and selected-tab style for the index
 * pager.getCurrentItem() returns. It uses the same centring formula as
 * TabHeaderView.onPageScrolled, with no offset.
 */
package com.c3733.sdk.core.ui.info;

final class TabIndicatorTask implements Runnable {

    private TabHeaderView owner;

    TabIndicatorTask(TabHeaderView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int width = owner.tabViews[0].getWidth();
        owner.indicator.setTranslationX(width * owner.pager.getCurrentItem() + width / 2 - owner.getPixel(16));
        owner.tabViews[owner.pager.getCurrentItem()]
                .setTextColor(-15131873);
        owner.tabViews[owner.pager.getCurrentItem()].getPaint().setFakeBoldText(true);
    }

}
