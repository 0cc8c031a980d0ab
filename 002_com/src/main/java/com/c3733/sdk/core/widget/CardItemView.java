/*
 * Builds one row of a gift-card list: a header row with a group title, a description and an
 * exclusive-gift link row, above a rounded card holding a title, a subtitle, a code line and
 * action buttons. initViews builds the tree, and the factory classes fill the package-visible
 * fields statusText, descText, giftButtonRow, primaryButton and linkButton, so those fields exist
 * only after initViews has run. bindItem is called per item with the previous item, and switches
 * the row between claim, copy-code and link modes and between the "23" theme and the default
 * theme. onClick sends taps to the CardAdapter, the clipboard, a link opener or the Navigator, and
 * refreshButtons restyles the copy button after a copy.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewUtils;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.DividerView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.cardlist.CardAdapter;
import com.a3733.speed_library.shadowhook.ShadowHookConfig;

/**
 * Gift card item with an optional group header shown above the card.
 */
@SuppressLint("ViewConstructor")
public final class CardItemView extends BaseView {
    /**
     * Receives receive and item clicks; when null, taps on the primary button and the card do
     * nothing.
     */
    private final CardAdapter listener;
    /**
     * Passed on to onReceiveClick, and also used by ButtonRowClickListener to report the
     * exclusive-gift target, so it must be non-null when that row can be tapped.
     */
    ClickCallback<String> callback;
    /**
     * Last item passed to bindItem; it stays null until a non-null item is bound, and onClick and
     * refreshButtons do nothing while it is null.
     */
    private CardInfo item;
    RelativeLayout cardLayout;
    TextView primaryButton;
    private TextView secondaryButton;
    TextView linkButton;
    private TextView titleText;
    private TextView subtitleText;
    LinearLayout headerRow;
    TextView statusText;
    TextView descText;
    LinearLayout giftButtonRow;
    private DividerView divider;
    private TextView priceText;
    private TextView progressText;
    private TextView badgeText;
    private Drawable normalBg;
    private Drawable solidBg;
    private Drawable goldBg;
    private Drawable selectedBg;
    private Drawable goldSelectedBg;
    private Drawable disabledBg;
    private Drawable goldButtonBg;

    public CardItemView(Context context, CardAdapter listener, ClickCallback<String> clickCallback) {
        super(context);
        this.listener = listener;
        this.callback = clickCallback;
    }

    /**
     * Returns true for any type except "22", "23" and "24"; for example "31" gives true. A null
     * status throws NullPointerException.
     */
    private static boolean isNormalStatus(String status) {
        return !status.equals("22")
                && !status.equals("23")
                && !status.equals("24");
    }

    /**
     * Copy-button style comes from type and copied flag: a "23" item gets goldSelectedBg with
     * orange text once copied and goldBg with white text before; other items get selectedBg with
     * green text once copied and solidBg with white text before.
     */
    @SuppressLint("ResourceAsColor")
    private void refreshButtons() {
        // White is the default text colour for the not-yet-copied state in both themes.
        int color = 0xffffffff;
        if (item == null) return;

        Drawable bg;
        if (item.type.equals("23")) {
            bg = item.copied ? goldSelectedBg : goldBg;
            if (item.copied) {
                color = 0xFFFF7247;
            }
        } else {
            bg = item.copied ? selectedBg : solidBg;
            if (item.copied) {
                color = 0xFF1CCE94;
            }
        }
        secondaryButton.setBackgroundDrawable(bg);
        secondaryButton.setTextColor(color);

        if (!TextUtils.isEmpty(item.giftCode)) {
            if (
                    primaryButton.isEnabled()
                            && primaryButton.getVisibility() == View.VISIBLE
                    ) {
                secondaryButton.setBackgroundDrawable(bg);
                secondaryButton.setTextColor(color);
            }
        }
    }

    @Override
    protected void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Header children go left to right: group title, description (which takes the leftover
        // width) and the exclusive-gift row; Gravity.BOTTOM lines them up on their bottom edges.
        headerRow = ViewUtils.createLinear(context,
                LinearLayout.HORIZONTAL,
                new ViewFactory[]{
                        new TitleViewFactory(this, context),
                        new DescViewFactory(this, context),
                        new ButtonRowFactory(this, context)
                }
        );
        headerRow.setPadding(px(2), px(30), 0, 0);
        headerRow.setGravity(Gravity.BOTTOM);

        // The header spans the row width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        addView(headerRow, params);
        cardLayout = new RelativeLayout(context);
        cardLayout.setPadding(0, 0, 0, px(16));
        cardLayout.setBackgroundDrawable(DrawableUtils.cardRect(Color.WHITE, px(16)));

        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(px(24), px(24), px(24), 0);

        addView(cardLayout, params);
        // The primary and link buttons share this group, which is pinned to the card's right edge
        // and centred vertically; creating it is what assigns primaryButton and linkButton.
        LinearLayout buttonGroup = ViewUtils.createGroup(context,
                new PrimaryButtonFactory(this, context),
                new DetailButtonFactory(this, context));
        RelativeLayout.LayoutParams reParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        reParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reParams.addRule(RelativeLayout.CENTER_VERTICAL);
        reParams.rightMargin = px(24);
        cardLayout.addView(buttonGroup, reParams);

        reParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The right padding of px(180) keeps the one-line title clear of the right-side button
        // group, and the ellipsis cuts text that would run under it.
        titleText = PrizeCard.createText(context, "", 0xFF30343B,
                Gravity.CENTER_VERTICAL, true, px(28));
        titleText.setMaxLines(1);
        titleText.setLineSpacing(px(5), 1f);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(0, 0, px(180), 0);
        reParams.topMargin = px(40);
        reParams.leftMargin = px(24);

        cardLayout.addView(titleText, reParams);

        subtitleText = PrizeCard.createText(context, "", 0xFF767575, Gravity.LEFT, false, px(22));
        subtitleText.setMaxLines(1);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        subtitleText.setLineSpacing(px(5), 1f);
        subtitleText.setPadding(0, 0, px(180), 0);
        reParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // BELOW rules need an id on titleText; the later rules chain subtitle, divider and code
        // line under each other in that order.
        reParams.addRule(RelativeLayout.BELOW, titleText.getId());
        reParams.topMargin = px(16);
        reParams.leftMargin = px(24);
        reParams.bottomMargin = px(24);
        cardLayout.addView(subtitleText, reParams);

        reParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, px(3));
        divider = new DividerView(context, 0xFFE9ECF1);
        // The divider has no id of its own here, so hashCode supplies one that priceText's BELOW
        // rule can refer to.
        divider.setId(divider.hashCode());
        reParams.addRule(RelativeLayout.BELOW, subtitleText.getId());
        reParams.rightMargin = px(24);
        reParams.leftMargin = px(24);
        reParams.bottomMargin = px(16);

        cardLayout.addView(divider, reParams);
        priceText = PrizeCard.createLabel(context, LocaleStrings.giftCode, 0xFF30343B, px(24));
        priceText.setCompoundDrawablePadding(px(8));
        priceText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        priceText.setMaxLines(1);
        priceText.setEllipsize(TextUtils.TruncateAt.END);
        reParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        reParams.addRule(RelativeLayout.BELOW, divider.getId());
        reParams.topMargin = px(14);
        // The right margin of px(130) leaves room for the copy button, which sits on the same
        // line.
        reParams.rightMargin = px(130);
        reParams.leftMargin = px(30);
        cardLayout.addView(priceText, reParams);

        // This green fill is the copy button's first background; bindItem and refreshButtons swap
        // it by type and copied state.
        solidBg = DrawableUtils.stateRoundRect(0xFF3CD279,
                0xFF3CD279,
                px(28));
        secondaryButton = PrizeCard.createLabel(context, LocaleStrings.copy, Color.WHITE, px(26));
        secondaryButton.setMinEms(4);
        secondaryButton.setBackgroundDrawable(solidBg);
        secondaryButton.setEnabled(true);
        secondaryButton.setText(LocaleStrings.copy);

        // Pinned right and aligned to priceText's baseline, so the copy button lines up with the
        // code text.
        reParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, px(56));
        reParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        reParams.addRule(RelativeLayout.ALIGN_BASELINE, priceText.getId());
        reParams.rightMargin = px(30);
        cardLayout.addView(secondaryButton, reParams);
        // Hidden until bindItem finds an item that has a gift code.
        secondaryButton.setVisibility(View.GONE);

        // Shows 100% until bindItem writes the real remaining percentage; it sits in the card's
        // top-right corner at 144 by 48 px.
        progressText = PrizeCard.createLabel(context, LocaleStrings.remaining + ":100%", 0xFF767575, px(24));
        progressText.setIncludeFontPadding(false);
        progressText.setBackgroundDrawable(DrawableUtils.cornerRect(0xFFEBFEF8, px(16)));
        reParams = new RelativeLayout.LayoutParams(px(144), px(48));

        reParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cardLayout.addView(progressText, reParams);

        // Shares the top-right corner with the progress label; it stays hidden until a "23" item
        // is bound.
        badgeText = PrizeCard.createText(context, LocaleStrings.svipExclusive, Color.WHITE, Gravity.CENTER,
                true, px(18));
        badgeText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        badgeText.setBackgroundDrawable(DrawableUtils.cornerRect(0xFFFF8C74, px(16)));
        badgeText.setPadding(px(20), px(4), px(14), px(4));
        reParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        badgeText.setVisibility(View.GONE);
        reParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        cardLayout.addView(badgeText, reParams);
    }

    /**
     * All four views route to onClick, which tells them apart by identity; the fields must already
     * be set by initViews.
     */
    @Override
    protected void initListeners() {
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        linkButton.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
    }

    /**
     * normalBg and solidBg are the same green pill, and goldBg and goldButtonBg are the same
     * orange-to-pink gradient; the two stroke variants are white pills with a green or orange
     * outline for the copied state.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    protected void initDrawables(Context context) {
        normalBg = DrawableUtils.roundRect(0xFF1CCE94, px(28));
        solidBg = DrawableUtils.roundRect(0xFF1CCE94, px(28));
        selectedBg = DrawableUtils.strokeRoundRect(
                0xffffffff,
                px(28),
                px(2),
                0xFF2BBE88);
        disabledBg = DrawableUtils.roundRect(0xFFCFD3D8, px(28));
        goldButtonBg = DrawableUtils.gradientRoundRect(0xFFFF7247, 0xFFFF578D, px(28));
        goldBg = DrawableUtils.gradientRoundRect(0xFFFF7247, 0xFFFF578D, px(28));
        goldSelectedBg = DrawableUtils.strokeRoundRect(0xffffffff,
                px(28),
                px(2),
                0xFFFF7247);
    }

    /**
     * Binds the card data; the group header is only shown when the group changes from the previous item.
     */
    @SuppressLint({"ResourceAsColor", "DefaultLocale"})
    public void bindItem(CardInfo item, CardInfo last) {
        // A null item returns at once and leaves the row showing whatever was bound before.
        if (item == null) {
            return;
        }
        // The first item always shows its group header.
        if (last == null) {
            statusText.setVisibility(View.VISIBLE);
            descText.setVisibility(View.VISIBLE);
            headerRow.setVisibility(View.VISIBLE);
        } else {
            // Every item after the first gets spacing 0.
            applySpacing(0);
            boolean showT = false;
            // The header is shown only when the type differs from the previous item and at least
            // one of the two types is "22", "23" or "24". For example, "31" after "23" shows it,
            // "40" after "31" hides it, and two "23" items in a row hide it.
            if (!last.type.equals(item.type)) {
                if (!isNormalStatus(last.type) || !isNormalStatus(item.type)) {
                    showT = true;
                }
            }
            int visibility = showT ? View.VISIBLE : View.GONE;
            statusText.setVisibility(visibility);
            descText.setVisibility(visibility);
            headerRow.setVisibility(visibility);
        }

        // A non-empty groupTitle wins; otherwise a fixed title is chosen from item.type.
        if (!ShadowHookConfig.isNullOrEmpty(item.groupTitle)) {
            statusText.setText(item.groupTitle);
        } else {
            if (item.type.equals("22")) {
                statusText.setText(LocaleStrings.rechargeGift);
            } else if (item.type.equals("23")) {
                statusText.setText(LocaleStrings.svipGift);
            } else if (item.type.equals("24")) {
                statusText.setText(LocaleStrings.playCardGift);
            } else {
                statusText.setText(LocaleStrings.normalGift);
            }
        }
        // An empty groupDesc clears the description text.
        if (!ShadowHookConfig.isNullOrEmpty(item.groupDesc)) {
            descText.setText(item.groupDesc);
        } else {
            descText.setText("");
        }

        // Stored before any view changes so that onClick and refreshButtons act on this item.
        this.item = item;
        titleText.setText(item.title);
        // With no link the row is in claim mode (no code yet) or copy mode (code present).
        if (ShadowHookConfig.isNullOrEmpty(this.item.link)) {
            linkButton.setVisibility(View.GONE);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
            subtitleText.setText(item.content);
            if (ShadowHookConfig.isNullOrEmpty(item.giftCode)) {
                // A remaining percentage of 0 or below greys out the claim button and disables it.
                if (item.remainPercent <= 0) {
                    primaryButton.setBackgroundDrawable(disabledBg);
                    primaryButton.setTextColor(Color.WHITE);
                    primaryButton.setEnabled(false);
                    primaryButton.setText(LocaleStrings.claim);
                } else {
                    primaryButton.setTextColor(Color.WHITE);
                    primaryButton.setBackgroundDrawable(normalBg);
                    primaryButton.setEnabled(true);
                    item.type.equals("31");
                    primaryButton.setText(LocaleStrings.claim);
                }
                priceText.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                progressText.setVisibility(View.VISIBLE);
            } else {
                // Text is white while pressed and green otherwise.
                ColorStateList cs = new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_pressed},
                                new int[]{}},
                        new int[]{0xffffffff, 0xFF3CD279});

                primaryButton.setTextColor(cs);
                primaryButton.setBackgroundDrawable(solidBg);
                primaryButton.setEnabled(true);
                primaryButton.setText(LocaleStrings.copy);
                // In copy mode the primary button is hidden, and the copy button next to the code
                // line takes the tap.
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                priceText.setVisibility(View.VISIBLE);
                // Puts the label, a full-width colon and the code on one line, for example label
                // then "：ABC123".
                priceText.setText(LocaleStrings.giftCode + "：" + item.giftCode);
                progressText.setVisibility(View.GONE);
            }
        } else {

            // Link mode hides both action buttons, the divider, the progress and the code line,
            // and shows the link button and the link text.
            secondaryButton.setVisibility(View.GONE);
            primaryButton.setVisibility(View.GONE);
            linkButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            // The link is wrapped in an orange font tag and shown through Html.fromHtml.
            subtitleText.setText(Html.fromHtml(LocaleStrings.qqGroupNumber + "：<font color=#ff6905>" + item.link + "</font>"));
            progressText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
        }
        // The title's layout params are changed below and set again at the end, so the new top
        // margin takes effect.
        RelativeLayout.LayoutParams reParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        // Type "23" gets the brown text, the "gift_bg_svip" card background, the badge, a warm
        // divider and a red percentage; other types go back to the default white card, so recycled
        // rows don't keep the "23" look.
        if (item.type.equals("23")) {
            titleText.setTextColor(0xFF4A2A1C);
            subtitleText.setTextColor(0xFFA99289);
            cardLayout.setBackgroundDrawable(loadDrawable(
                    cardLayout.getContext(),
                    "gift_bg_svip"));
            badgeText.setVisibility(View.VISIBLE);
            divider.setLineColor(0xFFEDDCD4);
            progressText.setBackgroundDrawable(DrawableUtils.cornerRect(0xFFFFF9F0, px(16)));
            progressText.setText(Html.fromHtml(LocaleStrings.remaining + "<font color=#FF6C5B>" + item.remainPercent + "%</font>"));
            progressText.setTextColor(0xFFA99289);
            // The exclusive-gift row is shown only for "23" items and only while the session's
            // vipActive flag is false.
            if (SessionManager.getInstance().vipActive) {
                giftButtonRow.setVisibility(View.GONE);
            } else {
                giftButtonRow.setVisibility(View.VISIBLE);
            }
            priceText.setTextColor(0xFF4A2A1C);
        } else {
            titleText.setTextColor(0xFF30343B);
            subtitleText.setTextColor(0xFF93999F);
            cardLayout.setBackgroundDrawable(DrawableUtils.cardRect(Color.WHITE, px(16)));
            badgeText.setVisibility(View.GONE);
            divider.setLineColor(0xFFE9ECF1);
            progressText.setBackgroundDrawable(DrawableUtils.cornerRect(0xFFEBFEF8, px(16)));
            progressText.setText(Html.fromHtml(LocaleStrings.remaining + "<font color=#1CCE94>" + item.remainPercent + "%</font>"));
            progressText.setTextColor(0xFF93999F);
            giftButtonRow.setVisibility(View.GONE);
            priceText.setTextColor(0xFF30343B);
        }
        reParams.topMargin = px(30);
        // Restyles the buttons again now that the theme is known; outside link mode the badge is
        // hidden even for "23", which overrides the earlier VISIBLE.
        if (ShadowHookConfig.isNullOrEmpty(this.item.link)) {
            badgeText.setVisibility(View.GONE);
            primaryButton.setVisibility(View.VISIBLE);
            if (ShadowHookConfig.isNullOrEmpty(item.giftCode)) {
                if (item.remainPercent <= 0) {
                    primaryButton.setBackgroundDrawable(disabledBg);
                    primaryButton.setTextColor(Color.WHITE);
                    primaryButton.setEnabled(false);
                } else {
                    primaryButton.setTextColor(Color.WHITE);
                    primaryButton.setEnabled(true);
                    // A claimable "23" item gets the gradient button and every other type gets the
                    // green one.
                    Drawable bg = item.type.equals("23") ? goldButtonBg : normalBg;

                    primaryButton.setBackgroundDrawable(bg);
                }

            } else {
                ColorStateList cs = new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_pressed},
                                new int[]{}},
                        new int[]{0xffffffff, 0xFF3CD279});

                primaryButton.setTextColor(cs);
                primaryButton.setBackgroundDrawable(solidBg);
                primaryButton.setEnabled(true);
                primaryButton.setText(LocaleStrings.copy);
                primaryButton.setVisibility(View.GONE);
                // In copy mode the type and the copied flag choose the copy button's style.
                refreshButtons();
            }
        } else {
            // In link mode the badge shows only for "23" items.
            badgeText.setVisibility((item.type.equals("23")) ? View.VISIBLE : View.GONE);
            primaryButton.setVisibility(View.GONE);
        }
        titleText.setLayoutParams(reParams);
    }

    /**
     * Adds a translucent green glow to the card; it does nothing before initViews has created
     * cardLayout.
     */
    public void highlight() {
        if (cardLayout != null) {
            MissionItem.addGlow(cardLayout, 0x2E1CCE94);
        }
    }

    /**
     * A primary tap with a gift code copies it as the copy button does; otherwise a "31" item that
     * Navigator says can't be claimed directly opens navigator page 5006 with "itemId,accountId"
     * (id "12", account 7 gives "12,7"), and all other cases go to listener.onReceiveClick.
     */
    @Override
    public void onClick(View v) {
        if (v == primaryButton) {
            if (item != null && listener != null) {
                if (!ShadowHookConfig.isNullOrEmpty(item.giftCode)) {
                    IdUtils.copyText(getContext(), item.giftCode);
                    ShadowHookConfig.showToast(LocaleStrings.copySuccess);
                    item.copied = true;
                    refreshButtons();
                    return;
                }
                if (item.type.equals("31")) {
                    if (!Navigator.canClaimDirectly()) {
                        UserInfo info = CoreApi.getUserInfo();
                        if (info != null && info.xhAccount != null) {
                            String ext = item.id + "," + info.xhAccount.id;
                            Navigator.open(getContext(), 5006, false, "", ext);
                        }
                        // Returns even when no user info or account is available, so
                        // onReceiveClick is skipped for such "31" items.
                        return;
                    }
                }
                listener.onReceiveClick(item, callback);
            }
        } else if (v == secondaryButton) {
            // Marks the item copied and restyles the button at once; the flag lives on the
            // CardInfo.
            if (item != null) {
                IdUtils.copyText(getContext(), item.giftCode);
                ShadowHookConfig.showToast(LocaleStrings.copySuccess);
                item.copied = true;
                refreshButtons();
            }
        } else if (v == linkButton) {
            if (item != null
                    && !ShadowHookConfig.isNullOrEmpty(item.link)) {
                AppUtils.openLink(getContext(), item.link);
            }
        } else if (v == cardLayout) {
            // Card taps need both a bound item and a listener.
            if (item != null && listener != null) {
                listener.onItemClick(item);
            }
        }
    }

}
