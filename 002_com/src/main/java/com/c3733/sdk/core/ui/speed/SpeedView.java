/*
 * Builds the full-page speed booster screen. It has a title bar with back and query buttons, the
 * mode toggle, and a white container that holds either the SpeedSliderView for mode 0 or the
 * SpeedScaleSlider for mode 1. The mode lives in AuthState. Toggle changes pass through
 * SpeedViewListener, which stores the mode and calls the matching show method here. Both panels
 * are created lazily, cached, and refreshed each time they are shown. Page hooks hide the tool
 * float while the page is visible and broadcast a request to show it again when the page hides.
 */
package com.c3733.sdk.core.ui.speed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.base.PageLifecycle;
import com.c3733.sdk.core.base.PageRouter;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.FloatWidgetManager;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.utils.LightBroadcastManager;

@SuppressLint("ResourceAsColor")
public final class SpeedView extends BaseView2 implements PageLifecycle, FloatMenuView2 {
    private ImageView backButton;
    private ImageView queryButton;

    private SpeedToggleView speedToggle;
    private RelativeLayout contentContainer;

    /**
     * Shown for mode 1 and kept once created.
     */
    private SpeedScaleSlider speedUpPanel;

    /**
     * The query page, created on first click and reopened after that.
     */
    private SpeedTipView toolPanel;

    private final PageRouter router;
    private SpeedSliderView speedSlider;

    public SpeedView(Context context, PageRouter router) {
        super(context);

        this.router = router;
    }

    @Override
    protected final void initListeners() {
        this.setOnClickListener(this);

        backButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
    }

    @Override
    protected final void initData(Context context) {
    }

    @Override
    protected final void initView(Context context) {
        // Raises a stored multiple below 1 to "1.0" before any panel reads it. An unparsable or
        // null value throws inside parseFloat, and the value is left as it is.
        try {
            String mul = AuthState.getSpeedMultiple();
            float mulFloat = Float.parseFloat(mul);
            if (mulFloat < 1) {
                AuthState.setSpeedMultiple("1.0");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.log("SpeedView", "initView 1");
        setBackgroundColor(0xFFF7F8FA);

        // 标题
        RelativeLayout titleContainer = new RelativeLayout(context);
        // The container gets an id so the toggle's BELOW rule can refer to it. The toggle gets one
        // the same way for the content container.
        titleContainer.setId(titleContainer.hashCode());
        titleContainer.setBackgroundColor(0xFFF7F8FA);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(92));
        addView(titleContainer, llp);

        TextView titleText = PrizeCard.createStyledText(context, LocaleStrings.speedBooster, Color.BLACK, 17,
                true, getPixelWith750(32));
        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleContainer.addView(titleText, titleLP);

        // 右侧查询按钮
        queryButton = PrizeCard.createImage(context, "ic_speed_query");
        // The padding sits inside the 58 by 38 bounds, which enlarges the tap area around the
        // icon.
        queryButton.setPadding(scalePx(20F), scalePx(10F), scalePx(20F), scalePx(10F));
        RelativeLayout.LayoutParams queryParams = new RelativeLayout.LayoutParams(scalePx(58F), scalePx(38F));
        queryParams.addRule(RelativeLayout.CENTER_VERTICAL);
        queryParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleContainer.addView(queryButton, queryParams);

        Logger.log("SpeedView", "initView 2");
        // 左侧返回按钮
        backButton = PrizeCard.createImage(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(28), getPixelWith750(27), getPixelWith750(28), getPixelWith750(27));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92));
        titleContainer.addView(backButton, backParams);

        // 加速模式切换
        speedToggle = new SpeedToggleView(context, new SpeedViewListener(this));
        speedToggle.setId(speedToggle.hashCode());

        llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(92));
        llp.leftMargin = getPixelWith750(24);
        llp.rightMargin = getPixelWith750(24);
        llp.addRule(RelativeLayout.BELOW, titleContainer.getId());
        addView(speedToggle, llp);

        // 容器
        contentContainer = new RelativeLayout(context);
        Drawable drawable = DrawableUtils.createCornerDrawable(0xffffffff, 0F, 0F, scalePx(13F), scalePx(13F), 0, 0);
        contentContainer.setBackgroundDrawable(drawable);

        llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        llp.addRule(RelativeLayout.BELOW, speedToggle.getId());
        llp.leftMargin = getPixelWith750(24);
        llp.rightMargin = getPixelWith750(24);
        llp.bottomMargin = scalePx(13F);
        addView(contentContainer, llp);

        // 根据上次选中的
        final int selectedIdx = AuthState.getSpeedMode();
        if (selectedIdx == 0) {
            showSpeedSlider();
        } else {
            showSpeedUpPanel();
        }
    }

    public final void showSpeedUpPanel() {
        // Returns without effect if called before initView has created the container.
        if (contentContainer == null) {
            return;
        }

        if (speedUpPanel == null) {
            speedUpPanel = new SpeedScaleSlider(getContext());
        }
        // refresh runs on every show, including for the cached instance. removeAllViews then
        // leaves this panel as the only child.
        speedUpPanel.refresh();
        contentContainer.removeAllViews();
        contentContainer.addView(speedUpPanel, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    // 显示速度
    public final void showSpeedSlider() {
        if (contentContainer == null) {
            return;
        }

        if (speedSlider == null) {
            speedSlider = new SpeedSliderView(getContext());
        }
        speedSlider.refresh();
        contentContainer.removeAllViews();
        // The slider fills the container, while the mode 1 panel wraps its height.
        contentContainer.addView(speedSlider, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }


    /**
     * Resyncs the toggle and panel with the stored mode each time the page appears. The toggle's
     * select call also notifies SpeedViewListener, which stores the same mode and shows the same
     * panel. The direct show call that follows covers a null toggle.
     */
    @Override
    public final void onPageShow() {
        FloatWidgetManager.hideToolFloat();

        final int selectedIdx = AuthState.getSpeedMode();
        if (selectedIdx == 0) {
            if (speedToggle != null) {
                speedToggle.selectSpeedUp();
            }
            showSpeedSlider();
        } else {
            if (speedToggle != null) {
                speedToggle.selectSpeedDown();
            }
            showSpeedUpPanel();
        }
    }

    @Override
    public final void onPageHide() {
        // 通知重新显示工具浮窗
        Intent intent = new Intent("action.3733sdk.tool.state");
        // Sent through the in-process broadcast manager on every hide, so any receiver registered
        // for this action can bring the tool float back.
        intent.putExtra("show_tool_float", true);
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            // The back animation uses the view's current height, and the router is used here
            // without a null check.
            router.goBack(MissionItem.slideDown(getHeight()), null);
        } else if (v == queryButton) {
            if (router != null) {
                if (toolPanel == null) {
                    toolPanel = new SpeedTipView(getContext(), router);
                }
                // The tip page opens from below, sized by this view's current height.
                router.open(toolPanel, null, MissionItem.slideFromBelow(getHeight()));
            }
        }
    }
}
