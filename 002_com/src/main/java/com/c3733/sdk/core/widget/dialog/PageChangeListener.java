/*
 * Keeps NoticeDialog's dot indicators in step with the pager by highlighting only the dot of the
 * selected page.
 */
package com.c3733.sdk.core.widget.dialog;

import androidx.viewpager.widget.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

    private NoticeDialog dialog;

    PageChangeListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPageScrolled(int i, float v, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int i) {
        // For example, selecting page 1 of 3 highlights dot 1 and clears dots 0 and 2.
        for (int position = 0 ; position < dialog.dotViews.size() ; position++) {
            dialog.updateDot(i == position, dialog.dotViews.get(position));
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
