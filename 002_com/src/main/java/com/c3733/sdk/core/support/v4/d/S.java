package com.c3733.sdk.core.support.v4.d;

import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager under the short member names its callers use.
 */
public class S extends ViewPager {

    public S(Context context) {
        super(context);
    }

    /** setCurrentItem. */
    public void a(int item) {
        setCurrentItem(item);
    }

    /** setCurrentItem with or without the scroll animation. */
    public void a(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** setAdapter. */
    public void a(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    /** Adds a page change listener. */
    public void a(final aa listener) {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.a(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.a_(position);
            }
        });
    }

    /** getCurrentItem. */
    public int c() {
        return getCurrentItem();
    }

    public void setOnPageChangeListener(final aa listener) {
        super.setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.a(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                listener.a_(position);
            }
        });
    }

    /** setOffscreenPageLimit. */
    public void b(int limit) {
        setOffscreenPageLimit(limit);
    }
}
