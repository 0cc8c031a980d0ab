package com.c3733.sdk.core.support.v4.view;

import android.content.Context;

import com.c3733.sdk.core.support.v4.d.S;
import com.c3733.sdk.core.support.v4.d.aa;

/**
 * Pager whose pages follow a row of tabs: selectTab switches the page, and the tab listener hears of
 * every page change.
 */
public class TabIndicator extends S {

    public TabIndicator(Context context) {
        super(context);
    }

    public void setOnPageChangeListener(final PageChangeListener listener) {
        a(new aa() {
            @Override
            public void a(int position, float positionOffset) {
                listener.onPageScrolled(position, positionOffset);
            }

            @Override
            public void a_(int position) {
                listener.onPageSelected(position);
            }
        });
    }

    public void setOnTabSelectedListener(aa listener) {
        a(listener);
    }

    public void selectTab(int index) {
        setCurrentItem(index);
    }
}
