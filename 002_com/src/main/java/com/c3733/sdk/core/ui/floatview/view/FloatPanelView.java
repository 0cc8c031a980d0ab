/*
 * Builds the floating panel's account page entirely in code and keeps it in step with the current
 * session. The constructor lays out a user row (avatar, optional frame, name, account label and a
 * switch-account button), a VIP card, a three-column strip (platform coins, a second balance, a
 * savings card) and a debug entry. It then calls updateLayout and refreshData. refreshData copies
 * values from SessionManager and CoreApi's user info into those views and toggles which ones are
 * visible. updateLayout places the VIP expiry text for the current orientation, and it runs again
 * on every configuration change. Taps go through onClick either to PanelCallback or to navigate,
 * which opens a URL directly or asks the callback to open a page in vertical or horizontal form.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.DebugActivity;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.javaCodeUi.ItemMyVipInfoTabJavaCode;
import com.c3733.sdk.core.javaCodeUi.MyUserCardJavaCode;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.LinearParams;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.util.TimeUtils;
import com.c3733.sdk.core.widget.CircleImageView;
import com.c3733.sdk.core.widget.FocusedTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stacks its children vertically on itself; the fields below keep the views that refreshData,
 * updateLayout and onClick change after construction.
 */
@SuppressLint("ResourceAsColor")
public final class FloatPanelView extends BaseView {

    /**
     * Package-private so PanelActionAdapter can reach it when the confirm dialog is accepted; it
     * receives user, withdraw, page-opening and account-action events.
     */
    PanelCallback callback;

    private RelativeLayout userRow;
    /**
     * Shown together with savingsHintView only while savingsCardInfo is empty; savingsCardLayout
     * takes its place otherwise.
     */
    private ImageView noSavingsCardImage;
    private CircleImageView avatarView;
    private TextView userNameView;
    private TextView userInfoView;
    private TextView actionButton;
    private TextView firstStatValue;
    private TextView secondStatValue;
    private TextView topUpButton;
    private TextView withdrawButton;
    /**
     * Third column of the stats strip and the click target for the savings card; it hosts both the
     * card layout and the empty-state image.
     */
    private RelativeLayout savingsCardContainer;
    private RelativeLayout savingsCardLayout;
    private TextView savingsAmountView;
    private TextView savingsHintView;
    /**
     * Starts hidden; refreshData shows it only when the session's debugEnabled flag is set.
     */
    private TextView debugButton;
    /**
     * Fills the whole avatar container and sits above the avatar; visible only when the session
     * has an avatar frame URL.
     */
    private ImageView avatarFrame;
    /**
     * Package-private and hidden at first; setBadgeIcon hides it when there is no icon URL and
     * otherwise hands loading to BadgeLoadCallback with this panel.
     */
    ImageView badgeIcon;
    private MyUserCardJavaCode userCard;

    /**
     * Left empty because every view is built in the constructor, which needs the callback
     * argument.
     */
    @Override
    protected void onInit(Context context) {

    }

    /**
     * Every field must be assigned before the final refreshData call, because that method
     * dereferences all of them. updateLayout runs first because it needs userCard's children, and
     * the listeners are bound before the first refresh.
     */
    public FloatPanelView(Context context, PanelCallback callback) {
        super(context);
        this.callback = callback;
        // AbsListView.LayoutParams is used because a list view only accepts children carrying its
        // own params type.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Top padding only; the rows set their own side padding or margins.
        setPadding(0, px(30), 0, 0);
        setOrientation(VERTICAL);
        // Lets children draw past this view's bounds without being clipped.
        setClipChildren(false);

        userRow = new RelativeLayout(context);
        userRow.setPadding(px(24), 0, px(26), 0);
        LinearLayout.LayoutParams userRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(userRow, userRowParams);

        FrameLayout container = new FrameLayout(context);
        // A RelativeLayout rule can only point at a view that has an id, and nameColumn's RIGHT_OF
        // rule needs this one; the object's hash gives an id without an ids resource.
        container.setId(container.hashCode());
        // The container is 126 square and the avatar is 102, so when centred the avatar leaves
        // (126 - 102) / 2 = 12 on each side for the frame image that fills the container.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(px(126), px(126));
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userRow.addView(container, containerParams);

        avatarView = new CircleImageView(context);
        avatarView.setId(avatarView.hashCode());
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(px(102), px(102));
        avatarParams.gravity = Gravity.CENTER;
        container.addView(avatarView, avatarParams);

        // Added after the avatar so it is drawn on top of it.
        avatarFrame = PrizeCard.createImageView(context);
        FrameLayout.LayoutParams markParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        markParams.gravity = Gravity.CENTER;
        container.addView(avatarFrame, markParams);
        avatarFrame.setVisibility(GONE);

        // Labelled with switchAccount, but onClick opens a confirm dialog that uses the logout
        // strings.
        actionButton = PrizeCard.createButton(context, 0xff3cd279, 0xff3cd279, Color.WHITE, px(27), LocaleStrings.switchAccount, px(22));
        // The id lets nameColumn's LEFT_OF rule keep the name text clear of this button.
        actionButton.setId(actionButton.hashCode());
        actionButton.setPadding(px(16), 0, px(16), 0);
        RelativeLayout.LayoutParams actionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, px(46));
        actionParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        userRow.addView(actionButton, actionParams);

        LinearLayout nameColumn = new LinearLayout(context);
        nameColumn.setOrientation(LinearLayout.VERTICAL);

        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        nameRow.setGravity(Gravity.CENTER_VERTICAL);
        nameRow.setPadding(0, 0, px(4), px(10));

        // The placeholder text is replaced by the session nickname in refreshData, and long names
        // are cut with an ellipsis.
        userNameView = PrizeCard.createTextView(context, "UserName", 0xff191b1f, 3, true, px(32));
        userNameView.setSingleLine();
        userNameView.setEllipsize(TextUtils.TruncateAt.END);
        userNameView.setPadding(px(16), 0, px(4), 0);
        nameRow.addView(userNameView);

        // Sits right after the name in the same row and stays hidden until setBadgeIcon loads an
        // icon.
        badgeIcon = PrizeCard.createImageView(context);
        badgeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams badgeParams = new LinearLayout.LayoutParams(px(44), px(44));
        nameRow.addView(badgeIcon, badgeParams);
        badgeIcon.setVisibility(GONE);
        nameColumn.addView(nameRow);

        userInfoView = PrizeCard.createTextView(context, "", 0xff8d8d8d, px(22));
        userInfoView.setSingleLine();
        userInfoView.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        userInfoView.setPadding(px(16), 0, 0, 0);
        nameColumn.addView(userInfoView, infoParams);

        // MATCH_PARENT width bounded by RIGHT_OF the avatar container and LEFT_OF the action
        // button, so the column fills exactly the space between them and the single-line texts
        // ellipsize there.
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.RIGHT_OF, container.getId());
        nameParams.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userRow.addView(nameColumn, nameParams);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(326));
        userCard = new MyUserCardJavaCode(context);
        addView(userCard, cardParams);

        // Routes the VIP card's buy button to this view's onClick, which tells it apart by
        // comparing with userCard.buyButton.
        userCard.buyButton.setOnClickListener(this);

        FocusedTextView svipZheKouTv = userCard.svipZheKouTv;
        // Pink gradient from bottom-left to top-right behind the SVIP discount tag.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0xffff6b8b, 0xffff487e});
        float r0 = DimenUtils.scale(36);
        float r3 = DimenUtils.scale(36);
        float r4 = DimenUtils.scale(36);
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so three
        // corners get the scaled 36 radius and the bottom-left corner stays square.
        gradientDrawable.setCornerRadii(new float[]{r0, r0, r3, r3, r4, r4, 0.0f, 0.0f});
        // A stroke colour of -1 is 0xFFFFFFFF, an opaque white border of scaled width 2.
        gradientDrawable.setStroke(DimenUtils.scale(2), -1);
        svipZheKouTv.setBackgroundDrawable(gradientDrawable);

        // Despite its name this row holds the three stat columns, separated by two fixed 2-wide
        // dividers on a white rounded background.
        LinearLayout debugLayout = new LinearLayout(context);
        debugLayout.setOrientation(LinearLayout.HORIZONTAL);
        debugLayout.setGravity(Gravity.CENTER_VERTICAL);
        debugLayout.setBackgroundDrawable(DrawableUtils.rounded(0xffffffff, (float) px(12)));

        LinearLayout.LayoutParams debugLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(186));
        debugLayoutParams.topMargin = px(28);
        debugLayoutParams.leftMargin = px(24);
        debugLayoutParams.rightMargin = px(24);
        addView(debugLayout, debugLayoutParams);

        LinearLayout balanceLayout = new LinearLayout(context);
        balanceLayout.setOrientation(LinearLayout.VERTICAL);
        balanceLayout.setGravity(Gravity.CENTER);

        // Zero width with weight 1 on each of the three columns splits whatever width the two
        // dividers leave into equal thirds.
        LinearLayout.LayoutParams balanceLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        balanceLayoutParams.weight = 1;
        debugLayout.addView(balanceLayout, balanceLayoutParams);

        firstStatValue = PrizeCard.createTextView(context, "0", 0xff191b1f, true, px(32));
        firstStatValue.setSingleLine();
        firstStatValue.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams firstStatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        balanceLayout.addView(firstStatValue, firstStatParams);

        TextView firstStatKey = PrizeCard.createTextView(context, LocaleStrings.platformCoin, 0xff93999f, px(22));
        LinearLayout.LayoutParams firstStatKeyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        firstStatKeyParams.topMargin = px(2);
        balanceLayout.addView(firstStatKey, firstStatKeyParams);

        // Opens the platform coin page through navigate when tapped.
        topUpButton = PrizeCard.createTextView(context, LocaleStrings.goRecharge, 0xff2bbe88, false, px(20));
        topUpButton.setBackgroundDrawable(DrawableUtils.roundedSolid(0xffecfbf4, (float) px(19)));
        topUpButton.setPadding(px(16), 0, px(16), 0);
        topUpButton.setGravity(Gravity.CENTER);

        // setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrow
        // would have zero size and not show.
        Drawable topUpIcon = ResourceUtil.getDrawable("ic_my_top_up_arrow");
        topUpIcon.setBounds(0, 0, DimenUtils.scale(12), DimenUtils.scale(12));
        topUpButton.setCompoundDrawables(null, null, topUpIcon, null);
        topUpButton.setCompoundDrawablePadding(px(2));

        LinearLayout.LayoutParams topUpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, px(38));
        topUpParams.topMargin = px(12);
        balanceLayout.addView(topUpButton, topUpParams);

        View dividerView1 = new View(context);
        dividerView1.setBackgroundColor(0xfff7f8fa);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(px(2), px(62));
        debugLayout.addView(dividerView1, dividerParams);

        LinearLayout secondBalanceLayout = new LinearLayout(context);
        secondBalanceLayout.setOrientation(LinearLayout.VERTICAL);
        secondBalanceLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams secondBalanceLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        secondBalanceLayoutParams.weight = 1.0f;
        debugLayout.addView(secondBalanceLayout, secondBalanceLayoutParams);

        secondStatValue = PrizeCard.createTextView(context, "0", 0xff191b1f, true, px(32));
        secondStatValue.setSingleLine();
        secondStatValue.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams secondStatParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        secondBalanceLayout.addView(secondStatValue, secondStatParams);

        TextView secondStatKey = PrizeCard.createTextView(context, LocaleStrings.gold, 0xff93999f, px(22));
        LinearLayout.LayoutParams sendStatKeyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sendStatKeyParams.topMargin = px(2);
        secondBalanceLayout.addView(secondStatKey, sendStatKeyParams);

        withdrawButton = PrizeCard.createTextView(context, LocaleStrings.goExchange, 0xff2bbe88, false, px(20));
        withdrawButton.setBackgroundDrawable(DrawableUtils.roundedSolid(0xffecfbf4, (float) px(19)));
        withdrawButton.setPadding(px(16), 0, px(16), 0);
        withdrawButton.setGravity(Gravity.CENTER);
        // Reuses the same Drawable instance as topUpButton, so both buttons share its bounds and
        // any state change made to it.
        withdrawButton.setCompoundDrawables(null, null, topUpIcon, null);
        withdrawButton.setCompoundDrawablePadding(px(2));

        LinearLayout.LayoutParams withdrawParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, px(38));
        withdrawParams.topMargin = px(12);
        secondBalanceLayout.addView(withdrawButton, withdrawParams);

        View dividerView2 = new View(context);
        dividerView2.setBackgroundColor(0xfff7f8fa);
        LinearLayout.LayoutParams dividerParams2 = new LinearLayout.LayoutParams(px(2), px(62));
        debugLayout.addView(dividerView2, dividerParams2);

        // Weighted like the other two columns; the savings card and the empty-state image are both
        // placed in this container.
        savingsCardContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams savingsParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        savingsParams.weight = 1.0f;
        debugLayout.addView(savingsCardContainer, savingsParams);

        savingsCardLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams savingsCardLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        savingsCardLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The card layout and the image inside it each carry a right margin of 20, so the card
        // sits somewhat left of centre in its column.
        savingsCardLayoutParams.rightMargin = px(20);
        savingsCardContainer.addView(savingsCardLayout, savingsCardLayoutParams);

        ImageView savingsImageView = PrizeCard.createImageView(context, "ic_my_sqk_bg");
        // The id lets the title and amount rules align against this image.
        savingsImageView.setId(savingsImageView.hashCode());

        RelativeLayout.LayoutParams savingsImageParams = new RelativeLayout.LayoutParams(px(96), px(94));
        savingsImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        savingsImageParams.rightMargin = px(20);
        savingsCardLayout.addView(savingsImageView, savingsImageParams);

        TextView savingsTitle = PrizeCard.createTextView(context, LocaleStrings.savingCard, 0xff191b1f, true, px(32));
        savingsTitle.setId(savingsTitle.hashCode());

        RelativeLayout.LayoutParams savingsTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is aligned to the image's top and the amount to its bottom, so both texts
        // overlay the card image, each centred horizontally.
        savingsTitleParams.addRule(RelativeLayout.ALIGN_TOP, savingsImageView.getId());
        savingsTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        savingsTitleParams.topMargin = px(10);
        savingsCardLayout.addView(savingsTitle, savingsTitleParams);

        // Starts with the amount format filled with "0"; refreshData later replaces the whole text
        // with the raw savingsCardInfo string, without the format.
        savingsAmountView = PrizeCard.createTextView(context, String.format(LocaleStrings.savingsCardAmountFormat, "0"), 0xff93999f, px(24));
        savingsAmountView.setSingleLine();
        savingsAmountView.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams savingsAmountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        savingsAmountParams.addRule(RelativeLayout.ALIGN_BOTTOM, savingsImageView.getId());
        savingsAmountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        savingsAmountParams.bottomMargin = px(6);
        savingsAmountParams.leftMargin = px(10);
        savingsAmountParams.rightMargin = px(10);
        savingsCardLayout.addView(savingsAmountView, savingsAmountParams);

        // Empty-state image centred in the column at 160 by 114, shown when the session has no
        // savings card info.
        noSavingsCardImage = PrizeCard.createImageView(context, "ic_my_no_sqk_bg");
        noSavingsCardImage.setId(noSavingsCardImage.hashCode());

        RelativeLayout.LayoutParams noSavingsParams = new RelativeLayout.LayoutParams(px(160), px(114));
        noSavingsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        savingsCardContainer.addView(noSavingsCardImage, noSavingsParams);

        // Stretched between the left and right edges of the empty-state image and pinned 8 above
        // its bottom; its text comes only from setDailyCoinText.
        savingsHintView = PrizeCard.createTextView(context, "", Color.WHITE, px(22));
        RelativeLayout.LayoutParams savingsHintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        savingsHintParams.addRule(RelativeLayout.ALIGN_LEFT, noSavingsCardImage.getId());
        savingsHintParams.addRule(RelativeLayout.ALIGN_RIGHT, noSavingsCardImage.getId());
        savingsHintParams.addRule(RelativeLayout.ALIGN_BOTTOM, noSavingsCardImage.getId());
        savingsHintParams.bottomMargin = px(8);
        savingsCardContainer.addView(savingsHintView, savingsHintParams);

        // Starts hidden; refreshData makes it visible for debug-enabled sessions and a tap starts
        // DebugActivity.
        debugButton = PrizeCard.createTextView(context, "调试面板", Color.RED, 16, false, px(30));
        debugButton.setVisibility(GONE);

        debugButton.setBackgroundDrawable(DrawableUtils.rounded(0, (float) px(5), px(2), Color.RED));

        debugButton.setPadding(px(26), 0, px(23), 0);
        // The arrow gets fixed 16 by 30 bounds so setCompoundDrawables can draw it at the right
        // end.
        Drawable debugIcon = ResourceUtil.getDrawable("arrow_right_orange");
        debugIcon.setBounds(0, 0, px(16), px(30));
        debugButton.setCompoundDrawables(null, null, debugIcon, null);

        LinearLayout.LayoutParams debugButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(90));
        debugButtonParams.setMargins(px(24), px(28), px(24), 0);
        addView(debugButton, debugButtonParams);

        // 更新布局
        updateLayout();

        // 绑定事件
        avatarView.setOnClickListener(this);
        userNameView.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        debugButton.setOnClickListener(this);
        savingsCardContainer.setOnClickListener(this);
        topUpButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);

        // 刷新数据
        refreshData();

    }

    /**
     * When CacheStore reports enabled and no cloud game is running, the URL goes straight to
     * Navigator and nothing else happens. Otherwise the callback opens the page in the form that
     * matches the current orientation, with an empty second argument.
     */
    private void navigate(String url, boolean flag, String pageName) {
        CacheStore.getInstance();
        if (CacheStore.isEnabled() && !CloudGameManager.getInstance().isRunning()) {
            Navigator.openUrl(getContext(), url);
            return;
        }
        // Called right before verticalLayout is read so the choice follows the current mode.
        updateLayoutMode();
        if (verticalLayout) {
            callback.openPageVertical(url, "");
        } else {
            callback.openPageHorizontal(url, "");
        }
    }

    /**
     * Places userCard.time and userCard.vipInfo for the current orientation. Fresh LayoutParams
     * are built on every call because reusing the old ones would keep rules from the other
     * orientation, such as BELOW next to ALIGN_TOP. In vertical mode the expiry date sits below
     * the title and vipInfo below the date; in horizontal mode the date sits right of the title,
     * spanning llRight, and vipInfo goes below llRight.
     */
    private void updateLayout() {
        updateLayoutMode();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dimen(100));
        if (verticalLayout) {
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, userCard.ivTitle.getId());
            layoutParams.addRule(RelativeLayout.BELOW, userCard.ivTitle.getId());
            layoutParams.setMargins(dimen(2), 0, 0, 0);
            // The expiry text is rewritten only for an active VIP; otherwise it keeps the empty
            // text and GONE state that refreshData set.
            if (SessionManager.getInstance().vipActive) {
                userCard.time.setText(TimeUtils.format(SessionManager.getInstance().vipExpireTime, TimeUtils.DATE_PATTERN) + LocaleStrings.expires);
            }

            layoutParams2.addRule(RelativeLayout.BELOW, userCard.time.getId());
            layoutParams2.setMargins(dimen(6), dimen(8), dimen(6), dimen(6));
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, userCard.llRight.getId());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, userCard.llRight.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, userCard.ivTitle.getId());
            layoutParams.setMargins(0, 0, 0, 0);

            if (SessionManager.getInstance().vipActive) {
                // In horizontal mode the date follows the title on the same line, so a full-width
                // bar is put in front as a separator.
                userCard.time.setText("｜" + TimeUtils.format(SessionManager.getInstance().vipExpireTime, TimeUtils.DATE_PATTERN) + LocaleStrings.expires);
            }

            layoutParams2.addRule(RelativeLayout.BELOW, userCard.llRight.getId());
            // No top margin here, unlike the 8 in vertical mode, because vipInfo sits directly
            // under llRight.
            layoutParams2.setMargins(dimen(6), 0, dimen(6), dimen(6));
        }
        userCard.time.setLayoutParams(layoutParams);
        userCard.vipInfo.setLayoutParams(layoutParams2);
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onBind(Context context) {

    }

    /**
     * Matches the tapped view by identity. The avatar and the name share one action, withdraw goes
     * to the callback, and the top-up, buy and savings targets go through navigate. Views not
     * listed are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view == avatarView || view == userNameView) {
            callback.onUserClick();
        } else {
            if (view == actionButton) {
                // The dialog's confirm is passed to PanelActionAdapter, which calls
                // callback.onAccountActionConfirmed; cancel does nothing.
                new ConfirmDialog(getContext()).show(LocaleStrings.confirmLogout, LocaleStrings.logoutHint, LocaleStrings.ok, LocaleStrings.cancel, new PanelActionAdapter(this));
            } else if (view == topUpButton) {
                navigate(AccountHelper.platformCoinUrl(), true, "PlatformCoin");
            } else if (view == debugButton) {
                Navigator.startProxyActivity(getContext(), DebugActivity.class);
            } else if (view == userCard.buyButton) {
                navigate(AccountHelper.svipUrl(), true, "Svip");
            } else if (view == savingsCardContainer) {
                navigate(AccountHelper.savingsCardUrl(), true, "SavingsCard");
            } else {
                // Withdraw does not go through navigate; the callback alone decides what happens.
                if (view == withdrawButton) {
                    callback.onWithdrawClick();
                }
            }
        }
    }

    /**
     * Only the placement and the expiry text are redone on rotation; the other values stay as
     * refreshData last set them.
     */
    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateLayout();
    }

    /**
     * Null or empty input is ignored and keeps the earlier hint; for example "5" becomes "+5"
     * followed by the fixed per-day suffix of the format.
     */
    public final void setDailyCoinText(String text) {
        if (savingsHintView != null && !TextUtils.isEmpty(text)) {
            savingsHintView.setText(String.format("+%s金币/日", text));
        }
    }

    /**
     * Clears the VIP tab row and adds one tab per array element, filling title, subtitle and icon
     * from it; missing keys give empty strings through optString. An element that is not an object
     * makes getJSONObject throw, which is rethrown unchecked, and the tabs added before it stay.
     */
    public final void renderVipInfo(JSONArray jSONArray) {
        if (userCard != null) {
            userCard.llVipInfo.removeAllViews();
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    ItemMyVipInfoTabJavaCode itemMyVipInfoTabJavaCode = new ItemMyVipInfoTabJavaCode(getContext());
                    // Zero width and weight 1 split the row equally; three elements get a third
                    // each.
                    LinearParams params = new LinearParams();
                    params.weight = 1.0f;
                    params.width = 0;
                    userCard.llVipInfo.addView(itemMyVipInfoTabJavaCode, params);
                    itemMyVipInfoTabJavaCode.title.setText(jSONObject.optString("title"));
                    itemMyVipInfoTabJavaCode.desc.setText(jSONObject.optString("subtitle"));
                    ImageLoader.getInstance().load(itemMyVipInfoTabJavaCode.icon, jSONObject.optString("icon"));
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * A null object or an empty icon_url hides the badge and clears its image, so an old badge
     * does not stay on screen.
     */
    public final void setBadgeIcon(JSONObject jSONObject) {
        if (badgeIcon != null) {
            if (jSONObject != null && !TextUtils.isEmpty(jSONObject.optString("icon_url"))) {
                ImageLoader.getInstance().load(badgeIcon, jSONObject.optString("icon_url"), new BadgeLoadCallback(this));
            } else {
                badgeIcon.setVisibility(GONE);
                badgeIcon.setImageDrawable(null);
            }
        }
    }

    /**
     * Public and can be called again at any time; each call reapplies every value and visibility
     * from the current session, so a second call leaves nothing from the first behind.
     */
    public final void refreshData() {
        SessionManager session = SessionManager.getInstance();
        debugButton.setVisibility(session.debugEnabled ? VISIBLE : GONE);

        // With no avatar URL the bundled float_icon bitmap is shown and the white backing from the
        // constructor is made transparent; otherwise float_icon is passed as both drawable
        // arguments of the loader.
        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(session.avatarUrl)) {
            avatarView.setImageBitmap(ResourceUtil.getBitmap("float_icon"));
            avatarView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            ImageLoader.getInstance().load(avatarView, session.avatarUrl, ResourceUtil.getDrawable("float_icon"), ResourceUtil.getDrawable("float_icon"), null);
        }

        // New params every call. Without a frame, CENTER_VERTICAL also puts the avatar at the
        // container's left, leaving 24 free on its right, so the texts drop their left padding.
        // With a frame the avatar is centred with 12 on each side and the texts get 16.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(px(102), px(102));
        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(session.avatarFrameUrl)) {
            avatarFrame.setVisibility(GONE);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;

            // Only the left padding changes; userInfoView is given userNameView's top, right and
            // bottom values, not its own.
            int paddingRight = userNameView.getPaddingRight();
            int paddingTop = userNameView.getPaddingTop();
            int paddingBottom = userNameView.getPaddingBottom();
            userNameView.setPadding(0, paddingTop, paddingRight, paddingBottom);
            userInfoView.setPadding(0, paddingTop, paddingRight, paddingBottom);
        } else {
            avatarFrame.setVisibility(VISIBLE);
            ImageLoader.getInstance().load(avatarFrame, session.avatarFrameUrl, null);
            layoutParams.gravity = Gravity.CENTER;

            int paddingRight2 = userNameView.getPaddingRight();
            int paddingTop2 = userNameView.getPaddingTop();
            int paddingBottom2 = userNameView.getPaddingBottom();
            userNameView.setPadding(px(16), paddingTop2, paddingRight2, paddingBottom2);
            userInfoView.setPadding(px(16), paddingTop2, paddingRight2, paddingBottom2);
        }
        avatarView.setLayoutParams(layoutParams);
        userNameView.setText(session.nickname);

        // The account line appears only when both the user info and its login account are present;
        // otherwise the earlier text stays. Every "xh_" in the name is removed, so "xh_abc" shows
        // as "abc", after the label, a full-width colon and a green font tag.
        UserInfo userInfo = CoreApi.getUserInfo();
        if (userInfo != null) {
            LoginAccount loginAccount = userInfo.loginAccount;
            if (loginAccount != null) {
                String str = loginAccount.accountName;
                if (!TextUtils.isEmpty(str) && str.contains("xh_")) {
                    try {
                        str = str.replace("xh_", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    userInfoView.setText(Html.fromHtml(loginAccount.label + "：<font color=#2BBE88>" + str + "</font>"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        // Duplicates the expiry text logic of updateLayout so the date is correct without waiting
        // for a configuration change; without an active VIP the date is hidden and cleared and the
        // button offers openNow.
        if (SessionManager.getInstance().vipActive) {
            userCard.btnText.setText(LocaleStrings.renewNow);
            userCard.time.setVisibility(View.VISIBLE);
            // Refreshes the mode before verticalLayout picks the prefixed or plain date form.
            updateLayoutMode();
            if (verticalLayout) {
                userCard.time.setText(TimeUtils.format(SessionManager.getInstance().vipExpireTime, TimeUtils.DATE_PATTERN) + LocaleStrings.expires);
            } else {
                userCard.time.setText("｜" + TimeUtils.format(SessionManager.getInstance().vipExpireTime, TimeUtils.DATE_PATTERN) + LocaleStrings.expires);
            }
        } else {
            userCard.btnText.setText(LocaleStrings.openNow);
            userCard.time.setVisibility(View.GONE);
            userCard.time.setText("");
        }
        // The discount tag is shown only when svipDiscount has text.
        if (TextUtils.isEmpty(SessionManager.getInstance().svipDiscount)) {
            userCard.svipZheKouTv.setVisibility(View.GONE);
        } else {
            userCard.svipZheKouTv.setText(SessionManager.getInstance().svipDiscount);
            userCard.svipZheKouTv.setVisibility(View.VISIBLE);
        }
        firstStatValue.setText(session.platformCoins);
        secondStatValue.setText(session.secondBalance);
        savingsAmountView.setText(SessionManager.getInstance().savingsCardInfo);

        // Exactly one savings state is visible. Non-empty info shows the card with its amount and
        // hides the empty image and hint; empty info shows the empty image and hint instead. The
        // early return keeps the two branches apart.
        if (!TextUtils.isEmpty(SessionManager.getInstance().savingsCardInfo)) {
            noSavingsCardImage.setVisibility(GONE);
            savingsHintView.setVisibility(GONE);
            savingsCardLayout.setVisibility(VISIBLE);
            return;
        }
        savingsCardLayout.setVisibility(GONE);
        noSavingsCardImage.setVisibility(VISIBLE);
        savingsHintView.setVisibility(VISIBLE);
    }
}
