/*
 * Builds a scrollable detail screen for one AgreementLinks record. It has a fixed title bar with a
 * back arrow, a rounded header card (icon, name, subtitle, level) and a rounded info card of
 * labeled rows. layoutRoleInfo builds and fills everything once, called from the constructor after the
 * listener and info fields are stored, so the data must be supplied at construction. Each row is
 * shown or hidden by whether its field is empty, and info.type picks between the info row and the
 * extra-value row with its copy link. Clicks reach onClick, which either goes back through
 * whichever listener was supplied or copies extra to the clipboard.
 */
package com.c3733.sdk.core.ui.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.AvatarView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public final class RoleInfoView extends BaseView {
    private ImageView backButton;
    private ImageView avatarView;
    private TextView nameText, subtitleText, levelText;
    private TextView actionText, valueText, extraValueText;
    private LinearLayout firstRow, secondRow;
    /**
     * Record shown by this view, read while building and again when the copy link is tapped. It
     * may be null: the rows then stay visible but empty, and copying does nothing.
     */
    private AgreementLinks info;
    /**
     * Set only by the FloatTabsView constructor and checked first when the back arrow is tapped.
     */
    private FloatTabsView menuListener;
    /**
     * Checked second in onClick, after menuListener.
     */
    private FloatMenuView3 floatViewListener;
    /**
     * Set only by the RechargeView constructor and used for back only when both other listeners
     * are null.
     */
    private RechargeView itemClickListener;

    /**
     * The listener and info are stored before layoutRoleInfo because it reads info to fill the
     * rows. Reversing the order would build the screen as if info were null.
     */
    public RoleInfoView(Context context, FloatTabsView listener, AgreementLinks info) {
        super(context);
        this.menuListener = listener;
        this.info = info;
        layoutRoleInfo(context);
    }

    /**
     * Builds the same screen as the other constructor, but the back arrow leads to the
     * RechargeView's navigateBack.
     */
    public RoleInfoView(Context context, RechargeView listener, AgreementLinks info) {
        super(context);
        this.itemClickListener = listener;
        this.info = info;
        layoutRoleInfo(context);
    }

    /**
     * Left empty; all views are created by layoutRoleInfo from the constructor instead of through this
     * hook.
     */
    @Override
    protected void onInit() {

    }

    /**
     * Created at the start of layoutRoleInfo from 24 << 1 (48) design units; shadowBg uses 0xffbfbfbf
     * for all three of its states.
     */
    private Drawable boundBg;
    private Drawable shadowBg;

    /**
     * Builds the hierarchy top to bottom (title bar, 1-unit divider, then a ScrollView holding the
     * header and info cards) and then fills it from info. Every info row starts visible with an
     * empty value, so the visibility choices at the end are what hide rows whose field is empty.
     */
    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    private void layoutRoleInfo(Context context) {
        boundBg = DrawableUtils.createAccentDrawable(getPixelWith750(24 << 1));
        shadowBg = DrawableUtils.createStateDrawable(0xffbfbfbf, 0xffbfbfbf, 0xffbfbfbf, getPixelWith750(24 << 1));
        getPixelWith750Float(5 << 1);
        setBackgroundColor(0xfff2f2f2);
        setOrientation(VERTICAL);

        //标题区域
        RelativeLayout title = new RelativeLayout(getContext());

        // 16 << 1 gives a text size of 32 and 46 << 1 a bar height of 92. The back arrow is laid
        // over the left end of this same bar.
        TextView titleText = PrizeCard.createTextView(context, LocaleStrings.details, Color.BLACK, Gravity.CENTER, true, getPixelWith750(16 << 1));
        titleText.setBackgroundColor(Color.WHITE);
        title.addView(titleText, FrameLayout.LayoutParams.MATCH_PARENT, getPixelWith750(46 << 1));

        backButton = PrizeCard.createImageView(context, "arrow_left_black");
        // Padding of 28 left and right and 27 top and bottom inside the 77 × 92 box leaves a 21 ×
        // 38 area for the arrow, while the whole box stays tappable.
        backButton.setPadding(getPixelWith750(14 << 1), getPixelWith750(27), getPixelWith750(14 << 1), getPixelWith750(27));
        title.addView(backButton, getPixelWith750(77), getPixelWith750(46 << 1));

        addView(title);
        //end 标题区域

        View v = new View(context);
        v.setId(v.hashCode());
        v.setBackgroundColor(0xffe5e5e5);
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, getPixelWith750(1));
        addView(v, dividerLp);

        // Only the content below the title and divider scrolls; the title bar stays fixed at the
        // top.
        ScrollView scrollView = new ScrollView(context);
        LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(scrollView, scrollViewLp);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentLayout, contentLp);

        RelativeLayout headerLayout = new RelativeLayout(context);
        headerLayout.setBackgroundDrawable(DrawableUtils.createRoundDrawable(Color.WHITE, getPixelWith750(24)));
        LinearLayout.LayoutParams headerLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayoutLp.topMargin = getPixelWith750(30);
        headerLayoutLp.leftMargin = getPixelWith750(30);
        headerLayoutLp.rightMargin = getPixelWith750(30);
        contentLayout.addView(headerLayout, headerLayoutLp);

        // The avatar is 120 × 120 with 25-unit margins above and below, so the wrap-content header
        // card is at least 170 units tall.
        avatarView = new AvatarView(context, getPixelWith750(12));
        // The hashCode gives the avatar a view id so the name, level and subtitle rules can anchor
        // to it. Without an id the RelativeLayout rules would have no target.
        avatarView.setId(avatarView.hashCode());
        RelativeLayout.LayoutParams avatarViewLp = new RelativeLayout.LayoutParams(getPixelWith750(120), getPixelWith750(120));
        avatarViewLp.leftMargin = getPixelWith750(25);
        avatarViewLp.topMargin = getPixelWith750(25);
        avatarViewLp.bottomMargin = getPixelWith750(25);
        headerLayout.addView(avatarView, avatarViewLp);

        // The name sits right of the avatar, aligned with its top, on one line ellipsized at the
        // end; 7 << 1 gives size 14.
        nameText = PrizeCard.createTextView(context, "", Color.BLACK, Gravity.LEFT, true, getPixelWith750Float(7 << 1));
        nameText.setMaxLines(1);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams nameTextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nameTextLp.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
        nameTextLp.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
        nameTextLp.leftMargin = getPixelWith750Float(4 << 1);
        nameTextLp.rightMargin = getPixelWith750Float(5 << 1);
        nameTextLp.topMargin = getPixelWith750Float(4 << 1);
        headerLayout.addView(nameText, nameTextLp);

        // (int) (6.5f * 2) is 13. The level text is pinned to the right edge and the avatar's
        // bottom, and its colour is later replaced by info.valueColor.
        levelText = PrizeCard.createTextView(context, "", 0xff868686, Gravity.LEFT, true, getPixelWith750Float(((int) (6.5f * 2))));
        RelativeLayout.LayoutParams levelTextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        levelTextLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        levelTextLp.addRule(RelativeLayout.ALIGN_BOTTOM, avatarView.getId());
        levelTextLp.rightMargin = getPixelWith750Float(7 << 1);
        levelTextLp.bottomMargin = getPixelWith750Float(2 << 1);
        headerLayout.addView(levelText, levelTextLp);

        // The subtitle shares the avatar's bottom edge with the level text and is limited to one
        // ellipsized line.
        subtitleText = PrizeCard.createTextView(context, "", 0xff60666c, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        subtitleText.setMaxLines(1);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams subtitleTextLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        subtitleTextLp.addRule(RelativeLayout.ALIGN_BOTTOM, avatarView.getId());
        subtitleTextLp.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
        subtitleTextLp.addRule(RelativeLayout.LEFT_OF, levelText.getId());
        subtitleTextLp.leftMargin = getPixelWith750Float(4 << 1);
        subtitleTextLp.rightMargin = getPixelWith750Float(5);
        subtitleTextLp.bottomMargin = getPixelWith750Float(4 << 1);
        headerLayout.addView(subtitleText, subtitleTextLp);

        // The info card has 35 units of top and bottom padding, 30-unit side margins and 40 units
        // below, so its first visible row starts 35 units under its rounded top.
        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setPadding(0, getPixelWith750(35), 0, getPixelWith750(35));
        infoLayout.setBackgroundDrawable(DrawableUtils.createRoundDrawable(Color.WHITE, getPixelWith750(24)));
        LinearLayout.LayoutParams infoLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLayoutLp.topMargin = getPixelWith750(30);
        infoLayoutLp.leftMargin = getPixelWith750(30);
        infoLayoutLp.rightMargin = getPixelWith750(30);
        infoLayoutLp.bottomMargin = getPixelWith750(40);
        contentLayout.addView(infoLayout, infoLayoutLp);

        // Label plus valueText; shown only for type 4, where valueText receives buttonText.
        firstRow = new LinearLayout(context);
        LinearLayout.LayoutParams firstRowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLayout.addView(firstRow, firstRowLp);

        TextView firstRowTitleText = PrizeCard.createTextView(context, LocaleStrings.name + "：", 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams firstRowTitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        firstRowTitleTextLp.leftMargin = getPixelWith750(24);
        firstRow.addView(firstRowTitleText, firstRowTitleTextLp);

        valueText = PrizeCard.createTextView(context, "", 0xff121212, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams valueTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        valueTextLp.leftMargin = getPixelWith750(16);
        valueTextLp.rightMargin = getPixelWith750(24);
        firstRow.addView(valueText, valueTextLp);

        // Label, orange extra value and underlined copy link. It is shown only for type 3 with a
        // non-empty extra, so the copy link can be tapped only then.
        secondRow = new LinearLayout(context);
        secondRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams secondRowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLayout.addView(secondRow, secondRowLp);

        TextView secondRowTitleText = PrizeCard.createTextView(context, LocaleStrings.details, 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams secondRowTitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        secondRowTitleTextLp.leftMargin = getPixelWith750(24);
        secondRow.addView(secondRowTitleText, secondRowTitleTextLp);

        extraValueText = PrizeCard.createTextView(context, "", 0xfffe6600, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams extraValueTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        extraValueTextLp.leftMargin = getPixelWith750(16);
        secondRow.addView(extraValueText, extraValueTextLp);

        actionText = PrizeCard.createTextView(context, LocaleStrings.copy, 0xff21b98a, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        // setFlags replaces all paint flags, so ANTI_ALIAS_FLAG is passed again alongside the
        // underline flag.
        actionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        LinearLayout.LayoutParams actionTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionTextLp.leftMargin = getPixelWith750(16);
        secondRow.addView(actionText, actionTextLp);

        // The remark row has no top margin when created; one is added later only when a row above
        // it is visible.
        LinearLayout thirdRow = new LinearLayout(context);
        thirdRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams thirdRowLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        infoLayout.addView(thirdRow, thirdRowLp);

        TextView extraFirstRowTitleText = PrizeCard.createTextView(context, LocaleStrings.remarkLabel, 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams extraFirstRowTitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        extraFirstRowTitleTextLp.leftMargin = getPixelWith750(24);
        thirdRow.addView(extraFirstRowTitleText, extraFirstRowTitleTextLp);

        TextView remarkText = PrizeCard.createTextView(context, "", 0xff121212, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams remarkTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        remarkTextLp.leftMargin = getPixelWith750(16);
        remarkTextLp.rightMargin = getPixelWith750(24);
        thirdRow.addView(remarkText, remarkTextLp);

        // Rows 2 to 7 each get a 24-unit top margin and pair a grey label with a dark value. Each
        // is hidden later when its field is empty.
        LinearLayout row2 = new LinearLayout(context);
        row2.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams row2Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row2Lp.topMargin = getPixelWith750(24);
        infoLayout.addView(row2, row2Lp);

        TextView row2TitleText = PrizeCard.createTextView(context, "角 色 名 ：", 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row2TitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        row2TitleTextLp.leftMargin = getPixelWith750(24);
        row2.addView(row2TitleText, row2TitleTextLp);

        TextView row2ValueText = PrizeCard.createTextView(context, "", 0xff121212, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row2ValueTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row2ValueTextLp.leftMargin = getPixelWith750(16);
        row2ValueTextLp.rightMargin = getPixelWith750(24);
        row2.addView(row2ValueText, row2ValueTextLp);

        LinearLayout row3 = new LinearLayout(context);
        row3.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams row3Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row3Lp.topMargin = getPixelWith750(24);
        infoLayout.addView(row3, row3Lp);

        TextView row3TitleText = PrizeCard.createTextView(context, LocaleStrings.amount + "：", 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row3TitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        row3TitleTextLp.leftMargin = getPixelWith750(24);
        row3.addView(row3TitleText, row3TitleTextLp);

        TextView row3ValueText = PrizeCard.createTextView(context, "", 0xff121212, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row3ValueTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row3ValueTextLp.leftMargin = getPixelWith750(16);
        row3ValueTextLp.rightMargin = getPixelWith750(24);
        row3.addView(row3ValueText, row3ValueTextLp);

        LinearLayout row4 = new LinearLayout(context);
        row4.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams row4Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row4Lp.topMargin = getPixelWith750(24);
        infoLayout.addView(row4, row4Lp);

        TextView row4TitleText = PrizeCard.createTextView(context, LocaleStrings.details + "：", 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row4TitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        row4TitleTextLp.leftMargin = getPixelWith750(24);
        row4.addView(row4TitleText, row4TitleTextLp);

        TextView row4ValueText = PrizeCard.createTextView(context, "", 0xff121212, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row4ValueTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row4ValueTextLp.leftMargin = getPixelWith750(16);
        row4ValueTextLp.rightMargin = getPixelWith750(24);
        row4.addView(row4ValueText, row4ValueTextLp);

        LinearLayout row5 = new LinearLayout(context);
        row5.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams row5Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row5Lp.topMargin = getPixelWith750(24);
        infoLayout.addView(row5, row5Lp);

        TextView row5TitleText = PrizeCard.createTextView(context, LocaleStrings.details + "：", 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row5TitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        row5TitleTextLp.leftMargin = getPixelWith750(24);
        row5.addView(row5TitleText, row5TitleTextLp);

        TextView row5ValueText = PrizeCard.createTextView(context, "", 0xff121212, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row5ValueTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row5ValueTextLp.leftMargin = getPixelWith750(16);
        row5ValueTextLp.rightMargin = getPixelWith750(24);
        row5.addView(row5ValueText, row5ValueTextLp);

        LinearLayout row6 = new LinearLayout(context);
        LinearLayout.LayoutParams row6Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row6Lp.topMargin = getPixelWith750(24);
        infoLayout.addView(row6, row6Lp);

        TextView row6TitleText = PrizeCard.createTextView(context, LocaleStrings.details, 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row6TitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        row6TitleTextLp.leftMargin = getPixelWith750(24);
        row6.addView(row6TitleText, row6TitleTextLp);

        TextView row6ValueText = PrizeCard.createTextView(context, "", 0xff121212, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row6ValueTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row6ValueTextLp.leftMargin = getPixelWith750(16);
        row6ValueTextLp.rightMargin = getPixelWith750(24);
        row6.addView(row6ValueText, row6ValueTextLp);

        //row7
        LinearLayout row7 = new LinearLayout(context);
        row7.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams row7Lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row7Lp.topMargin = getPixelWith750(24);
        infoLayout.addView(row7, row7Lp);

        TextView row7TitleText = PrizeCard.createTextView(context, LocaleStrings.validity + "：", 0xff757575, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row7TitleTextLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        row7TitleTextLp.leftMargin = getPixelWith750(24);
        row7.addView(row7TitleText, row7TitleTextLp);

        TextView row7ValueText = PrizeCard.createTextView(context, "", 0xff121212, Gravity.LEFT, false, getPixelWith750Float(((int) (6.5f * 2))));
        LinearLayout.LayoutParams row7ValueTextLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        row7ValueTextLp.leftMargin = getPixelWith750(16);
        row7ValueTextLp.rightMargin = getPixelWith750(24);
        row7.addView(row7ValueText, row7ValueTextLp);

        //功能按钮
        bindClickListeners();

        // With a null info nothing below runs, so every row stays visible with only its label and
        // an empty value.
        if (info != null) {
            // The image is requested only for a non-empty iconUrl; otherwise the avatar keeps its
            // initial content.
            if (!TextUtils.isEmpty(info.iconUrl)) {
                ImageLoader.getInstance().displayImage(avatarView, info.iconUrl);
            }
            nameText.setText(info.name);
            subtitleText.setText(info.subtitle);
            levelText.setText(info.value);
            // valueColor must be a string Color.parseColor accepts, such as "#FE6600". A null or
            // malformed value is caught here, and the level text keeps its initial colour.
            try {
                levelText.setTextColor(Color.parseColor(info.valueColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // type 3 shows secondRow and hides it again if extra is empty; type 4 shows firstRow
            // with buttonText; any other value hides both.
            switch (info.type) {
                case 3:
                    secondRow.setVisibility(VISIBLE);
                    firstRow.setVisibility(GONE);
                    if (!TextUtils.isEmpty(info.extra)) {
                        extraValueText.setText(info.extra);
                    } else {
                        secondRow.setVisibility(GONE);
                    }
                    break;
                case 4:
                    secondRow.setVisibility(GONE);
                    firstRow.setVisibility(VISIBLE);
                    valueText.setText(info.buttonText);
                    break;
                default:
                    secondRow.setVisibility(GONE);
                    firstRow.setVisibility(GONE);
                    break;
            }
            if (!TextUtils.isEmpty(info.remark)) {
                thirdRow.setVisibility(VISIBLE);
                remarkText.setText(info.remark);
                // The 24-unit gap is added only when firstRow or secondRow is visible above. When
                // neither is, the remark row sits directly under the card's 35-unit top padding.
                if (secondRow.getVisibility() == VISIBLE || firstRow.getVisibility() == VISIBLE) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thirdRow.getLayoutParams();
                    layoutParams.topMargin = getPixelWith750(24);
                }
            } else {
                thirdRow.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(info.roleName)) {
                row2.setVisibility(VISIBLE);
                row2ValueText.setText(info.roleName);
            } else {
                row2.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(info.price)) {
                row3.setVisibility(VISIBLE);
                // Appends the currency suffix, so a price of "6" displays as "6元".
                row3ValueText.setText(info.price + "元");
            } else {
                row3.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(info.detailOne)) {
                row4.setVisibility(VISIBLE);
                row4ValueText.setText(info.detailOne);
            } else {
                row4.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(info.detailTwo)) {
                row5.setVisibility(VISIBLE);
                row5ValueText.setText(info.detailTwo);
            } else {
                row5.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(info.detailThree)) {
                row6.setVisibility(VISIBLE);
                row6ValueText.setText(info.detailThree);
            } else {
                row6.setVisibility(GONE);
            }

            // Exceptions from formatting are caught and printed so they do not leave the
            // constructor. Because row7 is made visible first, a failed format leaves it visible
            // with an empty value.
            try {
                // Zero means no expiry row. Otherwise the value is multiplied by 1000, so
                // 1700000000 is passed on as 1700000000000.
                if (info.expireTime != 0L) {
                    row7.setVisibility(VISIBLE);
                    row7ValueText.setText(ShadowHookConfig.formatDate(info.expireTime * 1000L, "yyyy-MM-dd HH:mm:ss"));
                } else {
                    row7.setVisibility(GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empty; views are created in layoutRoleInfo.
     */
    @Override
    protected void onCreateViews(Context context) {

    }

    /**
     * Empty; data is bound once inside layoutRoleInfo, so there is nothing to rebind here.
     */
    @Override
    protected void onBindViews(Context context) {

    }

    /**
     * Must run after backButton and actionText exist, since it dereferences both. Their clicks go
     * to this view's onClick.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
    }

    /**
     * For back, tries menuListener, then floatViewListener, then itemClickListener, and calls only
     * the first non-null one. If all are null the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (menuListener != null) {
                menuListener.resetView();
            } else if (floatViewListener != null) {
                floatViewListener.resetLayout();
            } else if (itemClickListener != null) {
                itemClickListener.navigateBack();
            }
        } else if (v == actionText) {
            // Copies info.extra and then always shows the copied toast, whatever the text was.
            if (info != null) {
                ActionItem.copyToClipboard(getContext(), info.extra);
                ShadowHookConfig.showToastMessage(LocaleStrings.copySuccess);
            }
        }
    }
}
