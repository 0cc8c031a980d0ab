/*
 * Shows a filterable item list with four selectable chips, each bound to its own FilterItem list
 * and ItemAdapter, plus an optional header card and a footer banner. Selecting a chip swaps the
 * list's adapter instead of fetching data, so a chip shows whatever its list already holds.
 * loadPage requests items through ListLoadCallback2 and also refreshes the header card through
 * loadSummary. Scroll position is saved on detach and restored on attach, and each time the window
 * becomes visible the current page is reloaded.
 */
package com.c3733.sdk.core.ui.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.bean.BannerInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.ViewUtils;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.download.DownloadButton;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.gift.SignInBannerView;
import com.c3733.sdk.core.ui.popup.adapter.ItemAdapter;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class FilterTabView extends BaseView2 implements View.OnClickListener {

    // 当前页面使用的数据列表
    List<FilterItem> itemsAll;

    /**
     * One list per chip, each wrapped by the matching adapter below; an adapter reflects changes
     * to its list only after notifyDataSetChanged.
     */
    List<FilterItem> itemsPending;
    List<FilterItem> itemsReleased;
    List<FilterItem> itemsRejected;
    ItemAdapter adapterAll;
    ItemAdapter adapterPending;
    ItemAdapter adapterReleased;
    ItemAdapter adapterRejected;

    // 列表组件
    FlingSafeListView list;
    // 顶部整个容器
    View scrollContainer;
    // 底部视图
    SignInBannerView footer;
    // 筛选标签
    TextView tabOne;
    TextView tabTwo;
    TextView tabThree;
    TextView tabFour;
    DownloadButton emptyView;
    SignInBannerView loadMoreFooter;
    /**
     * Number of rows requested by each AccountApi.loadItems call.
     */
    private int pageSize = 20;
    // 当前页面使用的参数数据
    int page = 1;
    /**
     * Saved in onDetachedFromWindow and restored in onAttachedToWindow; both are 0 before the
     * first detach.
     */
    private int savedPosition;
    private int savedOffset;
    /**
     * Reused: it first places the footer at the bottom and is then replaced by the params that put
     * the list above the footer.
     */
    private RelativeLayout.LayoutParams bottomParams;

    private FloatTabsView host;
    private Context context;

    public FilterTabView(Context context, FloatTabsView host) {
        super(context);
        // 外部依赖的参数
        this.context = context;
        this.host = host;

        // 默认使用的数据列表
        itemsAll = new ArrayList<FilterItem>();
        itemsPending = new ArrayList<FilterItem>();
        itemsReleased = new ArrayList<FilterItem>();
        itemsRejected = new ArrayList<FilterItem>();
        adapterAll = new ItemAdapter(context, host,  itemsAll);
        adapterPending = new ItemAdapter(context, host, itemsPending);
        adapterReleased = new ItemAdapter(context, host, itemsReleased);
        adapterRejected = new ItemAdapter(context, host, itemsRejected);
        // Runs after the adapters exist, so the first chip starts selected on the combined list.
        // selectTab dereferences all four chips and the list, so these must already exist at this
        // point.
        selectTab(tabOne, adapterAll);

        // 设置列表背景
        list.setBackgroundColor(0xfff7f8fa);
        // 设置列表内边距
        list.getListView().setPadding(0, getPixelWith750(20), 0, getPixelWith750(20));
        list.getListView().setClipToPadding(false);
        // 列表下拉刷新回调
        list.setRefreshListener(new FilterRefreshListener(this));
        // 列表到底回调
        list.setLoadMoreListener(new FilterLoadMoreListener(this));
        // 加载第一页
        page = 1;
        // Page 1 is passed as the mode of the first load.
        loadPage(page);

    }

    // 创建一个筛选标签并加入容器
    TextView createTab(String text, LinearLayout parent) {
        TextView tabView = PrizeCard.createPlainTextView(getContext(), text, 0xff93999f, getPixelWith750(24));
        // The selected state is listed before the empty fallback because a ColorStateList uses the
        // first entry that matches.
        tabView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, new int[0]},
                new int[]{0xff1cce94, 0xff93999f}));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_selected},
                DrawableUtils.strokeRect(0xffe4fcf0, (float) getPixelWith750(12), DimenUtils.dpToPx(1.0f),
                        0xffe4fcf0));
        // The empty state set is added last because StateListDrawable also picks the first
        // matching state.
        background.addState(new int[0], DrawableUtils.createRoundRect(0xffffffff, (float) getPixelWith750(12)));
        tabView.setBackgroundDrawable(background);
        tabView.setGravity(Gravity.CENTER);
        tabView.setMinEms(5);
        tabView.setSelected(false);
        // Chips wrap their text at a minimum of 5 ems, are 52 units tall and are spaced 20 units
        // apart.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getPixelWith750(52));
        params.setMargins(0, 0, getPixelWith750(20), 0);
        parent.addView(tabView, params);
        return tabView;
    }

    void loadPage(int mode) {
        // mode and pageSize go to AccountApi.loadItems with 1 as the third argument, and mode also
        // goes to ListLoadCallback2. Every load refreshes the header through loadSummary too.
        AccountApi.loadItems(mode, pageSize, 1,  new ListLoadCallback2(this, mode));
        loadSummary();
    }
    // 显示选中的选项卡
    private void selectTab(TextView tabView, ItemAdapter selectedAdapter) {
        // All four chips are deselected first, so only tabView ends up selected.
        // notifyDataSetChanged then redraws the chosen list from its current contents.
        tabOne.setSelected(false);
        tabTwo.setSelected(false);
        tabThree.setSelected(false);
        tabFour.setSelected(false);
        tabView.setSelected(true);
        list.setListAdapter(selectedAdapter);
        selectedAdapter.notifyDataSetChanged();
    }

    // 显示顶部数据视图，数据为空时隐藏
    void showHeaderData(BannerInfo data) {
        // Created on demand if still null. A null data only hides the card and leaves it in place
        // as a header.
        if (emptyView == null) {
            emptyView = new DownloadButton(getContext());
        }
        if (data == null) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.bind(data);
            // The card is added only while fewer than 2 headers exist, with scrollContainer always
            // added first in initView, so repeated data never adds it twice.
            if (list.getHeaderCount() < 2) {
                list.addHeader(emptyView);
            }
            if (adapterAll != null) {
                adapterAll.notifyDataSetChanged();
            }
        }
    }

    // 更新底部视图的显示状态
    void updateFooters(boolean hidden) {
        // hidden=false refreshes the banner and appends loadMoreFooter, while hidden=true only
        // hides the banner, and nothing here shows it again.
        if (footer != null) {
            if (!hidden) {
                footer.refresh();
            } else {
                footer.setVisibility(View.GONE);
            }
        }
        if (loadMoreFooter != null && !hidden) {
            list.addFooter(loadMoreFooter);
        }
    }

    // 列表有数据时显示底部横幅，没有数据或加载失败时隐藏
    void setEmptyVisible(boolean visible) {
        if (footer != null) {
            footer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void loadSummary() {
        // Header data is requested only for a logged-in user when Navigator.checkAvailable passes,
        // and the first argument is 1 when Navigator.isActive() and 0 otherwise. In every other
        // case the card is taken out of the list.
        if (CoreApi.isLogin() && Navigator.checkAvailable(getContext())) {
            AccountApi.loadHeaderData(Navigator.isActive()?1:0,
                    new DataLoadCallback(this));
        } else {
            removeEmptyView();
        }

    }
    // 移除列表的附加顶部视图
    void removeEmptyView() {
        // More than one header means the card was added after scrollContainer, so only then is
        // there something to remove.
        if (list.getHeaderCount() > 1) {
            list.removeHeader(emptyView);
            if (adapterAll != null) {
                adapterAll.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected final void initListener() {
        tabOne.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
    }

    @Override
    protected final void initView(Context context) {
        // 搭建主要视图结构
        setBackgroundColor(0xffffffff);
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setFillViewport(true);
        // HeaderLayoutFactory builds the content scrolled sideways. The container starts GONE but
        // is still added as the list's first header below.
        scroll.addView(ViewUtils.buildLayout(getContext(), new HeaderLayoutFactory(this)));
        scrollContainer = scroll;
        scrollContainer.setId(scrollContainer.hashCode());
        scrollContainer.setVisibility(View.GONE);
        // 设置底部视图
        footer = new SignInBannerView(context);
        bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        footer.setPadding(0, 0, 0, getPixelWith750(30));
        footer.setBackgroundColor(0xfff7f8fa);
        addView(footer, bottomParams);
        // 构建列表组件
        list = new FlingSafeListView(context);
        list.initListStyle();
        list.setId(list.hashCode());
        list.setClipToPadding(false);
        emptyView = new DownloadButton(context);
        // 列表添加顶部视图
        if (scrollContainer != null) {
            list.addHeader(scrollContainer);
        }
        // 加载顶部数据
        loadSummary();
        // 添加列表
        bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomParams.addRule(RelativeLayout.ABOVE, footer.getId());
        addView(list, bottomParams);
    }

    @Override
    protected final void initData(Context context) {
    }

    /**
     * Reloads from page 1, then asks the header card to refresh its own state.
     */
    public final void reload() {
        page = 1;
        loadPage(page);
        if (emptyView != null) {
            emptyView.refreshState();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (list != null) {
            // 恢复到之前保存的位置
            list.setSelectionOffset(savedPosition, savedOffset);
        }
    }

    @Override
    public final void onClick(View v) {
        // Each chip maps to a fixed adapter: tabOne to all, tabTwo to pending, tabThree to
        // released and tabFour to rejected; clicks on any other view are ignored.
        if (v == tabOne) {
            selectTab(tabOne, adapterAll);
        } else if (v == tabTwo) {
            selectTab(tabTwo, adapterPending);
        } else if (v == tabThree) {
            selectTab(tabThree, adapterReleased);
        } else if (v == tabFour) {
            selectTab(tabFour, adapterRejected);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (list != null) {
            // 保存位置到内存，用于显示时恢复位置
            savedPosition = list.getFirstVisibleIndex();
            View view = list.getChildAt(0);
            // Uses the top of the first visible child as the offset, or 0 when nothing is laid
            // out.
            savedOffset = view != null ? view.getTop() : 0;
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // Every return to visibility also refetches, so the data refreshes each time the
            // window shows this view.
            if (list != null) {
                // 重新显示时重置列表状态并刷新数据
                list.finishLoading();
                reload();
            }
        }
    }
}
