/*
 * Lays out a row or column of TabItem views built from a list of TabData and tracks which one is
 * selected. Each tab's id comes from its TabData, and its clicks reach onClick here, which selects
 * it through setSelectedId and passes the id to an OnTabSelectedListener. Tabs share space equally
 * through weight 1 with a zero size along the bar's orientation, and these params are recomputed
 * when the orientation changes.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.c3733.sdk.core.bean.TabData;
import com.c3733.sdk.core.ui.BaseView;

import java.util.List;

public final class TabBar extends BaseView {
    private boolean allowReselect, fullWidth;
    private OnTabSelectedListener owner;

    public TabBar(Context context) {
        super(context);
        this.fullWidth = true;
        this.allowReselect = false;
    }

    /**
     * Reuses a child's existing params when present; a null child yields null. Horizontal gives
     * width 0 and height MATCH_PARENT, and vertical the reverse. Example: four tabs in a
     * horizontal bar 1080 px wide get 270 px each.
     */
    private LayoutParams layoutParamsFor(final TabItem child) {
        if (child == null) return null;
        LayoutParams p = (LayoutParams) child.getLayoutParams();
        if (p == null) p = new LayoutParams(0, 0);
        p.weight = 1;
        p.width = fullWidth ? 0 : LayoutParams.MATCH_PARENT;
        p.height = fullWidth ? LayoutParams.MATCH_PARENT : 0;
        return p;
    }

    private void relayoutChildren() {
        final int n = getChildCount();
        if (n == 0) return;
        for (int i = 0; i < n; ++i) {
            final TabItem child = (TabItem) getChildAt(i);
            child.setLayoutParams(layoutParamsFor(child));
        }
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Selects the tab whose id matches and clears all the others; if the target is already
     * selected nothing changes, and an id that matches no tab leaves every tab cleared. When
     * allowReselect is true the last child is left as it is.
     */
    public void setSelectedId(final int viewId) {
        final int n = getChildCount();
        if (n == 0) return;
        final View v = findViewById(viewId);
        if (v != null && v.isSelected()) return;
        for (int i = 0; i < n; ++i) {
            final TabItem child = (TabItem) getChildAt(i);
            if (!allowReselect || i != n - 1)
                child.setSelected(viewId == child.getId());
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView(Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setOnTabSelectedListener(final OnTabSelectedListener owner) {
        this.owner = owner;
    }

    /**
     * A null or empty list keeps the current tabs; otherwise all tabs are replaced, and this
     * method selects none of them.
     */
    public void setTabs(final List<TabData> items) {
        if (items == null || items.isEmpty()) return;
        removeAllViews();
        for (final TabData item : items) {
            final TabItem child = new TabItem(getContext());
            child.bindData(item);
            child.setOnClickListener(this);
            addView(child, layoutParamsFor(child));
        }
    }

    public void setHorizontalLayout() {
        fullWidth = true;
        setOrientation(HORIZONTAL);
        relayoutChildren();
    }

    @Override
    protected void initData(Context context) {

    }

    public void disableReselect(boolean disable) {
        this.allowReselect = false;
    }

    public void setVerticalLayout() {
        fullWidth = false;
        setOrientation(VERTICAL);
        relayoutChildren();
    }

    /**
     * Returns -1 when there are no tabs or none is selected; if several are selected the first one
     * wins.
     */
    public int getSelectedId() {
        final int n = getChildCount();
        if (n == 0) return -1;
        for (int i = 0; i < n; ++i) {
            final TabItem child = (TabItem) getChildAt(i);
            if (child.isSelected())
                return child.getId();
        }
        return -1;
    }

    /**
     * Selects child 0 and clears the rest without calling the listener.
     */
    public void selectFirstTab(int childId) {
        final int n = getChildCount();
        if (n == 0) return;
        for (int i = 0; i < n; ++i) {
            final TabItem child = (TabItem) getChildAt(i);
            child.setSelected(i == 0);
        }
    }


    /**
     * A tap on the tab that is already selected is ignored unless reselect is allowed; otherwise
     * the selection changes before the listener receives the id.
     */
    @Override
    public void onClick(View v) {
        if (!allowReselect && v.isSelected())
            return;
        setSelectedId(v.getId());
        if (owner != null)
            owner.onTabSelected(v.getId());
    }
}
