/*
 * ViewPager adapter over a list of views. instantiateItem attaches a page to the pager's container
 * and returns the view itself as the key, isViewFromObject matches that key by identity, and
 * destroyItem detaches the view again.
 */
package com.c3733.sdk.core.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Pages of a ViewPager, each an existing view.
 */
public class PageAdapter extends PagerAdapter {

    private final List<View> pages;

    public PageAdapter(View... pages) {
        // The varargs are copied into an ArrayList so addPage can grow it; the List constructor
        // keeps the caller's list, so addPage needs that list to be mutable.
        this.pages = new ArrayList<>(Arrays.asList(pages));
    }

    public PageAdapter(List<View> pages) {
        this.pages = pages;
    }

    public void addPage(View page) {
        pages.add(page);
        notifyDataSetChanged();
    }

    /** getCount. */
    public int a() {
        return getCount();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A page still attached to another parent is detached first, because addView throws for a
        // child that already has one.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
