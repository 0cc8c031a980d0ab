/*
 * Shows one coupon as a card. initView builds a container with a background, a row laid out by
 * LayoutBuilder from InfoColumnProvider and ContentRowProvider, and a tag image on top; those
 * providers store text views such as priceText in this card's fields. bindCoupon then sets text,
 * colors, backgrounds and visibility from a CouponEntity and a state: -1 shows a claim button, 0
 * uses the active look and may show an expand row, and any other value greys the card and shows
 * the expiry date. onClick either starts a claim through AccountApi with a ClaimCallback or
 * reports codes 1 to 3 through callback.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LayoutBuilder;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.TimeUtils;
import com.c3733.sdk.core.helper.ViewItemProvider;
import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.CouponDetail;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.widget.ExpandableTextView;

import java.util.Locale;

@SuppressLint("ResourceAsColor")
public final class CouponCard extends BaseView2 {

    private CouponEventListener host;
    private ImageView           tagImage;
    private RelativeLayout      container;
    /**
     * The coupon from the last non-null bindCoupon. It is null before that, so onClick ignores
     * clicks. ClaimCallback sets its takeStatus after a successful claim.
     */
    CouponEntity      data;
    private int                 state;

    /**
     * These are set from outside this class by the layout providers run in initView; for example,
     * TitleViewProvider sets priceText and SubtitleViewProvider sets countText. bindCoupon and
     * onClick need them in place.
     */
    TextView 					actionButton;
    TextView					labelText;
    TextView                    priceText;
    TextView                    countText;
    TextView					titleText;
    TextView					tipText;
    ExpandableTextView remarkView;
    TextView 					hintText;
    RelativeLayout               expandRow;
    TextView               expandText;
    ImageView                  expandArrow;
    TextView 					statusText;
    /**
     * Receives click results: 1 with the coupon from labelText, 2 from tipText on benefit coupons,
     * and 3 from expandText. ClaimCallback also sends 1, with null, after a claim. It may stay
     * null: onClick checks for that, ClaimCallback does not.
     */
    TwoArgCallback<Integer, Object>		callback;

    public CouponCard(Context context, CouponEventListener eventListener) {
        super(context);
        this.host = eventListener;
    }

    // Joins the first two non-empty values with a full-width semicolon.
    private static String joinNonEmpty(String... values) {
        StringBuilder sb = new StringBuilder();
        boolean ret = false;
        // Only values[0] and values[1] are read, so callers must pass at least two. For example,
        // ("A", "B") gives "A；B", (null, "B") gives "B", and two empty values give "".
        for (int i = 0; i < 2; i++) {
            String str = values[i];
            if (!TextUtils.isEmpty(str)) {
                if (ret) {
                    sb.append("；");
                } else {
                    ret = true;
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initView(Context context) {
        this.container = new RelativeLayout(context);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        this.container.setMinimumHeight(getPixelWith750(176));
        params.setMargins(getPixelWith750(24), getPixelWith750(28), getPixelWith750(24), getPixelWith750(0));
        addView(this.container, params);
        this.container.setBackgroundDrawable(ResourceUtil.getDrawable("bg_coupon"));
        // Running these providers creates the text views and stores them on this card, so
        // bindCoupon only works after initView.
        LinearLayout columns = LayoutBuilder.build(
                context,
                new ViewItemProvider[]{new InfoColumnProvider(this, context), new ContentRowProvider(this, context)});
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.bottomMargin = getPixelWith750(2);
        this.container.addView(columns, containerParams);
        // It is added after the columns, so it draws above them. With no layout rules it sits at
        // the container's top-left, 30 units tall, until bindCoupon resizes it for type 1.
        this.tagImage = new ImageView(context);
        this.tagImage.setAdjustViewBounds(true);
        this.tagImage.setScaleType(ImageView.ScaleType.FIT_START);
        this.tagImage.setImageDrawable(ResourceUtil.getDrawable("tag_coupon"));
        this.container.addView(this.tagImage, ViewGroup.LayoutParams.WRAP_CONTENT, getPixelWith750(30));
    }

    /**
     * A null coupon hides the card but keeps the earlier data and views.
     */
    public final void bindCoupon(final CouponEntity data, final int state) {
        if (data == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            this.state = state;
            this.data = data;
            // When money is empty, priceText is left as it was, so a reused card keeps its earlier
            // price.
            if (!TextUtils.isEmpty(data.money)) {
                // With an empty unit or the yuan string, ¥ is prefixed and only that first
                // character (span 0 to 1) is shrunk to 22. Otherwise the unit follows the amount
                // and is shrunk: money "12" with a two-character unit gets a span of 2 to 4.
                if ((TextUtils.isEmpty(data.unit)) || (LocaleStrings.yuan.equals(data.unit))) {
                    SpannableString spannableString = new SpannableString("¥" + data.money);
                    spannableString.setSpan(new AbsoluteSizeSpan(getPixelWith750(22)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.priceText.setText(spannableString);
                } else {
                    SpannableString spannableString = new SpannableString(data.money + data.unit);
                    spannableString.setSpan(new AbsoluteSizeSpan(getPixelWith750(22)), data.money.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    this.priceText.setText(spannableString);
                }
            }
            // A null expansionInfo just drops the tip part. An empty joined result hides
            // remarkView.
            String desc = joinNonEmpty(data.expansionInfo == null ? null : data.expansionInfo.tipMessage, data.remark);
            this.countText.setText(String.format(Locale.CHINA, LocaleStrings.minSpend, data.reachMoney));
            this.titleText.setText(data.title);
            this.remarkView.setText(desc);
            this.remarkView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
            // The enabled entry is listed first because a StateListDrawable uses the first
            // matching entry; the empty set catches the disabled button. Type 1 coupons replace
            // this drawable below.
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_enabled}, DrawableUtils.createRoundRect(0xff1cce94, getPixelWith750(27)));
            drawable.addState(new int[0], DrawableUtils.createRoundRect(0xffe4e4e4, getPixelWith750(27)));
            this.actionButton.setBackgroundDrawable(drawable);
            // States -1 and 0 get the active palette and any other state gets the grey one. In
            // both, non-benefit type 1 coupons then override some of these colors.
            if ((state == -1) || (state == 0)) {
                this.priceText.setTextColor(0xfffe4a26);
                this.hintText.setTextColor(0xff909090);
                this.countText.setTextColor(0xffff3000);
                this.statusText.setTextColor(0xff909090);
                this.titleText.setTextColor(Color.BLACK);
                this.remarkView.setTextColor(0xff909090);
                if ((data.isBenefitCoupon == 0) && (data.type == 1)) {
                    this.titleText.setTextColor(0xff6a3410);
                    this.hintText.setTextColor(0xffc29170);
                    this.statusText.setTextColor(0xffc29170);
                }
            } else {
                this.priceText.setTextColor(0xffbec2c5);
                this.countText.setTextColor(0xffbec2c5);
                this.titleText.setTextColor(0xffbec2c5);
                this.hintText.setTextColor(0xffbec2c5);
                this.statusText.setTextColor(0xffbec2c5);
                this.remarkView.setTextColor(0xffbec2c5);
                if ((data.isBenefitCoupon == 0) && (data.type == 1)) {
                    this.priceText.setTextColor(0xffd7b7a2);
                    this.countText.setTextColor(0xffd7b7a2);
                    this.titleText.setTextColor(0xffd7b7a2);
                    this.hintText.setTextColor(0xffd7b7a2);
                    this.statusText.setTextColor(0xffd7b7a2);
                }
            }

            // Benefit coupons keep the plain background, with no tag and no minimum-spend line.
            // tipText shows only in state 0 and is hidden again below if the expand row shows.
            if (data.isBenefitCoupon == 1) {
                this.container.setBackgroundDrawable(ResourceUtil.getDrawable("bg_coupon"));
                this.tagImage.setVisibility(View.INVISIBLE);
                this.countText.setVisibility(View.GONE);
                this.tipText.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
            } else {
                // The params are read and set back unchanged, which makes the container request a
                // new layout after its background changes.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
                String backgroundName = "bg_coupon";
                if ((data.isBenefitCoupon == 0) && (data.type == 1)) {
                    backgroundName = "bg_coupon_svip";
                }
                this.container.setBackgroundDrawable(ResourceUtil.getDrawable(backgroundName));
                this.container.setLayoutParams(params);
                this.countText.setVisibility(View.VISIBLE);
                this.tipText.setVisibility(View.GONE);

                // Only type 1 shows the tag, resized to 104x29 with the svip image and an orange
                // button background. Other types only hide the tag (INVISIBLE keeps its space), so
                // a reused card keeps the size and image it last got.
                switch (data.type) {
                    case 1:
                        this.tagImage.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = this.tagImage.getLayoutParams();
                        layoutParams.width = getPixelWith750(104);
                        layoutParams.height = getPixelWith750(29);
                        this.tagImage.setLayoutParams(layoutParams);

                        this.tagImage.setImageDrawable(ResourceUtil.getDrawable("tag_coupon_svip"));
                        StateListDrawable stateListDrawable = new StateListDrawable();
                        stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                                DrawableUtils.createRoundRect(0xffff7e47, getPixelWith750(27)));
                        stateListDrawable.addState(new int[0],
                                DrawableUtils.createRoundRect(0xffe3d6bf, getPixelWith750(27)));
                        this.actionButton.setBackgroundDrawable(stateListDrawable);
                        break;
                    default:
                        this.tagImage.setVisibility(View.INVISIBLE);
                }
            }

            // State -1 is the claim view. A claimed coupon gets a disabled button with no listener
            // and shows expireTimeText. Otherwise the button is enabled, its clicks reach onClick,
            // and periodTitle shows.
            if (state == -1) {
                this.actionButton.setVisibility(View.VISIBLE);
                this.labelText.setVisibility(View.GONE);
                if (data.takeStatus) {
                    this.actionButton.setEnabled(false);
                    this.actionButton.setText(LocaleStrings.claimed);
                    this.actionButton.setOnClickListener(null);
                    this.hintText.setText(data.expireTimeText);
                } else {
                    this.actionButton.setEnabled(true);
                    this.actionButton.setText(LocaleStrings.claim);
                    this.actionButton.setOnClickListener(this);
                    this.hintText.setText(data.periodTitle);
                }
                this.hintText.setVisibility(View.VISIBLE);
                this.statusText.setVisibility(View.GONE);
            } else {
                // Any other state hides the button and hint and shows the formatted expiry date in
                // statusText. Only type 7 shows labelText.
                this.actionButton.setVisibility(View.GONE);
                this.hintText.setVisibility(View.GONE);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(String.format(Locale.CHINA, LocaleStrings.validUntil,
                        TimeUtils.format(data.expireTime, TimeUtils.DATE_PATTERN)));
                if (data.type == 7) {
                    this.labelText.setVisibility(View.VISIBLE);
                } else {
                    this.labelText.setVisibility(View.GONE);
                }
            }

            // This runs last because it overrides the tag image and hides the action button and
            // tip set above. An isExpanded of 1 means expanded: the text is dimmed to alpha 0.4
            // and the arrow is hidden.
            CouponDetail expansionInfo = data.expansionInfo;
            // If any of the three conditions fails, the expand row is hidden, so a reused card
            // does not keep it.
            if ((state == 0) && (data.isExpansion) && (expansionInfo != null)) {
                boolean expanded = expansionInfo.isExpanded == 1;
                this.tagImage.setImageDrawable(ResourceUtil.getDrawable(
                        expanded ? "ic_up_coupon_sign_expanded" : "ic_up_coupon_sign_can_expand"));
                this.tagImage.setVisibility(View.VISIBLE);
                this.expandText.setText(expanded ? LocaleStrings.collapse : LocaleStrings.expandForMore);
                this.expandText.setAlpha(expanded ? 0.4F : 1);
                this.expandArrow.setVisibility(expanded ? View.GONE : View.VISIBLE);
                this.expandRow.setVisibility(View.VISIBLE);
                this.actionButton.setVisibility(View.GONE);
                this.tipText.setVisibility(View.GONE);
            } else {
                this.expandRow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected final void initListener(Context context) {
    }

    public final void setCallback(TwoArgCallback<Integer, Object> callback) {
        this.callback = callback;
    }

    /**
     * Does nothing until initView has created the container.
     */
    public final void stopAnimation() {
        if (this.container != null) {
            MissionItem.addGlow(this.container, 773639828);
        }
    }

    /**
     * Binds as bindCoupon does, then hides the button, label, hint and status views it may have
     * shown. coupon must not be null, because the step below reads it in both branches.
     */
    public final void bindWithStatus(CouponEntity coupon, int state) {
        bindCoupon(coupon, state);
        this.actionButton.setVisibility(View.GONE);
        this.labelText.setVisibility(View.GONE);
        this.hintText.setVisibility(View.GONE);
        this.statusText.setVisibility(View.GONE);

        // This is the same text choice as bindCoupon: for state -1, expireTimeText once claimed
        // and periodTitle before; otherwise the formatted expiry date.
        if (state == -1) {
            if (coupon.takeStatus) {
                this.statusText.setText(coupon.expireTimeText);
            } else {
                this.statusText.setText(coupon.periodTitle);
            }
        } else {
            this.statusText.setText(String.format(Locale.CHINA, LocaleStrings.validUntil, TimeUtils.format(coupon.expireTime, TimeUtils.DATE_PATTERN)));
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.data == null) {
            return;
        }

        // The button and label are matched by id, while the tip and expand views are matched by
        // reference.
        if (this.actionButton.getId() == view.getId()) {
            // ClaimCallback dismisses this dialog on both success and failure.
            LoadingDialog.show();
            AccountApi.takeCoupon(this.data.id, new ClaimCallback(this));
        } else if (this.labelText.getId() == view.getId()) {
            if (this.callback != null) {
                this.callback.onResult(1, this.data);
            }
        } else if (this.tipText == view) {
            // Tip clicks count only for benefit coupons.
            if (this.data.isBenefitCoupon == 1) {
                if (this.callback != null) {
                    this.callback.onResult(2, this.data);
                }
            }
        } else if (this.expandText == view) {
            if (this.callback != null) {
                this.callback.onResult(3, this.data);
            }
        }
    }

}
