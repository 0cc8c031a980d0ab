/*
 * Builds the welfare panel shown inside a FloatTabView: a white header row, a row of two tabs,
 * and a FlingSafeListView whose header is a dismissible ad card. Data arrives asynchronously:
 * loadData starts two requests, and their callbacks write back into this view's package-private
 * fields, such as welfareInfo, the two item lists, the tab views and needsRefresh. The callbacks
 * and selectTab dereference the views and lists created in initView, so initView has to have run
 * first. The list's scroll position is saved on detach and restored on attach, and the view
 * reloads on becoming visible only while needsRefresh is set.
 */
package com.c3733.sdk.core.ui.welfare2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.bean.WelfareAd;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.WelfareCard;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.view.BaseView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabView;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.FlingSafeListView;
import com.c3733.sdk.core.ui.welfare.TaskSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利页面 View。
 * <p>包含顶部 Header、广告卡片、两个 Tab 和福利列表。</p>
 */
public final class WelfareView extends BaseView<FloatTabView> {

    // ==================== 顶部 Header ====================

    /** 顶部 Header — 单击交给宿主处理 */
    private RelativeLayout headerLayout;

    // ==================== 广告卡片 ====================

    /** 右上角关闭按钮 — 收起广告卡片 */
    private ImageView closeButton;

    /** 广告卡片容器 — 作为 ListView 的 Header */
    private LinearLayout contentContainer;

    /** 广告文字 */
    TextView subtitleView;

    // ==================== Tab 切换 ====================

    /** 第一个 Tab */
    TextView firstTabView;

    /** 第二个 Tab */
    TextView secondTabView;

    // ==================== ListView ====================

    /** 主内容列表 */
    FlingSafeListView listView;

    // ==================== 数据 ====================

    /** 第一个 Tab 的福利数据 — 与 firstSectionAdapter 绑定 */
    List<WelfareCard> firstSectionItems;

    /** 第二个 Tab 的福利数据 — 与 secondSectionAdapter 绑定 */
    List<WelfareCard> secondSectionItems;

    /** 第一个 Tab 的适配器 */
    TaskSimpleAdapter firstSectionAdapter;

    /** 第二个 Tab 的适配器 */
    TaskSimpleAdapter secondSectionAdapter;

    /** 广告卡片数据 */
    WelfareAd welfareInfo;

    /** 当前加载页码，通过 {@link #loadData(int, boolean)} 传入 */
    int pageNumber = 1;

    /** 宿主 */
    private FloatTabView host;

    /** 记录 detached 时 ListView 的首个可见位置，用于 attached 时恢复 */
    private int savedScrollPosition;

    /** 记录 detached 时 ListView 首个子 View 的偏移，用于 attached 时恢复 */
    private int savedScrollOffset;

    /** 标记下次可见时是否重新加载数据 */
    boolean needsRefresh = false;

    /**
     * The host goes to the BaseView constructor, but the host field itself is only assigned in
     * initArgs from args[0].
     */
    public WelfareView(Context context, FloatTabView host) {
        super(context, host);
    }

    @Override
    protected final void initArgs(Object[] args) {
        // Assumes args has at least one element and that the first one is a FloatTabView, or
        // else the array access or the cast throws; onClick needs host to show the sheet.
        host = (FloatTabView) args[0];
    }

    // ==================== 生命周期 ====================

    @Override
    protected final void onLoad() {
        // Every load from here starts at page 1 with showDialog true, and WelfareCardsCallback
        // clears both lists when its page is 1, so repeated onLoad calls replace the items rather
        // than append to them.
        pageNumber = 1;
        loadData(pageNumber, true);
    }

    /**
     * Views are added top to bottom to this vertical layout: the header (40dp high), the tab row,
     * then the list filling the rest. The ad card goes into the list header, not into this layout,
     * so it scrolls away with the items.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected final void initView(Context context) {
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(0xFFF2F2F2);

        // 1. 顶部 Header
        headerLayout = new RelativeLayout(context);
        headerLayout.setBackgroundColor(Color.WHITE);
        this.addView(headerLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(40f)));

        // Left header label; it stays empty unless a logged-in account is found at the end of this
        // method.
        TextView childNoTextView = PrizeCard.createGravityTextView(context, "",
                0xFF191B1F, Gravity.CENTER, false, scaleSize(26));
        childNoTextView.setId(childNoTextView.hashCode());
        RelativeLayout.LayoutParams subNoLoginLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        subNoLoginLp.addRule(RelativeLayout.CENTER_VERTICAL);
        subNoLoginLp.leftMargin= scaleSize(24);
        headerLayout.addView(childNoTextView, subNoLoginLp);

        TextView giftView = PrizeCard.createGravityTextView(context, LocaleStrings.gift,
                0xFF191B1F, Gravity.CENTER, false, scaleSize(28));
        giftView.setCompoundDrawablePadding(scaleSize(10));
        RelativeLayout.LayoutParams giftViewLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        giftViewLp.addRule(RelativeLayout.CENTER_VERTICAL);
        giftViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        giftViewLp.rightMargin= scaleSize(24);
        // 右侧箭头图标
        Drawable drawableArrow = ResourceUtil.getDrawable("arrow_right_12");
        // Compound drawables are drawn at their own bounds, so setBounds must come before
        // setCompoundDrawables; a drawable left with zero bounds would not show.
        drawableArrow.setBounds(0, 0, scaleSize(20), scaleSize(20));
        Drawable drawableGift = ResourceUtil.getDrawable("ic_gift_left");
        drawableGift.setBounds(0, 0, scaleSize(35), scaleSize(35));
        giftView.setCompoundDrawables(drawableGift,null,drawableArrow,null);
        headerLayout.addView(giftView, giftViewLp);

        // 2. Tab 区域
        final LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setBackgroundColor(Color.WHITE);
        tabLayout.setPadding(scaleSize(24), scaleSize(14), scaleSize(24), scaleSize(14));
        this.addView(tabLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Tab 默认隐藏，加载到数据后再显示
        firstTabView = createTab(LocaleStrings.exchangeItems, tabLayout);
        firstTabView.setVisibility(View.GONE);
        secondTabView = createTab(LocaleStrings.buyItems, tabLayout);
        secondTabView.setVisibility(View.GONE);
        // Tab clicks reach onClick, which tells the tabs apart by reference.
        firstTabView.setOnClickListener(this);
        secondTabView.setOnClickListener(this);
        // 3. FlingSafeListView — 主内容列表
        listView = new FlingSafeListView(context);
        listView.initListStyle();
        LinearLayout.LayoutParams plv_lv = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(listView, plv_lv);

        // 4. 广告卡片容器 — 放在 ListView Header 中
        contentContainer = new LinearLayout(context);
        // Turning clipChildren off on both the container and the card lets the close button,
        // pushed outside the card by negative margins below, draw past the card edges instead of
        // being cut off.
        contentContainer.setClipChildren(false);
        RelativeLayout cardContent = new RelativeLayout(context);
        cardContent.setClipChildren(false);
        cardContent.setBackgroundDrawable(DrawableUtils.cardBackground(scaleSize(15)));
        LinearLayout.LayoutParams contentLayoutLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(48f));
        // The card is inset 24 scaled units left and right and 28 on top, with a 7dp gap below it
        // before the first list item.
        int lpMargin = scaleSize(24);
        contentLayoutLp.leftMargin=lpMargin;
        contentLayoutLp.rightMargin=lpMargin;
        int lpMargin2 = scaleSize(28);
        contentLayoutLp.topMargin = lpMargin2;
        contentLayoutLp.bottomMargin = dpToPx(7f);
        contentContainer.addView(cardContent, contentLayoutLp);
        // 右侧按钮 — 白色粗体文字
        TextView rechargeText = PrizeCard.createGravityTextView(context,
                LocaleStrings.goView, 0xFFFFFFFF, Gravity.CENTER, true, dpToPx(11f));
        rechargeText.setBackgroundDrawable(DrawableUtils.buttonBackground(dpToPx(41f)));
        RelativeLayout.LayoutParams rechargeTextLp = new RelativeLayout.LayoutParams(
                dpToPx(64f), dpToPx(24f));
        rechargeTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rechargeTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rechargeTextLp.rightMargin= dpToPx(12f);
        cardContent.addView(rechargeText, rechargeTextLp);
        // 左侧金币图标
        ImageView ivLeft = PrizeCard.createScaledImageView(context, "ic_welfare_ad_coin");
        RelativeLayout.LayoutParams ivLeftLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivLeftLp.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivLeftLp.leftMargin= dpToPx(10f);
        cardContent.addView(ivLeft, ivLeftLp);

        // 广告文字 — 加载广告数据后填充
        subtitleView = PrizeCard.createGravityTextView(context, "",
                0xFF714028, Gravity.LEFT, true, dpToPx(11f));
        RelativeLayout.LayoutParams contentTextLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentTextLp.leftMargin= dpToPx(10f);
        contentTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // subtitleView fills the space between the coin icon and the button through LEFT_OF and
        // RIGHT_OF, which use the ids those two views report.
        contentTextLp.addRule(RelativeLayout.LEFT_OF, rechargeText.getId());
        contentTextLp.addRule(RelativeLayout.RIGHT_OF, ivLeft.getId());
        cardContent.addView(subtitleView, contentTextLp);

        // 右上角关闭按钮 — 收起卡片
        closeButton = PrizeCard.createScaledImageView(context, "ic_welfare_ad_close");
        // The 32-unit padding on every side enlarges the touch area, and the -20dp right and top
        // margins pull the icon up and out past the card's top-right corner.
        closeButton.setPadding(scaleSize(32), scaleSize(32), scaleSize(32), scaleSize(32));
        RelativeLayout.LayoutParams ivCloseLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivCloseLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ivCloseLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ivCloseLp.rightMargin=-dpToPx(20f);
        ivCloseLp.topMargin = -dpToPx(20f);
        cardContent.addView(closeButton, ivCloseLp);

        // 将卡片容器作为 Header 添加到 ListView（初始显示）
        listView.addHeader(contentContainer);

        // 5. 初始化适配器
        firstSectionItems = new ArrayList<>();
        secondSectionItems = new ArrayList<>();
        firstSectionAdapter = new TaskSimpleAdapter(getContext(), firstSectionItems);
        secondSectionAdapter = new TaskSimpleAdapter(getContext(), secondSectionItems);

        // 默认选中第一个 Tab 并设置适配器
        selectTab(firstTabView, firstSectionAdapter);
        // The load-more listener re-requests the current pageNumber, while the refresh listener
        // resets it to 1 first; both call back into loadData.
        listView.setLoadMoreListener(new WelfareRetryListener(this));
        listView.setRefreshListener(new WelfareTabListener(this));

        // The header label gets the account name only when both the user info and its loginAccount
        // exist.
        final UserInfo userInfo = CoreApi.getUserInfo();
        if (userInfo != null) {
            LoginAccount loginAccount = userInfo.loginAccount;
            if (loginAccount != null){
               childNoTextView.setText(String.format("当前小号：%s",loginAccount.name));
            }
        }
    }

    @Override
    protected final void initListener() {
        // Taps on the header row, the close icon and the ad card container all go to onClick
        // below.
        headerLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        contentContainer.setOnClickListener(this);
    }

    // ==================== 事件处理 ====================

    @Override
    public final void onClick(View view) {
        // Dispatch compares against the stored views by reference; any other view is ignored.
        if (view == headerLayout) {
            // A tap on the header row only asks the host to show its sheet.
            host.showSheet();
        } else if (view == closeButton) {
            // 收起广告
            collapseContent();
        } else if (view == contentContainer) {
            // 广告数据有效时才打开
            if (welfareInfo != null && !ShadowHookConfig.isNullOrEmpty(welfareInfo.link)) {
                // Opens only after WelfareInfoCallback has stored welfareInfo and its link passes
                // the same ShadowHookConfig.isNullOrEmpty check used there; before the ad response arrives, welfareInfo is
                // null and taps do nothing.
                Navigator.openWelfareAd(getContext());
            }
        } else if (view == firstTabView) {
            // Tapping a tab swaps the list to that tab's adapter through selectTab.
            selectTab(firstTabView, firstSectionAdapter);
        } else if (view == secondTabView) {
            selectTab(secondTabView, secondSectionAdapter);
        }
    }

    // ==================== Window 生命周期钩子 ====================

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 恢复 ListView 滚动位置
        if (this.listView != null) {
            // Passes the index and offset saved in onDetachedFromWindow to setSelectionOffset; on
            // the first attach both fields are still 0.
            this.listView.setSelectionOffset(savedScrollPosition, savedScrollOffset);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 保存 ListView 滚动位置
        if (this.listView != null) {
            // Saves the first visible index and the top of the first child, which is zero or
            // negative when that child is partly scrolled off. For example, index 3 with top -40
            // means item 3 is 40px hidden above the list edge; with no children the offset falls
            // back to 0.
            this.savedScrollPosition = this.listView.getFirstVisibleIndex();
            View firstChild = this.listView.getChildAt(0);
            this.savedScrollOffset = (firstChild == null) ? 0 : firstChild.getTop();
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 可见性变为 VISIBLE 且需要刷新时，重新加载数据
        if (visibility == View.VISIBLE && needsRefresh) {
            // The reload restarts at page 1 so the callback clears both lists before refilling
            // them. needsRefresh is cleared only in WelfareCardsCallback.onSuccess, so becoming
            // visible again before that response arrives sends another request.
            pageNumber = 1;
            loadData(pageNumber, false);
            if (listView != null) {
                listView.finishLoading();
            }
        }
    }

    // ==================== 内部方法 ====================

    /**
     * 创建 Tab，通过 StateListDrawable 实现选中时浅色圆角背景、未选中透明的效果。
     */
    private TextView createTab(String text, LinearLayout parent) {
        // The colour passed here is replaced at once by the ColorStateList below: 0xFF1CCE94 when
        // selected, 0xFF93999F otherwise.
        TextView tab = PrizeCard.createPlainTextView(getContext(), text, 0xFF3CD279, scaleSize(26));
        tab.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF1CCE94, 0xFF93999F}));
        StateListDrawable firstSelectDrawable = new StateListDrawable();
        // State lists use the first entry whose states all match, so the selected entry must come
        // before the empty catch-all; in the reverse order the empty set would always win.
        firstSelectDrawable.addState(new int[]{android.R.attr.state_selected}, DrawableUtils.roundRect(0xFFE4FCF0, scaleSize(12)));
        // Colour 0 is fully transparent, so unselected tabs have no visible background.
        firstSelectDrawable.addState(new int[]{}, DrawableUtils.roundRect(0, scaleSize(12)));
        tab.setBackgroundDrawable(firstSelectDrawable);
        tab.setPadding(scaleSize(20), scaleSize(10), scaleSize(20), scaleSize(10));
        tab.setSelected(false);
        LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Tabs are separated only by a 20-unit right margin, so the first tab sits against the
        // row's 24-unit left padding.
        tabLp.setMargins(0, 0, scaleSize(20), 0);
        parent.addView(tab, tabLp);
        return tab;
    }

    /**
     * 异步请求广告卡片和福利列表数据。
     *
     * @param page       页码，为 1 时清空已有列表
     * @param showDialog 未使用
     */
    void loadData(int page, boolean showDialog) {
        // The two requests are independent and nothing orders their responses. The page goes only
        // to WelfareCardsCallback, so load-more and refresh also request the ad again.
        AccountApi.getWelfareAd(new WelfareInfoCallback(this));
        AccountApi.getWelfareCards(new WelfareCardsCallback(this,page));
    }

    /**
     * 切换当前显示的 Tab。
     *
     * @param targetTabView 要选中的 Tab 视图
     * @param targetAdapter 对应的适配器
     */
    void selectTab(TextView targetTabView, TaskSimpleAdapter targetAdapter) {
        // Clearing both tabs before selecting the target keeps exactly one tab in the selected
        // state, which drives its text colour and background.
        firstTabView.setSelected(false);
        secondTabView.setSelected(false);
        targetTabView.setSelected(true);
        listView.setListAdapter(targetAdapter);
        // The newly attached adapter is notified so the list redraws from that adapter's current
        // contents.
        targetAdapter.notifyDataSetChanged();
    }

    /**
     * 收起广告卡片。
     * <p>关闭按钮 / 广告数据不可用时调用。</p>
     */
    final void collapseContent() {
        // The null guard covers calls made before initView has built the views.
        if (listView != null && contentContainer != null) {
            listView.removeHeader(contentContainer);
        }
    }

}
