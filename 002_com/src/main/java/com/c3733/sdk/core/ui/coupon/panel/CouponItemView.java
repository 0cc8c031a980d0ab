/*
 * Renders one coupon row as a fixed-height RelativeLayout: a title at top left, a subtitle at
 * bottom left, an amount centred on the right and a one-unit divider along the bottom. initViews
 * builds the views with placeholder text, and setCoupon later replaces that text from a
 * CouponItem. All sizes go through getPixelWith750, and clicks are not handled.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.model.CouponItem;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class CouponItemView extends BaseView2 {

    /**
     * The last non-null item passed to setCoupon; it is null until the first such call.
     */
    private CouponItem coupon;

    private RelativeLayout container;

    private TextView titleView;
    private TextView subtitleView;
    private TextView amountView;

    public CouponItemView(Context context) {
        super(context);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initViews(Context context) {
        container = new RelativeLayout(context);
        // The row height is fixed at 180 units, and the title's top margin of 40 and the
        // subtitle's bottom margin of 40 both fall inside it.
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getPixelWith750(180));
        addView(container, l);

        // Placeholder amount text that stays until setCoupon runs.
        amountView = PrizeCard.createGravityTextView(context, "-￥10.00", 0xFF3CD279,
                Gravity.CENTER, false, getPixelWith750(30));
        RelativeLayout.LayoutParams amountLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        amountLp.addRule(RelativeLayout.CENTER_VERTICAL);
        amountLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        amountLp.rightMargin = getPixelWith750(34);
        container.addView(amountView, amountLp);

        View line = new View(context);
        line.setId(line.hashCode());
        line.setBackgroundColor(0xFFe5e5e5);
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getPixelWith750(1));
        lineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(line, lineLp);

        titleView = PrizeCard.createGravityTextView(context, "游戏充值抵扣", 0xFF222222,
                Gravity.START, false, getPixelWith750(30));
        // One line with a trailing ellipsis keeps a long title from growing into the subtitle
        // below it, because the row height is fixed.
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLp.addRule(RelativeLayout.LEFT_OF, amountView.getId());
        titleLp.leftMargin = getPixelWith750(36);
        titleLp.topMargin = getPixelWith750(40);
        container.addView(titleView, titleLp);

        // Starts empty, so a row that never receives a coupon shows no subtitle.
        subtitleView = PrizeCard.createGravityTextView(context, "", 0xFF999999,
                Gravity.CENTER, false, getPixelWith750(24));
        RelativeLayout.LayoutParams subLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        subLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        subLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subLp.leftMargin = getPixelWith750(36);
        subLp.bottomMargin = getPixelWith750(40);
        container.addView(subtitleView, subLp);
    }

    public void setCoupon(CouponItem item) {
        // A null item only hides the row; the stored coupon and the text already shown are left as
        // they were.
        if (item == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            coupon = item;
            // The three fields go to setText as they are, with no formatting, so the amount string
            // must already carry its own sign and currency.
            titleView.setText(coupon.title);
            subtitleView.setText(coupon.subtitle);
            amountView.setText(coupon.amount);
        }
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    public void onClick(View v) {

    }
}
