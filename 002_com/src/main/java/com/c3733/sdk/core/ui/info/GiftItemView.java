/*
 * Renders one reusable card for an AgreementLinks item. onCreateViews builds the card once: a
 * header with icon, name, subtitle, value line and action button, then a hidden tag row and hidden
 * notice text. bind fills those views for a given item and rewires every click listener. Because
 * bind sets both optional rows' visibility in every type branch and replaces all listeners,
 * binding a different item leaves none of the previous item's rows or listeners behind.
 */
package com.c3733.sdk.core.ui.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.AvatarView;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

public final class GiftItemView extends BaseView2 {

    /**
     * Created in onCreateViews and written by bind, which assumes they already exist.
     */
    private ImageView iconView;
    private LinearLayout tagLayout;
    private TextView nameText, subtitleText, claimButton, priceText, giftTitleText;
    private TextView actionButton, noticeText;

    public GiftItemView(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {

    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreateViews(Context context) {
        //礼包
        LinearLayout giftLayout = new LinearLayout(context);
        giftLayout.setGravity(Gravity.CENTER_VERTICAL);
        giftLayout.setId(giftLayout.hashCode());
        giftLayout.setOrientation(LinearLayout.VERTICAL);
        giftLayout.setBackgroundDrawable(DrawableUtils.createRoundDrawable(Color.WHITE, getPixelWith750(24)));
        RelativeLayout.LayoutParams giftLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 30-unit side margins and 15 above and below, so two stacked cards are 30 units apart.
        giftLp.setMargins(getPixelWith750(30), getPixelWith750(15), getPixelWith750(30), getPixelWith750(15));
        addView(giftLayout, giftLp);

        //头部rl
        RelativeLayout headerLayout = new RelativeLayout(context);
        giftLayout.addView(headerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // A 120 × 120 icon with 25-unit margins on three sides sets the minimum header height at
        // 170 units.
        iconView = new AvatarView(context, getPixelWith750(12));
        iconView.setId(iconView.hashCode());
        RelativeLayout.LayoutParams accountIconViewLp = new RelativeLayout.LayoutParams(getPixelWith750(120), getPixelWith750(120));
        accountIconViewLp.leftMargin = getPixelWith750(25);
        accountIconViewLp.topMargin = getPixelWith750(25);
        accountIconViewLp.bottomMargin = getPixelWith750(25);
        headerLayout.addView(iconView, accountIconViewLp);

        // Text size 11, drawn on a button drawable built from 5 units.
        actionButton = PrizeCard.createTextView(context, LocaleStrings.claim, Color.WHITE, Gravity.CENTER, true, getPixelWith750Float(11f));
        actionButton.setBackgroundDrawable(DrawableUtils.createButtonDrawable(getPixelWith750Float(5f)));
        // A 60 × 26 box, centred vertically at the right edge with 6 << 1 = 12 units of right
        // margin.
        RelativeLayout.LayoutParams actionButtonLp = new RelativeLayout.LayoutParams(getPixelWith750Float(60f), getPixelWith750Float(26f));
        actionButtonLp.addRule(RelativeLayout.CENTER_VERTICAL);
        actionButtonLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButtonLp.rightMargin = getPixelWith750Float(6 << 1);
        headerLayout.addView(actionButton, actionButtonLp);

        nameText = PrizeCard.createTextView(context, "", Color.BLACK, Gravity.LEFT, true, getPixelWith750Float(7 << 1));
        nameText.setMaxLines(1);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // The name is anchored to the icon's top and right edge and limited to one ellipsized
        // line.
        RelativeLayout.LayoutParams nameTextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nameTextLp.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        nameTextLp.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        nameTextLp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        nameTextLp.leftMargin = getPixelWith750Float(4 << 1);
        nameTextLp.rightMargin = getPixelWith750Float(2 << 1);
        headerLayout.addView(nameText, nameTextLp);

        // 5.5f * 2 gives size 11, shared with the value line below.
        subtitleText = PrizeCard.createTextView(context, "", 0xff909090, Gravity.LEFT, false, getPixelWith750Float((5.5f * 2)));
        subtitleText.setMaxLines(1);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams subtitleTextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        subtitleTextLp.addRule(RelativeLayout.ALIGN_LEFT, nameText.getId());
        subtitleTextLp.addRule(RelativeLayout.ALIGN_RIGHT, nameText.getId());
        // Centred vertically in the header, between the name aligned to the icon's top and the
        // value line aligned to its bottom.
        subtitleTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        headerLayout.addView(subtitleText, subtitleTextLp);

        priceText = PrizeCard.createTextView(context, "", 0xff909090, Gravity.LEFT, false, getPixelWith750Float((5.5f * 2)));
        priceText.setMaxLines(1);
        priceText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams priceTextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        priceTextLp.addRule(RelativeLayout.ALIGN_LEFT, nameText.getId());
        priceTextLp.addRule(RelativeLayout.ALIGN_RIGHT, nameText.getId());
        priceTextLp.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
        headerLayout.addView(priceText, priceTextLp);

        //礼包区域
        int padding = getPixelWith750(25);
        int paddingV10 = getPixelWith750(15);

        // 25 units of horizontal and 15 of vertical padding. The row starts hidden and bind shows
        // it only for type 3 with a non-empty extra.
        tagLayout = new LinearLayout(context);
        tagLayout.setPadding(padding, paddingV10, padding, paddingV10);
        tagLayout.setGravity(Gravity.CENTER_VERTICAL);
        tagLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams tagLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftLayout.addView(tagLayout, tagLp);

        giftTitleText = PrizeCard.createTextView(context, "", Color.BLACK, Gravity.LEFT, true, getPixelWith750Float((float) (6 << 1)));
        giftTitleText.setCompoundDrawablePadding(getPixelWith750(10));
        Drawable drawable = ResourceUtil.getDrawable("ic_gift_left");
        // setCompoundDrawables draws a drawable at its existing bounds, so they are set to 30 × 30
        // (15 << 1) first. Empty bounds would draw the icon at zero size.
        drawable.setBounds(0, 0, getPixelWith750(15 << 1), getPixelWith750(15 << 1));
        giftTitleText.setCompoundDrawables(drawable, null, null, null);
        LinearLayout.LayoutParams tagTextLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tagLayout.addView(giftTitleText, tagTextLp);

        claimButton = PrizeCard.createPlainTextView(context, LocaleStrings.copy, 0xff444444, getPixelWith750Float((5.0f * 2)));
        claimButton.setBackgroundDrawable(DrawableUtils.createCornerDrawable(0xffeeeeee, getPixelWith750Float(5.0f)));
        // 14.5f * 2 gives a width of 29 and 8 << 1 a height of 16.
        LinearLayout.LayoutParams tagClaimTextLp = new LinearLayout.LayoutParams(getPixelWith750Float(14.5f * 2), getPixelWith750Float(8 << 1));
        tagClaimTextLp.leftMargin = getPixelWith750(15);
        tagLayout.addView(claimButton, tagClaimTextLp);
        tagLayout.setVisibility(GONE);

        //普通文字
        noticeText = PrizeCard.createTextView(context, "", Color.BLACK, Gravity.LEFT, false, getPixelWith750Float(11f));
        LinearLayout.LayoutParams noticeTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        noticeText.setPadding(padding, paddingV10, padding, paddingV10);
        giftLayout.addView(noticeText, noticeTextLp);
        noticeText.setVisibility(GONE);
    }

    @SuppressLint("SetTextI18n")
    public void bind(AgreementLinks info, TwoArgCallback<Integer, AgreementLinks> itemClick) {
        if (!ShadowHookConfig.isNullOrEmpty(info.iconUrl)) {
            ImageLoader.getInstance().displayImage(iconView, info.iconUrl);
        } else {
            iconView.setImageDrawable(null);
        }
        nameText.setText(info.name);
        subtitleText.setText(info.subtitle);
        priceText.setText(LocaleStrings.amount + "：" + info.value);
        // Built as HTML so only the value takes valueColor: with valueColor "#FF0000" and value
        // "100" the markup ends "：<font color=#FF0000>100</font>".
        priceText.setText(Html.fromHtml(LocaleStrings.amount + "：<font color=" + info.valueColor + ">" + info.value + "</font>"));

        // type 3 shows the tag row only if extra is non-empty; type 4 shows the notice with
        // buttonText; other types hide both. Each branch sets both views.
        switch (info.type) {
            case 3:
                noticeText.setVisibility(GONE);
                if (!ShadowHookConfig.isNullOrEmpty(info.extra)) {
                    tagLayout.setVisibility(VISIBLE);
                    // The extra value is always drawn in #FE6600, whatever valueColor is.
                    giftTitleText.setText(Html.fromHtml(LocaleStrings.giftCode + "：<font color=#FE6600>" + info.extra + "</font>"));
                } else {
                    tagLayout.setVisibility(GONE);
                }
                break;
            case 4:
                tagLayout.setVisibility(GONE);
                noticeText.setVisibility(VISIBLE);
                noticeText.setText(LocaleStrings.name + "：" + info.buttonText);
                break;
            default:
                tagLayout.setVisibility(GONE);
                noticeText.setVisibility(GONE);
                break;
        }

        // New listeners are created on every bind so each carries the current info;
        // setOnClickListener replaces the previous one.
        claimButton.setOnClickListener(new OpenItemClickListener(this, info));
        actionButton.setOnClickListener(new SelectFirstClickListener(this, itemClick, info));
        // The whole card is clickable too, through a third listener holding the same callback and
        // item.
        setOnClickListener(new SelectSecondClickListener(this, itemClick, info));
    }

    /**
     * Empty; data arrives through bind.
     */
    @Override
    protected void onBindViews(Context context) {

    }

    /**
     * Empty; clicks are handled by the listeners attached in bind.
     */
    @Override
    public void onClick(View v) {

    }
}
