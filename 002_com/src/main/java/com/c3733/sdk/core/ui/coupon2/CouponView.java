/*
 * Builds a coupon expansion panel in code and switches it between two states for one coupon.
 * buildViews lays a scaled content layer over a background image: a title image, a row of up to
 * three amount cards with arrows between them, a badge, two text lines, and confirm and cancel
 * buttons. bindCoupon fills the cards from a CouponEntity, chooses the state from its expansion
 * info, and installs ClaimClickListener or RedeemClickListener on confirm. Those listeners and
 * their callbacks read coupon and change the package-private views directly. Results reach the
 * caller through resultListener: TRUE after a redeem or after confirming a claimed coupon, and
 * FALSE from cancel.
 */
package com.c3733.sdk.core.ui.coupon2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.ScaleLayout;
import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.net.CouponDetail;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.PulseImageView;

import java.util.Locale;

public final class CouponView extends BaseView2 {
    /**
     * The views that are not private are reached directly by the callback and listener classes in
     * this package, which change their visibility, text and layout after a claim.
     */
    ImageView titleImage;
    ImageView arrowImage;
    ImageView arrowBackImage;
    RelativeLayout cardPanel;
    RelativeLayout beforeCard;
    RelativeLayout afterCard;
    RelativeLayout backCard;
    TextView afterTitle;
    TextView afterAmount;
    TextView afterDesc;
    TextView amountBadge;
    TextView ruleText;
    TextView hintText;
    TextView confirmButton;
    TextView cancelButton;
    /**
     * May stay null. Every reader, including the listeners and callbacks in this package, checks
     * it for null before calling it.
     */
    ClickCallback<Boolean> resultListener;
    /**
     * Set only by bindCoupon after its null checks. The click listeners read its id, and confirm
     * has no listener until a bind succeeds, so a tap before that does nothing.
     */
    CouponEntity coupon;
    private PulseImageView backgroundView;
    private ScaleLayout contentLayout;
    private TextView beforeAmount;
    private TextView backAmount;
    private TextView beforeDesc;
    private TextView backDesc;
    /**
     * True only when expansionInfo.isExpanded equals 1; any other value selects the unexpanded
     * layout.
     */
    private boolean expanded;

    public CouponView(Context context) {
        super(context);
    }

    /**
     * Only cancel is routed to this view's onClick; confirm gets its listener per state in
     * bindCoupon. This method relies on buildViews having already created cancelButton.
     */
    @Override
    protected void setupListeners() {
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void buildViews(Context context) {
        backgroundView = new PulseImageView(context);
        // Ids come from hashCode so that sibling layout rules such as ALIGN_TOP, RIGHT_OF and
        // BELOW can point at a view. Views that no rule references, like afterTitle, get no id.
        backgroundView.setId(backgroundView.hashCode());
        backgroundView.setImageDrawable(ResourceUtil.getDrawable("ic_coupon_expansion_dialog_bg"));
        // The background fills the width and is centered. Its 0 height is paired with the 0.73
        // aspect ratio set on the view just after it is added.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(backgroundView, params);
        backgroundView.setAspectRatio(0.73f);

        // contentLayout holds every other view and is aligned to the top and bottom of the
        // background, so it covers the same vertical band. setBackgroundScale scales this layer,
        // not the background image.
        contentLayout = new ScaleLayout(context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, backgroundView.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, backgroundView.getId());
        addView(contentLayout, params);

        titleImage = new ImageView(context);
        titleImage.setId(titleImage.hashCode());
        titleImage.setAdjustViewBounds(true);
        titleImage.setScaleType(ScaleType.FIT_CENTER);
        titleImage.setImageDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_dialog_title"));
        // Every size and margin passes a design value through getPixelWith750, and the returned
        // pixel size goes into the params. Here the title is 52 units tall and sits 110 units
        // below the top.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(52));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = getPixelWith750(110);
        contentLayout.addView(titleImage, params);

        // cardPanel is 284 units tall with wrap-content width, so its width follows whichever
        // cards are visible. afterCard fills the full height, while the two side cards are 176
        // tall and sit at the bottom.
        cardPanel = new RelativeLayout(context);
        cardPanel.setId(cardPanel.hashCode());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getPixelWith750(284));
        params.addRule(RelativeLayout.BELOW, titleImage.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ClaimCallback moves this margin from 64 to 88 units once a claim succeeds.
        params.topMargin = getPixelWith750(64);
        contentLayout.addView(cardPanel, params);

        // The left card holds coupon.money and its minSpend line in the unexpanded state only. Its
        // 16-unit right margin is the gap before afterCard.
        beforeCard = new RelativeLayout(context);
        beforeCard.setId(beforeCard.hashCode());
        beforeCard.setBackgroundDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_before_bg"));
        params = new RelativeLayout.LayoutParams(getPixelWith750(188), getPixelWith750(176));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = getPixelWith750(16);
        cardPanel.addView(beforeCard, params);

        // The threshold line sits 12 units above the card bottom. The amount row is anchored
        // separately to the top, 44 units down, so the two do not depend on each other.
        beforeDesc = PrizeCard.createPlainTextView(context, "", Color.WHITE, getPixelWith750(26));
        beforeDesc.setId(beforeDesc.hashCode());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = getPixelWith750(12);
        params.leftMargin = getPixelWith750(10);
        params.rightMargin = getPixelWith750(10);
        beforeCard.addView(beforeDesc, params);

        // Bottom gravity lines up the amount and its unit text on a shared bottom edge. The unit
        // gets a 4-unit bottom margin and a 2-unit gap from the number.
        LinearLayout beforeAmountLayout = new LinearLayout(context);
        beforeAmountLayout.setGravity(Gravity.BOTTOM);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = getPixelWith750(44);
        beforeCard.addView(beforeAmountLayout, params);

        beforeAmount = PrizeCard.createBoldTextView(context, "0", Color.BLACK, true, getPixelWith750(56));
        // Font padding is turned off so the bottom edge of the large digits is the text itself,
        // which the unit text is aligned against.
        beforeAmount.setIncludeFontPadding(false);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        beforeAmountLayout.addView(beforeAmount, params2);

        TextView unitText = PrizeCard.createBoldTextView(context, LocaleStrings.yuan, Color.BLACK, true, getPixelWith750(26));
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = getPixelWith750(2);
        params2.bottomMargin = getPixelWith750(4);
        beforeAmountLayout.addView(unitText, params2);

        // The center card is 276 units wide and takes the full panel height. RIGHT_OF beforeCard
        // puts it after the left card; when beforeCard is GONE, RelativeLayout places it at the
        // panel's left edge instead.
        afterCard = new RelativeLayout(context);
        afterCard.setId(afterCard.hashCode());
        afterCard.setBackgroundDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_after_bg"));
        params = new RelativeLayout.LayoutParams(getPixelWith750(276), RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, beforeCard.getId());
        cardPanel.addView(afterCard, params);

        // A small label at the top of the center card: bindCoupon sets it to afterExpand, and
        // ClaimCallback later sets it to expandSuccessTitle.
        afterTitle = PrizeCard.createPlainTextView(context, "", Color.WHITE, getPixelWith750(22));
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = getPixelWith750(4);
        afterCard.addView(afterTitle, params);

        afterDesc = PrizeCard.createPlainTextView(context, "", Color.WHITE, getPixelWith750(32));
        afterDesc.setId(afterDesc.hashCode());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = getPixelWith750(22);
        params.leftMargin = getPixelWith750(10);
        params.rightMargin = getPixelWith750(10);
        afterCard.addView(afterDesc, params);

        // Same structure as the left card's amount row, but lower (80 units) and larger (72 for
        // the digits, 28 for the unit), with no gap before the unit.
        LinearLayout afterAmountLayout = new LinearLayout(context);
        afterAmountLayout.setGravity(Gravity.BOTTOM);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = getPixelWith750(80);
        afterCard.addView(afterAmountLayout, params);

        afterAmount = PrizeCard.createBoldTextView(context, "0", Color.BLACK, true, getPixelWith750(72));
        afterAmount.setIncludeFontPadding(false);
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        afterAmountLayout.addView(afterAmount, params2);

        unitText = PrizeCard.createBoldTextView(context, LocaleStrings.yuan, Color.BLACK, true, getPixelWith750(28));
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.bottomMargin = getPixelWith750(6);
        afterAmountLayout.addView(unitText, params2);

        // The right card matches beforeCard in size and structure. It aligns its bottom with
        // afterCard, which fills the panel, so all three cards share one bottom edge. It stays
        // hidden until bindCoupon finds an expanded coupon.
        backCard = new RelativeLayout(context);
        backCard.setId(backCard.hashCode());
        backCard.setBackgroundDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_back_bg"));
        params = new RelativeLayout.LayoutParams(getPixelWith750(188), getPixelWith750(176));
        params.addRule(RelativeLayout.RIGHT_OF, afterCard.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, afterCard.getId());
        params.leftMargin = getPixelWith750(16);
        cardPanel.addView(backCard, params);
        backCard.setVisibility(View.GONE);

        backDesc = PrizeCard.createPlainTextView(context, "", 0xff2f3423, getPixelWith750(26));
        backDesc.setId(backDesc.hashCode());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = getPixelWith750(12);
        params.leftMargin = getPixelWith750(10);
        params.rightMargin = getPixelWith750(10);
        backCard.addView(backDesc, params);

        LinearLayout backAmountLayout = new LinearLayout(context);
        backAmountLayout.setGravity(Gravity.BOTTOM);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = getPixelWith750(44);
        backCard.addView(backAmountLayout, params);

        // backAmount and backDesc are written only in the expanded branch of bindCoupon, where
        // they show changedMoney and changedReachMoney.
        backAmount = PrizeCard.createBoldTextView(context, "0", Color.BLACK, true, getPixelWith750(56));
        backAmount.setIncludeFontPadding(false);
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        backAmountLayout.addView(backAmount, params2);

        unitText = PrizeCard.createBoldTextView(context, LocaleStrings.yuan, Color.BLACK, true, getPixelWith750(26));
        params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.leftMargin = getPixelWith750(2);
        params2.bottomMargin = getPixelWith750(4);
        backAmountLayout.addView(unitText, params2);

        // Worked position: beforeCard is 188 wide with a 16 right margin, so afterCard starts at
        // 204. This arrow is 98 wide with a left margin of 152 from beforeCard's left, so it spans
        // 152 to 250 and straddles the gap. It sits 68 units above the shared bottom.
        arrowImage = new ImageView(context);
        arrowImage.setScaleType(ScaleType.CENTER_CROP);
        arrowImage.setImageDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_arrow"));
        params = new RelativeLayout.LayoutParams(getPixelWith750(98), getPixelWith750(84));
        params.addRule(RelativeLayout.ALIGN_BOTTOM, afterCard.getId());
        params.addRule(RelativeLayout.ALIGN_LEFT, beforeCard.getId());
        params.bottomMargin = getPixelWith750(68);
        params.leftMargin = getPixelWith750(152);
        cardPanel.addView(arrowImage, params);

        // Mirror of the first arrow, measured from backCard's right edge, so it straddles the gap
        // between afterCard and backCard. It is shown only in the expanded state.
        arrowBackImage = new ImageView(context);
        arrowBackImage.setScaleType(ScaleType.CENTER_CROP);
        arrowBackImage.setImageDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_arrow_back"));
        params = new RelativeLayout.LayoutParams(getPixelWith750(98), getPixelWith750(84));
        params.addRule(RelativeLayout.ALIGN_BOTTOM, afterCard.getId());
        params.addRule(RelativeLayout.ALIGN_RIGHT, backCard.getId());
        params.bottomMargin = getPixelWith750(68);
        params.rightMargin = getPixelWith750(152);
        cardPanel.addView(arrowBackImage, params);
        arrowBackImage.setVisibility(View.GONE);

        // The badge is 544 by 90 units and starts hidden. ClaimCallback fills and shows it, and
        // bindCoupon hides it again in both states.
        amountBadge = PrizeCard.createBoldTextView(context, "", Color.WHITE, true, getPixelWith750(36));
        amountBadge.setId(amountBadge.hashCode());
        amountBadge.setBackgroundDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_after_amount_bg"));
        params = new RelativeLayout.LayoutParams(getPixelWith750(544), getPixelWith750(90));
        params.addRule(RelativeLayout.BELOW, cardPanel.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = getPixelWith750(50);
        contentLayout.addView(amountBadge, params);
        amountBadge.setVisibility(View.GONE);

        // ruleText and hintText start empty, and bindCoupon shows each one only when its string is
        // non-empty. Each view below is laid out BELOW the one before, so the confirm button moves
        // up when these lines are GONE.
        ruleText = PrizeCard.createPlainTextView(context, "", 0xffffe941, getPixelWith750(24));
        ruleText.setId(ruleText.hashCode());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, amountBadge.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = getPixelWith750(32);
        params.leftMargin = getPixelWith750(60);
        params.rightMargin = getPixelWith750(60);
        contentLayout.addView(ruleText, params);

        hintText = PrizeCard.createPlainTextView(context, "", Color.WHITE, getPixelWith750(26));
        hintText.setId(hintText.hashCode());
        hintText.setPadding(getPixelWith750(52), getPixelWith750(18), getPixelWith750(52), getPixelWith750(18));
        // Rounded background with a 24-unit corner, behind the hint text's 52 by 18 unit padding.
        hintText.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0x4dffffff, getPixelWith750(24)));
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, ruleText.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = getPixelWith750(32);
        params.leftMargin = getPixelWith750(60);
        params.rightMargin = getPixelWith750(60);
        contentLayout.addView(hintText, params);

        // Confirm starts with the expandBigger label but no click listener; bindCoupon installs
        // one per state, and ClaimCallback may replace it.
        confirmButton = PrizeCard.createBoldTextView(context, LocaleStrings.expandBigger, Color.WHITE, true, getPixelWith750(32));
        confirmButton.setId(confirmButton.hashCode());
        confirmButton.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xff1cce94, getPixelWith750(60)));
        // Horizontal padding is getPixelWith750(140), from 32 + 108, and because the button wraps
        // its content this padding sets most of its width.
        int padding = getPixelWith750(32 + 108);
        int paddingTB = getPixelWith750(26);
        confirmButton.setPadding(padding, paddingTB, padding, paddingTB);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, hintText.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // ClaimCallback raises this 40-unit gap to 82 after a claim.
        params.topMargin = getPixelWith750(40);
        contentLayout.addView(confirmButton, params);

        // Cancel uses the same horizontal padding as confirm, 24 units top and bottom, and has no
        // background. Its taps reach onClick through setupListeners.
        cancelButton = PrizeCard.createBoldTextView(context, LocaleStrings.cancel, 0xffa3ad9e, true, getPixelWith750(32));
        cancelButton.setId(cancelButton.hashCode());
        padding = getPixelWith750(32 + 108);
        paddingTB = getPixelWith750(24);
        cancelButton.setPadding(padding, paddingTB, padding, paddingTB);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, confirmButton.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.addView(cancelButton, params);
    }

    /**
     * Scales only contentLayout, around its default pivot, on both axes by the same factor. Before
     * buildViews has run, the field is null and the call does nothing.
     */
    public void setBackgroundScale(float scale) {
        if (contentLayout != null) {
            contentLayout.setScaleX(scale);
            contentLayout.setScaleY(scale);
        }
    }

    /**
     * Returns without changing anything when the coupon or its expansionInfo is null, so coupon,
     * the texts and the confirm listener keep whatever they held before.
     */
    public void bindCoupon(CouponEntity coupon) {
        if (coupon == null || coupon.expansionInfo == null) {
            return;
        }
        this.coupon = coupon;
        CouponDetail detail = coupon.expansionInfo;
        expanded = detail.isExpanded == 1;
        ruleText.setText(detail.applicableGamesStr);
        // Each line's visibility follows isNullOrEmpty on the same string it was given, so an
        // absent rule or tip removes the line and its spacing.
        ruleText.setVisibility(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(detail.applicableGamesStr) ? View.GONE : View.VISIBLE);
        hintText.setText(detail.tipMessage);
        hintText.setVisibility(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(detail.tipMessage) ? View.GONE : View.VISIBLE);

        // Expanded: the center card shows the coupon's own money and threshold, and the right card
        // shows changedMoney and changedReachMoney, with the back arrow between them. Confirm then
        // redeems through RedeemClickListener.
        if (expanded) {
            beforeCard.setVisibility(View.GONE);
            afterCard.setVisibility(View.VISIBLE);
            backCard.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.GONE);
            arrowBackImage.setVisibility(View.VISIBLE);
            amountBadge.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            titleImage.setImageDrawable(ResourceUtil.getDrawable("ic_coupon_can_dilate_dialog_title"));
            afterTitle.setText(LocaleStrings.afterExpand);
            afterAmount.setText(coupon.money);
            // Formatting uses Locale.CHINA rather than the device default locale; minSpend takes
            // the threshold as its single argument.
            afterDesc.setText(String.format(Locale.CHINA, LocaleStrings.minSpend, coupon.reachMoney));
            backAmount.setText(coupon.expansionInfo.changedMoney);
            backDesc.setText(String.format(Locale.CHINA, LocaleStrings.minSpend, coupon.expansionInfo.changedReachMoney));
            confirmButton.setText(LocaleStrings.use);
            cancelButton.setText(LocaleStrings.cancelExpand);
            confirmButton.setOnClickListener(new RedeemClickListener(this));
        } else {
            // Both branches set the visibility of the same seven views and the shared title,
            // label, amount and button texts, so binding again in the other state leaves no stale
            // state behind. The margins that ClaimCallback changes are not reset here.
            beforeCard.setVisibility(View.VISIBLE);
            afterCard.setVisibility(View.VISIBLE);
            backCard.setVisibility(View.GONE);
            arrowImage.setVisibility(View.VISIBLE);
            arrowBackImage.setVisibility(View.GONE);
            amountBadge.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            titleImage.setImageDrawable(ResourceUtil.getDrawable("ic_coupon_dilate_dialog_title"));
            afterTitle.setText(LocaleStrings.afterExpand);
            beforeAmount.setText(coupon.money);
            beforeDesc.setText(String.format(Locale.CHINA, LocaleStrings.minSpend, coupon.reachMoney));
            afterAmount.setText(coupon.expansionInfo.changedMoney);
            afterDesc.setText(String.format(Locale.CHINA, LocaleStrings.minSpend, coupon.expansionInfo.changedReachMoney));
            confirmButton.setText(LocaleStrings.expandBigger);
            cancelButton.setText(LocaleStrings.cancel);
            confirmButton.setOnClickListener(new ClaimClickListener(this));
        }
    }

    /**
     * Can be set before or after bindCoupon, because the listeners and callbacks read the field
     * only when a tap or a reply arrives.
     */
    public void setResultListener(ClickCallback<Boolean> resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    protected void onRelease(Context context) {

    }

    /**
     * Only cancel is routed here. It reports FALSE in both states, even when its label is
     * cancelExpand, and it sends no request.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            if (resultListener != null) {
                resultListener.onResult(Boolean.FALSE);
            }
        }
    }

}
