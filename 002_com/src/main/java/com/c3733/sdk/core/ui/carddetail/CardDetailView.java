/*
 * Shows one gift card's details (icon, title, rule, condition, status, validity, gift code) and
 * drives claiming it. buildLayout builds the view tree and keeps the widgets in fields. setCard
 * fills those widgets and picks the main button's text, background and enabled state from the
 * card's cardPass, remain and type. onClick handles the three buttons: the back arrow resets
 * whichever host built this view, the copy button copies a code the card already has, and the main
 * button either opens a page with extras or sends a receiveCard request. redeemCard fetches the
 * card again, and CardRedeemCallback passes the reply back into setCard and clears the requesting
 * flag.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.AvatarView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.floatview.view.FloatTwoTabsView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CardDetailView extends BaseView {

    private AvatarView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView ruleText;
    private TextView conditionText;
    private TextView statusText;
    private TextView validityText;

    private LinearLayout giftBar;
    private TextView giftText;
    private TextView exchangeButton;
    Button primaryButton;
    private ImageView backButton;

    /**
     * The card on screen. It is null until setCard gets one, and taps on the copy and main buttons
     * do nothing while it is null.
     */
    CardInfo card;
    /**
     * The three button backgrounds are built once in buildLayout, and setCard and markReceived
     * swap them onto primaryButton. enabled is for a claimable card, disabled (flat grey) is for a
     * claimed or sold-out card, and highlight (orange gradient) is for type "23".
     */
    private Drawable enabledBackground;
    Drawable disabledBackground;
    private Drawable highlightBackground;
    /**
     * redeemCard sets this before its request, and CardRedeemCallback clears it on failure and on
     * success. While a fetch is in flight, a second redeemCard call returns at once.
     */
    boolean requesting = false;

    /**
     * Each constructor sets exactly one of these three host references and leaves the other two
     * null, which is why onClick and markReceived test each one before using it.
     */
    FloatMenuView3 ownerSheet;
    FloatTwoTabsView dialogView;
    FloatTabsView dialogPanel;

    public CardDetailView(Context ctx, FloatMenuView3 sheet) {
        super(ctx);
        this.ownerSheet = sheet;
    }

    public CardDetailView(Context ctx, FloatTwoTabsView dialog) {
        super(ctx);
        this.dialogView = dialog;
    }

    public CardDetailView(Context ctx, FloatTabsView panel) {
        super(ctx);
        this.dialogPanel = panel;
    }

    /**
     * Makes the gift bar visible with the text built from the localized code label, ": " and the
     * card's cardPass; a pass ABC gives "<label>: ABC". It also creates a GiftDialog and hands it
     * the card.
     */
    void showCard(CardInfo cardInfo) {
        giftBar.setVisibility(VISIBLE);
        giftText.setText(String.format(LocaleStrings.giftCode + ": %s", cardInfo.cardPass));
        GiftDialog dialog = new GiftDialog(getContext());
        dialog.setGift(cardInfo);
    }

    /**
     * Locks the button in the received state and has a dialog or panel host refresh its gift
     * pages. A sheet host is not notified.
     */
    void markReceived(CardInfo received) {
        primaryButton.setEnabled(false);
        primaryButton.setBackgroundDrawable(disabledBackground);
        primaryButton.setText(LocaleStrings.claimed);
        if (dialogPanel != null) {
            dialogPanel.refreshFirstPage();
        }
        if (dialogView != null) {
            dialogView.refreshPages();
        }
    }

    /**
     * card must be non-null here, and onClick only calls this after checking that. The loading
     * dialog stays up until the reply reaches the CardPassCallback built around this view.
     */
    private void requestExchange() {
        LoadingDialog.show();
        AccountApi.receiveCard(this.card.id, new CardPassCallback(this));
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected final void buildLayout(Context ctx) {

        // style1 goes only to the copy button. The other three drawables are kept in fields so
        // setCard and markReceived can swap them onto primaryButton later.
        Drawable style1 = DrawableUtils.createPrimary(px(48));
        enabledBackground = DrawableUtils.createPrimary(px(48));
        disabledBackground = DrawableUtils.createStateRect(0xffbfbfbf, 0xffbfbfbf, 0xffbfbfbf, px(48));
        highlightBackground = DrawableUtils.createGradient(0xffff9f00, 0xfffe6600, px(48));
        int bottomPadding = dip(10);
        setBackgroundColor(0xFFFFFFFF);
        setOrientation(LinearLayout.VERTICAL);
        // The header is a RelativeLayout, so the back arrow, added second, sits over the left end
        // of the full-width centred title at the same 92 height.
        RelativeLayout header = new RelativeLayout(getContext());
        TextView headerTitle = PrizeCard.createText(ctx, LocaleStrings.giftDetails, 0xFF000000, Gravity.CENTER, true, px(32));
        headerTitle.setBackgroundColor(0xFFFFFFFF);
        header.addView(headerTitle, ViewGroup.LayoutParams.MATCH_PARENT, px(92));
        backButton = PrizeCard.createImage(ctx, "arrow_left_black");
        backButton.setPadding(px(28), px(27), px(28), px(27));
        header.addView(backButton, px(77), px(92));
        addView(header);
        View headBorderView = new View(ctx);
        headBorderView.setId(headBorderView.hashCode());
        headBorderView.setBackgroundColor(0xffe5e5e5);
        addView(headBorderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(1)));

        // Everything below the divider sits in the scroll view, so long rule or condition text
        // pushes the claim button down instead of cutting it off.
        ScrollView scrollView = new ScrollView(ctx);
        addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout scrollContainer = new LinearLayout(ctx);
        scrollContainer.setOrientation(LinearLayout.VERTICAL);
        scrollContainer.setPadding(0, 0, 0, bottomPadding);
        scrollView.addView(scrollContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        RelativeLayout layout1 = new RelativeLayout(ctx);
        layout1.setPadding(px(36), 30, px(36), px(30));
        scrollContainer.addView(layout1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        {
            iconView = new AvatarView(ctx, px(12));
            // iconView needs an id because the text column below is placed RIGHT_OF that id.
            iconView.setId(iconView.hashCode());
            iconView.setBackgroundColor(0xFFFFFFFF);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(px(120), px(120));
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            layout1.addView(iconView, param);

            LinearLayout layout2 = new LinearLayout(ctx);
            layout2.setOrientation(LinearLayout.VERTICAL);
            titleView = PrizeCard.createText(ctx, "", 0xFF000000, Gravity.LEFT, true, px(30));
            // The title may take up to two lines before it is ellipsized; the subtitle below is
            // held to one.
            titleView.setMaxLines(2);
            titleView.setLineSpacing(px(5), 1);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setPadding(px(20), px(10), px(20), px(10));
            layout2.addView(titleView);
            subtitleView = PrizeCard.createLabel(ctx, "", 0xFF767575, px(22));
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subtitleView.setPadding(px(20), px(0), px(20), px(10));
            layout2.addView(subtitleView, layoutParams);
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
            param.addRule(RelativeLayout.CENTER_VERTICAL);
            layout1.addView(layout2, param);
        }

        {
            LinearLayout layout2 = new LinearLayout(ctx);
            layout2.setOrientation(LinearLayout.VERTICAL);
            layout2.setPadding(px(36), 0, px(36), 0);

            // giftBar starts out visible. setCard hides it when the card has no cardPass and shows
            // it with the code when it has one.
            giftBar = new LinearLayout(ctx);
            giftBar.setOrientation(LinearLayout.HORIZONTAL);
            giftBar.setGravity(Gravity.CENTER_VERTICAL);
            giftBar.setBackgroundDrawable(DrawableUtils.createRound(0xfff2f2f2, px(12)));
            giftBar.setPadding(px(20), px(20), px(20), px(20));
            ImageView icon = PrizeCard.createImage(ctx, "ic_gift_icon");
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(px(36), px(36));
            giftBar.addView(icon, itemParam);
            // Shows only the bare label until setCard or showCard writes the code after it.
            giftText = PrizeCard.createText(ctx, LocaleStrings.giftCode, 0xFF000000, Gravity.LEFT, false, px(26));
            giftText.setSingleLine();
            giftText.setEllipsize(TextUtils.TruncateAt.END);
            // Width 0 with weight 1 gives the code text whatever space is left between the 36-wide
            // icon and the 110-wide copy button, and a longer code is ellipsized at the end.
            itemParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            itemParam.setMargins(px(10), 0, 0, 0);
            giftBar.addView(giftText, itemParam);
            exchangeButton = PrizeCard.createLabel(ctx, LocaleStrings.copy, 0xFFFFFFFF, px(24));
            exchangeButton.setBackgroundDrawable(style1);
            itemParam = new LinearLayout.LayoutParams(px(110), px(48));
            giftBar.addView(exchangeButton, itemParam);

            itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout2.addView(giftBar, itemParam);

            // The four rows below follow one pattern: a grey label, then a value view with a 28
            // left margin and 1.2 line spacing. Each value shows LocaleStrings.emptyValue until
            // setCard fills it in.
            LinearLayout ruleLayout = new LinearLayout(ctx);
            ruleLayout.setOrientation(LinearLayout.HORIZONTAL);
            ruleLayout.setPadding(0, px(30), 0, 0);
            TextView name = PrizeCard.createText(ctx, LocaleStrings.usageInstructions + ":", 0xff919191, Gravity.LEFT, false, px(26));
            ruleLayout.addView(name);
            ruleText = PrizeCard.createText(ctx, LocaleStrings.emptyValue, 0xFF000000, Gravity.LEFT, false, px(26));
            ruleText.setLineSpacing(0, 1.2f);
            itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParam.leftMargin = px(28);
            ruleLayout.addView(ruleText, itemParam);
            layout2.addView(ruleLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout conditionLayout = new LinearLayout(ctx);
            conditionLayout.setOrientation(LinearLayout.HORIZONTAL);
            conditionLayout.setPadding(0, px(30), 0, 0);
            name = PrizeCard.createText(ctx, LocaleStrings.usageConditions + ":", 0xff919191, Gravity.LEFT, false, px(26));
            conditionLayout.addView(name);
            conditionText = PrizeCard.createText(ctx, LocaleStrings.emptyValue, 0xFF000000, Gravity.LEFT, false, px(26));
            conditionText.setLineSpacing(0, 1.2f);
            itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParam.leftMargin = px(28);
            conditionLayout.addView(conditionText, itemParam);
            itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParam.topMargin = px(40);
            layout2.addView(conditionLayout, itemParam);

            LinearLayout statusLayout = new LinearLayout(ctx);
            statusLayout.setOrientation(LinearLayout.HORIZONTAL);
            statusLayout.setPadding(0, px(30), 0, 0);
            name = PrizeCard.createText(ctx, LocaleStrings.statusLabel + ":", 0xff919191, Gravity.LEFT, false, px(26));
            statusLayout.addView(name);
            // Unlike the other value views, the status value is drawn in green.
            statusText = PrizeCard.createText(ctx, LocaleStrings.emptyValue, 0xff3cd279, Gravity.LEFT, false, px(26));
            statusText.setLineSpacing(0, 1.2f);
            itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParam.leftMargin = px(28);
            statusLayout.addView(statusText, itemParam);
            itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParam.topMargin = px(40);
            layout2.addView(statusLayout, itemParam);

            LinearLayout validityLayout = new LinearLayout(ctx);
            validityLayout.setOrientation(LinearLayout.HORIZONTAL);
            validityLayout.setPadding(0, px(30), 0, 0);
            name = PrizeCard.createText(ctx, LocaleStrings.validity + ":", 0xff919191, Gravity.LEFT, false, px(26));
            validityLayout.addView(name);
            // setCard fills this view with two lines, the start time and then the end time.
            validityText = PrizeCard.createLabel(ctx, LocaleStrings.emptyValue, 0xFF000000, px(26));
            validityText.setLineSpacing(0, 1.2f);
            itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParam.leftMargin = px(28);
            validityLayout.addView(validityText, itemParam);
            itemParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParam.topMargin = px(40);
            layout2.addView(validityLayout, itemParam);

            // Starts out labelled claim. setCard then sets its text, enabled state and background
            // from the card.
            primaryButton = PrizeCard.createButton(ctx, px(32), LocaleStrings.claim);

            itemParam = new LinearLayout.LayoutParams(px(352), px(85));
            itemParam.gravity = Gravity.CENTER_HORIZONTAL;
            itemParam.topMargin = px(100);
            layout2.addView(primaryButton, itemParam);
            scrollContainer.addView(layout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected final void bindClicks() {
        // All three views share this view as listener, and onClick tells them apart by identity.
        backButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
    }

    /**
     * Nothing is fetched here. Content arrives only through setCard or through the reply to
     * redeemCard.
     */
    @Override
    protected final void loadData(Context ctx) {

    }

    /**
     * Stores the card and, when it is non-null, fills every widget. A null card only clears the
     * field, so the widgets keep showing the previous card. The method uses the views that
     * buildLayout creates, so buildLayout must have run first.
     */
    public final void setCard(CardInfo cardInfo) {
        card = cardInfo;
        if (card != null) {
            ImageLoader.getInstance().load(iconView, card.icon);
            titleView.setText(card.title);
            subtitleView.setText(card.subtitle);
            ruleText.setText(card.rule);
            conditionText.setText(card.condition);
            statusText.setText(card.status);
            // The hour and minute unit strings are spliced into the pattern, so a time prints as
            // year/month/day, hour, hour unit, minute, minute unit.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH"
                    + LocaleStrings.hourUnit + "mm" + LocaleStrings.minuteUnit);
            // startTime and endTime are in seconds and are multiplied by 1000 for Date; for
            // example, 3600 becomes 3,600,000 ms, one hour after the epoch. The long multiply
            // keeps large second counts from overflowing int.
            String date =
                    LocaleStrings.startTime + ":" + sdf.format(new Date(card.startTime * 1000L))
                            + '\n' + LocaleStrings.endTime + ":" + sdf.format(new Date(card.endTime * 1000L));
            validityText.setText(date);

            // An empty cardPass means the card has not been received yet: the button reflects
            // stock and type, and the gift bar is hidden. A non-empty cardPass means it has been
            // received: the button is locked as claimed and the code is shown.
            if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(card.cardPass)) {
                // A remain of 0 or less means none are left, so the button gets the all-claimed
                // label, is disabled and turns grey.
                if (card.remain <= 0) {
                    primaryButton.setText(LocaleStrings.allClaimed);
                    primaryButton.setEnabled(false);
                    primaryButton.setBackgroundDrawable(disabledBackground);
                }else {
                    // The card is claimable. Type "31" relabels the button to go-exchange and type
                    // "23" swaps in the orange gradient; any other type keeps the claim label and
                    // the enabled background.
                    primaryButton.setText(LocaleStrings.claim);
                    primaryButton.setEnabled(true);
                    primaryButton.setBackgroundDrawable(enabledBackground);
                    if (card.type.equals("31")){
                        primaryButton.setText(LocaleStrings.goExchange);
                    }else {
                        primaryButton.setText(LocaleStrings.claim);
                    }
                    if (card.type.equals("23")){
                        primaryButton.setBackgroundDrawable(highlightBackground);
                    }else {
                        primaryButton.setBackgroundDrawable(enabledBackground);
                    }
                }

                giftBar.setVisibility(View.GONE);

            } else {
                primaryButton.setText(LocaleStrings.claimed);
                primaryButton.setEnabled(false);
                primaryButton.setBackgroundDrawable(disabledBackground);
                giftBar.setVisibility(View.VISIBLE);
                giftText.setText(String.format(LocaleStrings.giftCode + ": %s", card.cardPass));

            }
        }
    }

    /**
     * Fetches this card's details again, and CardRedeemCallback redraws the view from the reply.
     * If requesting is already true or there is no card, the method returns before the loading
     * dialog is shown.
     */
    public final void redeemCard() {
        if (requesting) {
            return;
        }
        if (card == null) return;
        LoadingDialog.show();
        requesting = true;
        AccountApi.getCardDetail(card.id, new CardRedeemCallback(this));
    }

    @Override
    public final void onClick(View view) {
        if (view == backButton) {
            // The back arrow calls the reset method of whichever host built this view; the other
            // two host fields are null.
            if (dialogPanel != null) {
                dialogPanel.resetView();
            }

            if (dialogView != null) {
                dialogView.resetView();
            }

            if (ownerSheet != null) {
                ownerSheet.resetLayout();
            }
        } else if (view == this.exchangeButton) {
            // Copying needs an existing code, so with no card or an empty cardPass the tap does
            // nothing. After copying, showCard shows the bar and the code again.
            if (this.card != null && !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(this.card.cardPass)) {
                IdUtils.copyText(this.getContext(), this.card.cardPass);
                this.showCard(this.card);
            }
        } else if (view == this.primaryButton && this.card != null) {
            // A type "31" card goes straight to requestExchange when the user is verified or no
            // userId is known. Otherwise page 5006 opens with an extra of card id and user id
            // joined by a comma; id 12 and user 7 give "12,7". Every other card type goes straight
            // to requestExchange.
            if (this.card.type.equals("31")) {
                if (Navigator.isVerified()) {
                    this.requestExchange();
                } else {
                    UserInfo userInfo = CoreApi.getUserInfo();
                    if (userInfo != null && userInfo.userId != null) {
                        String extra = this.card.id + "," + userInfo.userId;
                        Navigator.openPageWithExtra(this.getContext(), 5006, false, "", extra);
                    } else {
                        this.requestExchange();
                    }
                }
            } else {
                this.requestExchange();
            }
        }

    }



}
