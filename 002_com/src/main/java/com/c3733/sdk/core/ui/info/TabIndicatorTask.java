/*
 * Reapplies TabHeaderView's indicator translation and selected-tab style for the index pager.c()
 * returns. It uses the same centring formula as TabHeaderView.a, with no offset.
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
        owner.indicator.setTranslationX(width * owner.pager.c() + width / 2 - owner.getPixel(16));
        owner.tabViews[owner.pager.c()]
                .setTextColor(-15131873);
        owner.tabViews[owner.pager.c()].getPaint().setFakeBoldText(true);
    }

}
