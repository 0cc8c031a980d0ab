/*
 * Builds one settings row in initViews and refills it in bind each time the adapter hands it a new
 * item. The row is a RelativeLayout holding an icon, a title, grey value text and a trailing
 * arrow, with a 1dp divider below it inset from both sides. bind can swap the arrow for a switch
 * icon, sets the texts, starts the icon load and attaches a fresh ItemClickListener. The view's
 * own onClick and bindEvents are empty, so taps reach the caller only through that listener.
 */
package com.c3733.sdk.core.ui.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.PtbInfo;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.network.image.ImageLoader;

/**
 * 充值页的单行业务项：左侧图标 + 标题 + 右侧说明与箭头。
 *
 * <p>action 为 61 且传入了 {@link PtbInfo} 时，右侧箭头换成按 {@link PtbInfo#checked} 显示的开关图标，并同步调整宽高。
 *
 * <p>{@code item == null} 时隐藏自身。
 */
@SuppressLint("ResourceAsColor")
public final class ItemView extends BaseView2 {

    private ImageView iconView;
    private ImageView arrowView;
    private TextView titleText;
    private TextView valueText;
    private ActionItem item;
    private ClickCallback<ActionItem> listener;

    public ItemView(Context context) {
        super(context);
    }

    @Override
    protected void initExtraViews(Context context) {

    }

    @Override
    protected void initViews(Context context) {
        RelativeLayout parent = new RelativeLayout(context);
        // The row needs an id so the divider's BELOW rule can point at it. The id is taken from
        // hashCode.
        parent.setId(parent.hashCode());
        // Horizontal padding of 36 units and vertical padding of 30 units set the row height
        // around the 48-unit icon.
        parent.setPadding(getPixelWith750(36), getPixelWith750(30), getPixelWith750(36), getPixelWith750(30));
        parent.setBackgroundDrawable(DrawableUtils.createBorderedDrawable(0xffffffff, 0xfff5f5f5, 0));

        iconView = PrizeCard.createScaledImageView(context, "ic_my_xiaohao");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(48), getPixelWith750(48));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        parent.addView(iconView, layoutParams);

        titleText = PrizeCard.createPlainTextView(context, "", 0xff121212, getPixelWith750(30));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        layoutParams.leftMargin = getPixelWith750(24);
        parent.addView(titleText, layoutParams);

        arrowView = PrizeCard.createScaledImageView(context, "ic_item_arrow");
        layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(14), getPixelWith750(24));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parent.addView(arrowView, layoutParams);

        valueText = PrizeCard.createPlainTextView(context, "", 0xff919191, getPixelWith750(24));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // valueText is anchored left of the arrow, so it shifts whenever bind resizes the arrow.
        layoutParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
        layoutParams.rightMargin = getPixelWith750(10);
        parent.addView(valueText, layoutParams);

        addView(parent);

        View line = new View(context);
        line.setBackgroundColor(0xffebebeb);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.dp(1));
        // Inset 74dp on the left and 28dp on the right, so the divider does not span the full
        // width.
        layoutParams.setMargins(DimenUtils.dp(74), 0, DimenUtils.dp(28), 0);
        layoutParams.addRule(RelativeLayout.BELOW, parent.getId());
        addView(line, layoutParams);
    }

    public void bind(ActionItem item, PtbInfo ptbInfo, ClickCallback<ActionItem> listener) {
        if (item != null) {
            // Rows with action 61 show the PtbInfo switch as a 76x42 checked or unchecked icon.
            // Every other row, or a null ptbInfo, gets the 14x24 arrow. Both branches set the
            // image and both sizes because rows are recycled, and a row that held the switch must
            // be restored.
            if (ptbInfo != null && item.action == 61) {
                arrowView.setImageDrawable(ResourceUtil.getDrawable(ptbInfo.checked ? "ic_ptb_payment_pw_checked" : "ic_ptb_payment_pw_uncheck"));
                arrowView.getLayoutParams().width = getPixelWith750(76);
                arrowView.getLayoutParams().height = getPixelWith750(42);
            } else {
                arrowView.setImageDrawable(ResourceUtil.getDrawable("ic_item_arrow"));
                arrowView.getLayoutParams().width = getPixelWith750(14);
                arrowView.getLayoutParams().height = getPixelWith750(24);
            }

            this.item = item;
            this.listener = listener;
            // Titles from the response are parsed as HTML. An empty or null title clears the text
            // instead of leaving the previous item's.
            if (!TextUtils.isEmpty(item.title)) {
                titleText.setText(Html.fromHtml(item.title));
            } else {
                titleText.setText("");
            }

            // A null or empty rightText clears the value text for the same reason.
            valueText.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(item.rightText) ? "" : item.rightText);

            // A rounded grey drawable with a 24-unit corner is passed for both drawable arguments
            // of the icon load.
            Drawable drawable = DrawableUtils.createRoundRectDrawable(0xfff5f5f5, getPixelWith750(24));
            ImageLoader.getInstance().display(iconView, item.icon, drawable, drawable, null);
            // A new listener on every bind makes a recycled row report its current item.
            setOnClickListener(new ItemClickListener(this, listener, item));
            return;
        }
        // A null item hides the row.
        setVisibility(View.GONE);
    }

    @Override
    protected void bindEvents() {

    }

    @Override
    public void onClick(View view) {

    }
}
