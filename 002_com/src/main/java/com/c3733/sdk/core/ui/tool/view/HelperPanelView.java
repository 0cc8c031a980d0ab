/*
 * The idle assistant (auto-click helper) page of the mine page: a back bar titled idleAssistant,
 * the plan introduction and two buttons. Start hands the plan to AutoClickManager; "maybe later",
 * the back arrow and the end of the plan pop this page off the Navigator it was pushed on.
 */
package com.c3733.sdk.core.ui.tool.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.toolbox.autoclick.AutoClickManager;
import com.c3733.sdk.core.toolbox.autoclick.bean.AutoClickPlan;
import com.c3733.sdk.core.toolbox.autoclick.listener.AutoClickListener;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.view.Navigator;

@SuppressLint("ViewConstructor")
public final class HelperPanelView extends BaseView2 implements AutoClickListener {
    /**
     * The stack this page was pushed on. If it is null, close() does nothing.
     */
    private final Navigator navigator;
    private ImageView backButton;
    private Button startButton;
    private Button laterButton;

    public HelperPanelView(Context context, Navigator navigator) {
        super(context);
        // navigator is set after super(context) has built the views. That is fine because it is
        // read only on clicks and when the plan finishes.
        this.navigator = navigator;
    }

    @Override
    protected void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        RelativeLayout titleBar = new RelativeLayout(context);
        // The hash code serves as the bar's id so that the content block can be placed with
        // RelativeLayout.BELOW. Any id unique within this layout would do.
        titleBar.setId(titleBar.hashCode());
        addView(titleBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(92)));
        TextView title = PrizeCard.createGravityTextView(context, LocaleStrings.idleAssistant, Color.BLACK, Gravity.CENTER, true, getPixelWith750(32));
        titleBar.addView(title, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The back arrow is added after the full-width title, so it is drawn over it at the left
        // and receives the taps there.
        backButton = PrizeCard.createIcon(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(28), getPixelWith750(27), getPixelWith750(28), getPixelWith750(27));
        titleBar.addView(backButton, new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92)));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(getPixelWith750(32), getPixelWith750(24), getPixelWith750(32), getPixelWith750(24));
        TextView heading = PrizeCard.createGravityTextView(context, LocaleStrings.planIntroduction, 0xFF30343B, Gravity.LEFT, true, getPixelWith750(28));
        content.addView(heading, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView body = PrizeCard.createGravityTextView(context, LocaleStrings.pluginDownloadRequired, 0xFF767575, Gravity.LEFT, false, getPixelWith750(24));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getPixelWith750(16);
        content.addView(body, lp);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        laterButton = PrizeCard.createGreyButton(context, getPixelWith750(40), LocaleStrings.maybeLater, getPixelWith750(28));
        // Both buttons use zero width with weight 1, so they split the row equally after the
        // 24-unit gap.
        lp = new LinearLayout.LayoutParams(0, getPixelWith750(80), 1f);
        buttons.addView(laterButton, lp);
        startButton = PrizeCard.createSolidButton(context, getPixelWith750(40), LocaleStrings.start, getPixelWith750(28));
        lp = new LinearLayout.LayoutParams(0, getPixelWith750(80), 1f);
        lp.leftMargin = getPixelWith750(24);
        buttons.addView(startButton, lp);
        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getPixelWith750(48);
        content.addView(buttons, lp);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Without this rule the content would sit at the top and overlap the title bar.
        rlp.addRule(RelativeLayout.BELOW, titleBar.getId());
        addView(content, rlp);
    }

    @Override
    protected void initListener() {
        // All three buttons share this view as their listener, and onClick tells them apart by
        // reference.
        backButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            // A tap that isFastClick reports as too soon after the last one is dropped, so a quick
            // double tap does not start the plan twice.
            if (isFastClick()) {
                return;
            }
            // AutoClickManager is given an activity. When this view has none, the tap does
            // nothing.
            if (getActivity() == null) {
                return;
            }
            // This view is passed as the listener, so onPlanFinished closes the page when the plan
            // ends.
            AutoClickManager.getInstance().start(getActivity(), this);
        } else if (v == backButton || v == laterButton) {
            close();
        }
    }

    @Override
    public void onPlanReport(AutoClickPlan plan, int runCount) {
    }

    @Override
    public void onPlanFinished() {
        close();
    }

    private void close() {
        // The pop happens only when canGoBack, so the bottom page of the stack is never removed.
        // Otherwise the back and later buttons do nothing.
        if (navigator != null && navigator.canGoBack()) {
            // The page slides down by its own current height.
            navigator.pop(MissionItem.slideDown(getHeight()), null);
        }
    }
}
