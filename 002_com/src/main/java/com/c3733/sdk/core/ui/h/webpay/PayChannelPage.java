/*
 * Shows two tabbed record lists in a ViewPager below a strip of equal-width tab labels with a
 * sliding indicator bar. initViews builds the tab strip, divider, indicator and pager, while
 * loadData creates the two RecordListView pages and the PageAdapter, so the pager has no adapter
 * until loadData runs. A tab click selects the matching pager item, onPageSelected restyles the
 * labels, and onPageScrolled moves the indicator while the pager scrolls. An
 * IndicatorUpdateRunnable is posted with a delay after loadData and on each configuration change.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.pay.PayHost;

@SuppressLint("ResourceAsColor")
public final class PayChannelPage
        extends TitleBarView
        implements ViewPager.OnPageChangeListener
{
    /**
     * Holds one label per title; each label's tag is its index, which onClick reads back as the
     * pager position.
     */
    TextView[] tabViews;
    private RelativeLayout rootLayout;
    View indicator;
    ViewPager pager;

    private String[] titles;
    private RecordListView[] pages;
    private PageAdapter adapter;

    public PayChannelPage(Context context)
    {
        super(context);
        // Shown inside a page that has its own title bar and no PayHost to go back to.
        hideTitleBar();
    }

    public PayChannelPage(PayHost host)
    {
        super(host);
    }

    /**
     * Called by a page that shows this one: the record lists already started loading when
     * loadData built them, so there is nothing left to start.
     */
    public void load()
    {
    }

    private void scheduleUpdate()
    {
        // Posted on the indicator with a 100 ms delay rather than run at once; the runnable
        // receives this page.
        indicator.postDelayed(new IndicatorUpdateRunnable(this), 100);
    }

    @Override
    protected void initViews(Context context)
    {
        rootLayout = new RelativeLayout(context);
        rootLayout.setBackgroundColor(Color.WHITE);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(97));
        addView(rootLayout, lp);

        // Tab i selects pager item i, so this array and the pages built in loadData must stay the
        // same length and order.
        titles = new String[]{LocaleStrings.paymentSuccess, LocaleStrings.unpaid};
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(tabLayout, llp);
        tabViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++)
        {
            TextView view = new TextView(context);
            view.setTag(i);
            view.setTextColor(0xff60666c);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(26));
            view.setText(titles[i]);
            // This page is the click listener, and onClick casts the tag to Integer, so every view
            // sharing this listener must carry an Integer tag.
            view.setOnClickListener(this);
            LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            // A zero width with weight 1 splits the strip equally; with two titles each tab gets
            // half the width.
            vlp.weight = 1;
            tabViews[i] = view;
            tabLayout.addView(view, vlp);
        }

        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(line, llp);

        indicator = new View(context);
        indicator.setBackgroundColor(0xff3cd279);
        // The indicator is 32 units wide, which is why onPageScrolled subtracts 16 units to centre
        // it under a tab.
        llp = new RelativeLayout.LayoutParams(getPixelWith750(32), getPixelWith750(8));
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(indicator, llp);

        pager = new ViewPager(context);
        pager.setBackgroundColor(0xffF2F2F2);
        // A limit of 4 exceeds the two pages, so both record lists stay attached once created.
        pager.setOffscreenPageLimit(4);
        llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Pushed down by the 97-unit height of rootLayout so the pager starts where the tab strip
        // ends.
        llp.topMargin = getPixelWith750(97);
        addView(pager, llp);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        scheduleUpdate();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void loadData(Context context)
    {
        setTitle(LocaleStrings.rechargeRecords);
        hideMenuButton();

        pages = new RecordListView[2];
        // Page order follows titles: index 0, under the paymentSuccess tab, is built with 2 and
        // index 1, under unpaid, with 1.
        pages[0] = new RecordListView(context, 2);
        pages[1] = new RecordListView(context, 1);
        adapter = new PageAdapter(pages);
        pager.setAdapter(adapter);
        // Posted after the adapter is set, so the indicator update runs once the pages exist.
        scheduleUpdate();
    }

    @Override
    public void onClick(View v)
    {
        int index = (Integer) v.getTag();
        pager.setCurrentItem(index);
    }

    @Override
    protected void initListeners()
    {
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position)
    {
        // Resets every label before styling the selected one, so only one tab is dark and bold at
        // a time.
        for (TextView view : tabViews)
        {
            view.setTextColor(0xff60666c);
            view.getPaint().setFakeBoldText(false);
        }
        tabViews[position].setTextColor(0xff191b1f);
        tabViews[position].getPaint().setFakeBoldText(true);
    }

    @Override
    public void onPageScrolled(int position, float pixelOffset, int positionOffsetPixels)
    {
        int whichTab = position;
        int tabWidth = tabViews[0].getWidth();
        // pixelOffset is used as a fraction of tab width. Example: with 300 px tabs and 16 units
        // equal to 16 px, position 0 at offset 0.5 gives 0 + 150 - 16 + 150 = 284, which puts the
        // 32 px bar's centre at 300, halfway between the tab centres at 150 and 450. Note tabWidth
        // / 2 is integer division.
        float offsetX = whichTab * tabWidth + tabWidth / 2 - getPixelWith750(16) + tabWidth * pixelOffset;
        indicator.setTranslationX(offsetX);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
