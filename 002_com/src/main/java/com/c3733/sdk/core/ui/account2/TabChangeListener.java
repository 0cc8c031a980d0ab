package com.c3733.sdk.core.ui.account2;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps UserInfoView's two tab labels in step with the page its pager shows.
 */
final class TabChangeListener implements ViewPager.OnPageChangeListener {
    private final UserInfoView view;

    TabChangeListener(UserInfoView view) {
        this.view = view;
    }

    @Override
    public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        view.tabOne.setSelected(position == 0);
        view.tabTwo.setSelected(position == 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
