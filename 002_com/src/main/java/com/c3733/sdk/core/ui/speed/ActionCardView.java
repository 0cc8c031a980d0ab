/*
 * Renders one tool entry as a rounded white card and wires its click to CardClickListener.
 * initView builds the view tree once: an icon at the bottom right, a title and subtitle stacked on
 * the left, and a vertically centered status label that starts hidden. bindItem must run after
 * construction to fill those views from a ToolItem. It picks which text views show from item.type
 * and installs a new click listener on every call. panelListener is read by CardClickListener and
 * AutoClickCallback to open pages and refresh the panel.
 */
package com.c3733.sdk.core.ui.speed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.ToolItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.ToolItemListener;

@SuppressLint("ResourceAsColor")
public final class ActionCardView extends BaseView2 {
    private RelativeLayout contentLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView statusView;
    /**
     * Package-private so the click and auto-click callbacks can reach it; it may be null, as when
     * ListRequestCallback builds a header card.
     */
    ToolItemListener panelListener;
    
    public ActionCardView(Context context, ToolItemListener mPanelListener) {
        super(context);
        this.panelListener = mPanelListener;
    }

    @Override
    protected final void initView(Context context) {
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundDrawable(DrawableUtils.createRoundDrawable(Color.WHITE, DimenUtils.dp2px(16)));

        // The card height is fixed at getPixelWith750(114), and every child is placed inside
        // contentLayout rather than directly in this view.
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(114));
        addView(contentLayout, llp);

        iconView = new ImageView(context);
        // Each view gets its hash code as an id so RelativeLayout rules can refer to it. The
        // subtitle aligns its left edge to titleView's id, so that id must be set before the
        // subtitle's rules are built.
        iconView.setId(iconView.hashCode());
        llp = new RelativeLayout.LayoutParams(getPixelWith750(80), getPixelWith750(80));
        llp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(iconView, llp);

        titleView = PrizeCard.createTextView(context, "", 0xFF30343B, Gravity.LEFT, true, getPixelWith750(30));
        titleView.setId(titleView.hashCode());
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.leftMargin = getPixelWith750(24);
        llp.rightMargin = getPixelWith750(24);
        llp.topMargin = getPixelWith750(20);
        contentLayout.addView(titleView, llp);

        subtitleView = PrizeCard.createTextView(context, "", 0xFF60666C, Gravity.LEFT, false, getPixelWith750(22));
        subtitleView.setId(subtitleView.hashCode());
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llp.addRule(RelativeLayout.ALIGN_LEFT, titleView.getId());
        llp.rightMargin = getPixelWith750(10);
        llp.bottomMargin = getPixelWith750(20);
        contentLayout.addView(subtitleView, llp);

        statusView = PrizeCard.createTextView(context, LocaleStrings.moreToolsComing, 0xFF30343B, Gravity.LEFT, false, getPixelWith750(24));
        statusView.setMaxLines(1);
        statusView.setEllipsize(TextUtils.TruncateAt.END);
        llp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.CENTER_VERTICAL);
        llp.leftMargin = getPixelWith750(28);
        contentLayout.addView(statusView, llp);
        // Stays hidden until bindItem sees an item of type 0, and starts with the default tool
        // title as its text.
        statusView.setVisibility(GONE);
    }

    @Override
    protected final void initData(Context context) {}

    @Override
    protected final void  initEvent() {

    }

    @Override
    public final void onClick(View view) {

    }

    /**
     * A null item hides the whole card and returns before any listener is set, so a listener from
     * an earlier bind stays in place.
     */
    public final void bindItem(ToolItem item, final FloatView panel) {
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // The same rounded grey drawable is passed to both drawable arguments of the image load.
        Drawable errorDrawable = DrawableUtils.createCornerDrawable(0xFFF5F5F5, getPixelWith750(24));
        ImageLoader.getInstance().display(iconView, item.icon, errorDrawable, errorDrawable, null);
        titleView.setText(ShadowHookConfig.isNullOrEmpty(item.title) ? "" : item.title);
        subtitleView.setText(ShadowHookConfig.isNullOrEmpty(item.subtitle) ? "" : item.subtitle);
        // The status label repeats the title and falls back to LocaleStrings.moreToolsComing when
        // the title is null or empty, so a type 0 item with an empty title shows only that default
        // text.
        if (!ShadowHookConfig.isNullOrEmpty(item.title)) {
            statusView.setText(item.title);
        } else {
            statusView.setText(LocaleStrings.moreToolsComing);
        }
        // Type 0 shows the status label alone; every other type shows the title and subtitle
        // instead.
        if (item.type == 0) {
            statusView.setVisibility(VISIBLE);
            titleView.setVisibility(GONE);
            subtitleView.setVisibility(GONE);
        } else {
            statusView.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            subtitleView.setVisibility(VISIBLE);
        }

        // Each bind creates a new listener that replaces the previous one, so clicks always act on
        // the item bound last.
        setOnClickListener(new CardClickListener(this, item, panel));
    }
}
