/*
 * Builds a white panel with a titled header and a scrolling area that holds a hint text and a
 * full-height list, plus an empty-data view placed below the header in the same spot. initView
 * creates every child; the constructor then calls refresh, which asks DataManager for records and
 * shows either the list or the empty view. When the window becomes visible again while the empty
 * view is showing, refresh runs once more so records that arrived later can appear; a panel
 * already showing its list is left as it is.
 */
package com.c3733.sdk.core.ui.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.RecordAdapter;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.bean.Record;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.core.widget.EmptyDataView;
import com.c3733.sdk.core.widget.ExpandedListView;

import java.util.List;

@SuppressLint("ResourceAsColor")
public final class RecordListPanel extends BaseView2 implements View.OnClickListener, FloatMenuView2 {

    private LinearLayout contentLayout; // 内容容器

    private ScrollView scrollView; // 滚动视图

    private ExpandedListView listView;

    private EmptyDataView emptyView; // 空数据视图

    private FloatView owner;

    private Context context;

    public RecordListPanel(Context context, FloatView owner) {
        super(context);
        this.context = context;
        this.owner = owner;
        // refresh reads emptyView, scrollView and listView, which are only assigned in initView,
        // so those views must already exist before this call.
        refresh(); // 刷新数据
    }

    /**
     * The records list only decides which view is visible: null or empty shows emptyView and hides
     * scrollView, anything else does the reverse and sets a newly built RecordAdapter, made from
     * the context alone, on listView. Each non-empty call replaces the previous adapter.
     */
    private void refresh() {
        List<Record> records = DataManager.getInstance().getRecords();
        if (records == null || records.isEmpty()) {
            emptyView.setVisibility(VISIBLE);
            scrollView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(GONE);
            scrollView.setVisibility(VISIBLE);
            RecordAdapter adapter = new RecordAdapter(context);
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView(Context context) {
        setBackgroundColor(0xffffffff);
        RelativeLayout headerLayout = new RelativeLayout(context);
        // Giving the header an id lets scrollView and emptyView be placed with
        // RelativeLayout.BELOW, which needs an anchor id.
        headerLayout.setId(headerLayout.hashCode());
        headerLayout.setBackgroundColor(0xFFFFFFFF);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getPixelWith750(92));
        addView(headerLayout, params);
        TextView title = PrizeCard.createGravityTextView(context, LocaleStrings.rechargeRecords, Color.BLACK, Gravity.CENTER,
                true, getPixelWith750(32));
        headerLayout.addView(title, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        View divider = new View(context);
        divider.setBackgroundColor(0xFFEBEBEB);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        // Pins the one-unit divider to the header's bottom edge, drawn over the title, which fills
        // the whole header.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headerLayout.addView(divider, params);

        // 创建滚动视图
        scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        addView(scrollView, layoutParams);

        contentLayout = new LinearLayout(context);
        contentLayout.setId(contentLayout.hashCode());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // WRAP_CONTENT height lets contentLayout grow taller than the ScrollView, which is what
        // makes it scroll.
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)); // 添加到滚动视图

        TextView textView = PrizeCard.createPlainTextView(context, LocaleStrings.noRecords, 0xFF797979,
            getPixelWith750(26));
        textView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(getPixelWith750(40), getPixelWith750(40), getPixelWith750(40), 0);
        contentLayout.addView(textView, textParams);

        // The list sits inside the ScrollView, so the hint text above it scrolls together with the
        // rows.
        listView = new ExpandedListView(context);
        listView.setCacheColorHint(0); // 设置拖动背景色
        listView.setSelector(DrawableUtils.createSelector(0, 0xffe5e5e5)); // 设置选中背景色
        listView.getDivider().setAlpha(0); // 去掉listview的分隔条
        listView.setDividerHeight(0); // 分割线高度
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, getPixelWith750(30), 0, 0);
        contentLayout.addView(listView, params1);

        emptyView = new EmptyDataView(context);
        emptyView.setMessage(LocaleStrings.noData);
        // Same width and BELOW rule as scrollView but a fixed 600-unit height; it is added last,
        // so it is drawn above scrollView, and it starts GONE until refresh decides which view
        // shows.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(600));
        layoutParams2.addRule(RelativeLayout.BELOW, headerLayout.getId());
        emptyView.setVisibility(GONE);
        addView(emptyView, layoutParams2);
    }

    @Override
    protected final void initListener(Context context) {
    }

    @Override
    public final boolean canShowMenu() {
        return false;
    }

    @Override
    public final boolean isMenuOpen() {
        return false;
    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            if (emptyView.getVisibility() == VISIBLE) {
                refresh();
            }
        }
    }
}
