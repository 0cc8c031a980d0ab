/*
 * Shows the details of one coupon: a title bar with a back button, a CouponCard, labelled rows for
 * name, value, validity, app, condition and notice, and a claim button. initViews builds every
 * view with placeholder text. bindCoupon must run after it to fill the views from a CouponEntity
 * and a status code, where status -1 shows the claim button and other codes hide it. Back clicks
 * go to the host's resetView, and a claim click opens navigator page 5007 with the current auth
 * token.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.TimeUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

import java.util.Locale;

public final class CouponDetailView extends BaseView {
    private ImageView backButton;
    private TextView nameView;
    private TextView priceView;
    private TextView discountView;
    private Button useButton;
    private TextView userIdView;
    private TextView expiryView;
    private TextView noticeView;
    /**
     * Set only by bindCoupon, and only when the coupon is not null.
     */
    private CouponEntity currentCoupon;
    private CouponCard couponCard;
    /**
     * May be null; onClick checks it before calling resetView.
     */
    private FloatTabsView closeListener;
    /**
     * Both backgrounds are built once here and swapped onto the button by bindCoupon for claimable
     * and already-claimed coupons.
     */
    private Drawable enabledBackground;
    private Drawable disabledBackground;

    public CouponDetailView(Context context, FloatTabsView closeListener) {
        super(context);
        this.closeListener = closeListener;
    }

    private void applyLabelWidth(TextView labelView) {
        // A shared minimum label width lines up the value column across all rows, since each value
        // sits scale(28) to the right of its label.
        labelView.setMinWidth(scale(100)); // 设置最小宽度
    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void initViews(Context context) {
        enabledBackground = DrawableUtils.createPrimaryBackground(scale(48));
        disabledBackground = DrawableUtils.createRoundBackground(0xffbfbfbf, 0xffbfbfbf, 0xffbfbfbf, scale(48));
        int bottomOffset = dpToPx(10);
        setBackgroundColor(0xffffffff);
        setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleBar = new RelativeLayout(getContext());
        TextView titleView = PrizeCard.createGravityTextView(context, LocaleStrings.voucherDetails, 0xff000000, Gravity.CENTER, true, scale(32));
        titleView.setBackgroundColor(0xffffffff);
        titleBar.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, scale(92));

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(scale(28), scale(27), scale(28), scale(27));
        titleBar.addView(backButton, scale(77), scale(92));

        addView(titleBar);

        View divider = new View(context);
        divider.setId(divider.hashCode());
        divider.setBackgroundColor(0xffe5e5e5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, scale(1)));

        ScrollView scrollView = new ScrollView(context);
        // WRAP_CONTENT lets the scroll view grow only as tall as its content inside the vertical
        // layout.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(0, 0, 0, bottomOffset);
        scrollView.addView(contentLayout, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout cardContainer = new LinearLayout(context);
        cardContainer.setOrientation(LinearLayout.VERTICAL);
        cardContainer.setBackgroundColor(0xfff2f2f2);
        // The card shows placeholder content until bindCoupon calls bindWithStatus on it.
        couponCard = new CouponCard(context, null);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        cardParams.bottomMargin = scale(20);
        cardContainer.addView(couponCard, cardParams);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.topMargin = scale(20);
        contentLayout.addView(cardContainer, containerParams);

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setPadding(scale(36), 0, scale(36), 0);
        contentLayout.addView(infoLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Every info row follows one pattern: a grey label at minimum width, a black value with a
        // left margin of scale(28), and a top margin of scale(40) on every row after the first,
        // which uses top padding instead.
        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setPadding(0, scale(34), 0, 0);
        TextView nameLabel = PrizeCard.createGravityTextView(context, LocaleStrings.name, 0xff919191, Gravity.LEFT, false, scale(26));
        applyLabelWidth(nameLabel);
        nameRow.addView(nameLabel);
        // The placeholder stays until bindCoupon sets the coupon title.
        nameView = PrizeCard.createGravityTextView(context, LocaleStrings.emptyValue, 0xff000000, Gravity.LEFT, false, scale(26));
        LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameViewParams.leftMargin = scale(28);
        nameRow.addView(nameView, nameViewParams);
        infoLayout.addView(nameRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView priceLabel = PrizeCard.createGravityTextView(context, LocaleStrings.amount, 0xff919191, Gravity.LEFT, false, scale(26));
        applyLabelWidth(priceLabel);
        priceRow.addView(priceLabel);
        priceView = PrizeCard.createGravityTextView(context, LocaleStrings.emptyValue, 0xff000000, Gravity.LEFT, false, scale(26));
        LinearLayout.LayoutParams priceViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceViewParams.leftMargin = scale(28);
        priceRow.addView(priceView, priceViewParams);
        LinearLayout.LayoutParams priceRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        priceRowParams.topMargin = scale(40);
        infoLayout.addView(priceRow, priceRowParams);

        LinearLayout discountRow = new LinearLayout(context);
        discountRow.setOrientation(LinearLayout.HORIZONTAL);
        // This validity row's value, discountView, gets the period text or the formatted expiry
        // date from bindCoupon.
        TextView discountLabel = PrizeCard.createGravityTextView(context, LocaleStrings.validity, 0xff919191, Gravity.LEFT, false, scale(26));
        applyLabelWidth(discountLabel);
        discountRow.addView(discountLabel);
        discountView = PrizeCard.createGravityTextView(context, LocaleStrings.emptyValue, 0xff000000, Gravity.LEFT, false, scale(26));
        LinearLayout.LayoutParams discountViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        discountViewParams.leftMargin = scale(28);
        discountRow.addView(discountView, discountViewParams);
        LinearLayout.LayoutParams discountRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        discountRowParams.topMargin = scale(40);
        infoLayout.addView(discountRow, discountRowParams);

        LinearLayout userRow = new LinearLayout(context);
        userRow.setOrientation(LinearLayout.HORIZONTAL);
        // userIdView is filled with the app name taken from the SDK context.
        TextView userLabel = PrizeCard.createGravityTextView(context, LocaleStrings.applicableGames, 0xff919191, Gravity.LEFT, false, scale(26));
        applyLabelWidth(userLabel);
        userRow.addView(userLabel);
        userIdView = PrizeCard.createGravityTextView(context, LocaleStrings.emptyValue, 0xff000000, Gravity.LEFT, false, scale(26));
        LinearLayout.LayoutParams userIdParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        userIdParams.leftMargin = scale(28);
        userRow.addView(userIdView, userIdParams);
        LinearLayout.LayoutParams userRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        userRowParams.topMargin = scale(40);
        infoLayout.addView(userRow, userRowParams);

        LinearLayout expiryRow = new LinearLayout(context);
        expiryRow.setOrientation(LinearLayout.HORIZONTAL);
        // This condition row's value, expiryView, gets the reach-money condition text from
        // bindCoupon.
        TextView expiryLabel = PrizeCard.createGravityTextView(context, LocaleStrings.usageConditions, 0xff919191, Gravity.LEFT, false, scale(26));
        applyLabelWidth(expiryLabel);
        expiryRow.addView(expiryLabel);
        expiryView = PrizeCard.createGravityTextView(context, LocaleStrings.emptyValue, 0xff000000, Gravity.LEFT, false, scale(26));
        LinearLayout.LayoutParams expiryParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        expiryParams.leftMargin = scale(28);
        expiryRow.addView(expiryView, expiryParams);
        LinearLayout.LayoutParams expiryRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        expiryRowParams.topMargin = scale(40);
        infoLayout.addView(expiryRow, expiryRowParams);

        LinearLayout noticeRow = new LinearLayout(context);
        noticeRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView noticeLabel = PrizeCard.createGravityTextView(context, LocaleStrings.notes, 0xff919191, Gravity.LEFT, false, scale(26));
        applyLabelWidth(noticeLabel);
        noticeRow.addView(noticeLabel);
        noticeView = PrizeCard.createGravityTextView(context, LocaleStrings.emptyValue, 0xff000000, Gravity.LEFT, false, scale(26));
        LinearLayout.LayoutParams noticeParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        noticeParams.leftMargin = scale(28);
        noticeRow.addView(noticeView, noticeParams);
        LinearLayout.LayoutParams noticeRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        noticeRowParams.topMargin = scale(40);
        infoLayout.addView(noticeRow, noticeRowParams);
        // The button's text, background, enabled state and click listener are all set for each
        // status in bindCoupon.
        useButton = PrizeCard.createButton(context, scale(32), LocaleStrings.claim);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(scale(352), scale(85));
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        buttonParams.topMargin = scale(100);
        infoLayout.addView(useButton, buttonParams);
    }

    public final void bindCoupon(CouponEntity coupon, int status) {
        // A null coupon returns without touching any view or currentCoupon.
        if (coupon != null) {
            currentCoupon = coupon;
            couponCard.bindWithStatus(coupon, status);

            String priceFormat = "%s%s";
            nameView.setText(coupon.title);
            // An empty money value leaves the price row with its previous text.
            if (!TextUtils.isEmpty(coupon.money)) {
                if (!TextUtils.isEmpty(coupon.unit)) {
                    // The money comes first and only the unit is shrunk to scale(26). Example:
                    // money "20" and a one-character unit give text of length 3, with the span
                    // from 2 to 3.
                    SpannableString priceText = new SpannableString(String.format(priceFormat, coupon.money, coupon.unit));
                    int priceLength = coupon.money.length();
                    priceText.setSpan(new AbsoluteSizeSpan(scale(26)), priceLength, priceText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceView.setText(priceText);
                } else {
                    // With no unit, the yuan sign is put in front, and only that first character
                    // gets the smaller size.
                    SpannableString priceText = new SpannableString(String.format(priceFormat, "¥", coupon.money));
                    priceText.setSpan(new AbsoluteSizeSpan(scale(26)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    priceView.setText(priceText);
                }
            }

            // Status -1 shows expireTimeText once the coupon is taken and periodTitle before that.
            // Statuses 0, 1 and 2 all show the formatted expiry date, and any other status leaves
            // the previous text.
            if (status == -1) {
                if (coupon.takeStatus) {
                    discountView.setText(coupon.expireTimeText);

                } else {
                    discountView.setText(coupon.periodTitle);
                }

            } else if (status == 0) {
                // Locale.CHINA fixes the formatting of the message whatever the device locale is.
                discountView.setText(String.format(Locale.CHINA, LocaleStrings.validUntil, TimeUtils.format(coupon.expireTime, TimeUtils.DATE_PATTERN)));

            } else if (status == 2) {
                discountView.setText(String.format(Locale.CHINA, LocaleStrings.validUntil, TimeUtils.format(coupon.expireTime, TimeUtils.DATE_PATTERN)));

            } else if (status == 1) {
                discountView.setText(String.format(Locale.CHINA, LocaleStrings.validUntil, TimeUtils.format(coupon.expireTime, TimeUtils.DATE_PATTERN)));
            }

            userIdView.setText(AppUtils.getAppName(GameSDK.defaultSDK().getContext()));
            noticeView.setText(LocaleStrings.voucherUsageHint);
            // The condition text is the fixed prefix followed by reachMoney formatted through
            // reachMoneyFormat.
            expiryView.setText(LocaleStrings.couponConditionPrefix + String.format(Locale.CHINA, LocaleStrings.minSpend, coupon.reachMoney));

            // Only status -1 keeps the button shown. A taken coupon disables it and removes the
            // listener, and an untaken one enables it and sends clicks to onClick.
            if (status == -1) {
                useButton.setVisibility(View.VISIBLE);
                if (coupon.takeStatus) {
                    useButton.setEnabled(false);
                    useButton.setText(LocaleStrings.claimed);
                    useButton.setBackgroundDrawable(disabledBackground);
                    useButton.setOnClickListener(null);
                } else {
                    useButton.setEnabled(true);
                    useButton.setText(LocaleStrings.claim);
                    useButton.setBackgroundDrawable(enabledBackground);
                    useButton.setOnClickListener(this);
                }
            } else {
                useButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void initData(Context context) {
    }

    @Override
    public final void onClick(View view) {
        if (view == backButton) {
            if (closeListener != null) {
                closeListener.resetView();
            }

        } else if (view == useButton) {
            // Reached only while the button has this view as its listener, that is, for a status
            // -1 coupon not yet taken; the token is read from AuthState at click time.
            Navigator.openPageWithExtra(getContext(), 5007, false, "", AuthState.getInstance().token);
        }
    }
}
