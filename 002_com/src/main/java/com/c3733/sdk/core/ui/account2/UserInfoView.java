/*
 * Account-picker panel shown inside AccountPickerDialog. Its header holds the current user's
 * avatar, an optional level badge, the nickname and a help button, followed by an optional two-tab
 * bar and a ViewPager. The pager holds the account list and, when tabs are enabled, a
 * LoginHintView. buildLayout creates the views and onInit fills them from CoreApi.getUserInfo and
 * the tab config, so onInit relies on buildLayout having run first. Both pages get this view as
 * their ItemCallback, and it forwards their events (account chosen, refresh, close, cancel,
 * confirm) to the dialog controller.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.login.ItemCallback;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.CircleImageView;

@SuppressLint("ResourceAsColor")
public final class UserInfoView extends BaseView implements ItemCallback {

    /**
     * Cancel, confirm and isEditable check this for null before using it.
     */
    com.c3733.sdk.core.ui.login.AccountPickerDialog controller;

    private Button helpButton;
    private ImageView avatar;
    private TextView nickname;
    private ImageView levelIcon;
    private LinearLayout tabBar;
    private ViewPager pager;
    TextView tabOne;
    TextView tabTwo;

    public UserInfoView(Context context, com.c3733.sdk.core.ui.login.AccountPickerDialog controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected final void bindEvents() {
        helpButton.setOnClickListener(this);
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        // Pager tab changes are reported to TabChangeListener, which is given this view.
        pager.addOnPageChangeListener(new TabChangeListener(this));
    }

    @Override
    public final void onAccountRemoved(int size) {
        // The number passed in is used directly as the tab index to select.
        pager.setCurrentItem(size);
    }

    @Override
    protected final void buildLayout(Context context) {
        setBackgroundDrawable(ResourceUtil.getDrawable("bg_dialog"));
        setOrientation(LinearLayout.VERTICAL);

        RelativeLayout header = new RelativeLayout(context);
        addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        header.setPadding(dp(24), dp(32), dp(24), dp(32));

        FrameLayout combination = new FrameLayout(context);
        // An id is needed so the nickname can be placed RIGHT_OF this frame; the frame's hash code
        // serves as that id.
        combination.setId(combination.hashCode());
        RelativeLayout.LayoutParams combParams = new RelativeLayout.LayoutParams(dp(94), dp(94));
        combParams.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(combination, combParams);

        // 加载头像
        avatar = new CircleImageView(context);
        avatar.setId(avatar.hashCode());
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(dp(70), dp(70));
        avatarParams.gravity = Gravity.CENTER;
        combination.addView(avatar, avatarParams);

        // 加载用户等级叠加图
        levelIcon = PrizeCard.createAdjustingImageView(context);
        FrameLayout.LayoutParams levelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        levelParams.gravity = Gravity.CENTER;
        // The badge is added second and fills the frame, so it draws over the 70-sized avatar
        // beneath it.
        combination.addView(levelIcon, levelParams);
        // Stays hidden until onInit finds a level icon URL for the user.
        levelIcon.setVisibility(View.GONE);

        helpButton = PrizeCard.createGradientButtonWithSize(context, 0xFF3CD279,
                0xFF3CD279, Color.WHITE, dp(27), LocaleStrings.aboutSubAccounts, dp(24));
        helpButton.setPadding(dp(20), 0, dp(20), 0);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, dp(54));
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        header.addView(helpButton, buttonParams);

        // 昵称
        nickname = PrizeCard.createGravityTextView(context, "", 0xFF191B1F,
                Gravity.LEFT, false, dp(32));
        nickname.setSingleLine();
        RelativeLayout.LayoutParams nicknameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nicknameParams.rightMargin = dp(20);
        nicknameParams.leftMargin = dp(20);
        nicknameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Together with RIGHT_OF, this keeps the nickname between the avatar frame and the help
        // button, and setSingleLine holds long names to one line.
        nicknameParams.addRule(RelativeLayout.LEFT_OF, helpButton.getId());
        nicknameParams.addRule(RelativeLayout.RIGHT_OF, combination.getId());
        header.addView(nickname, nicknameParams);

        // TAB栏
        tabBar = new LinearLayout(context);
        // Visibility comes from the same config flag that onInit reads to decide whether a second
        // page is added.
        tabBar.setVisibility(AuthState.getConfig().isTabEnabled() ? VISIBLE : GONE);
        tabBar.setBackgroundDrawable(DrawableUtils.strokeRoundRect(Color.WHITE, dp(30), dp(1), 0xFFC7C7C7));
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(dp(500), dp(60));
        barParams.bottomMargin = dp(20);
        barParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(tabBar, barParams);

        tabOne = PrizeCard.createPlainTextView(context, LocaleStrings.chooseSubAccountToEnter, Color.TRANSPARENT, dp(30));
        // Text colour and the outlined background change with the selected state; the empty state
        // set is added last because the first matching set wins.
        tabOne.setTextColor(PrizeCard.selectedColorList(0xFF3CD279, 0xFF3CD279, Color.GRAY));
        StateListDrawable bgOne = new StateListDrawable();
        bgOne.addState(new int[]{android.R.attr.state_selected}, DrawableUtils.strokeRoundRect(Color.WHITE, dp(30), dp(2), 0xFF3CD279));
        bgOne.addState(new int[]{}, DrawableUtils.roundRect(Color.TRANSPARENT, 0));
        tabOne.setBackgroundDrawable(bgOne);
        // Width 0 with weight 1 on both tabs splits the 500-wide bar evenly between them.
        LinearLayout.LayoutParams oneParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        oneParams.weight = 1;
        tabBar.addView(tabOne, oneParams);

        tabTwo = PrizeCard.createPlainTextView(context, LocaleStrings.mainAccountLogin, Color.TRANSPARENT, dp(30));
        tabTwo.setTextColor(PrizeCard.selectedColorList(0xFF3CD279, 0xFF3CD279, Color.GRAY));
        StateListDrawable bgTwo = new StateListDrawable();
        bgTwo.addState(new int[]{android.R.attr.state_selected}, DrawableUtils.strokeRoundRect(Color.WHITE, dp(30), dp(2), 0xFF3CD279));
        bgTwo.addState(new int[]{}, DrawableUtils.roundRect(Color.TRANSPARENT, 0));
        tabTwo.setBackgroundDrawable(bgTwo);
        LinearLayout.LayoutParams twoParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        twoParams.weight = 1;
        tabBar.addView(tabTwo, twoParams);

        pager = new ViewPager(context);
        // The pager takes all the space left below the tab bar.
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(pager, pagerParams);
    }

    protected final void onVisibilityChanged(boolean visible) {
    }

    @Override
    protected final void onInit(Context context) {
        // A null user leaves the header empty, but the pager is still set up.
        UserInfo user = CoreApi.getUserInfo();
        if (user != null) {
            nickname.setText(user.nickname);
            // Without an avatar URL the bundled float_icon is shown; otherwise the same icon is
            // passed to the loader as both placeholder and error image.
            if (TextUtils.isEmpty(user.avatarUrl)) {
                avatar.setImageDrawable(ResourceUtil.getDrawable("float_icon"));
            } else {
                ImageLoader.getInstance().load(avatar, user.avatarUrl,
                        ResourceUtil.getDrawable("float_icon"), ResourceUtil.getDrawable("float_icon"), null);
            }

            String resource = user.levelIconUrl;
            // These 70-sized params replace the ones from buildLayout, so only the gravity
            // changes, depending on whether a badge is present.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dp(70), dp(70));
            // With no badge, the avatar sits CENTER_VERTICAL and the nickname's left margin drops
            // to 0. With a badge, the avatar stays centred and the margin becomes 10. Either way
            // this replaces the 20 set in buildLayout.
            if (ShadowHookConfig.isNullOrEmpty(resource)) {
                levelIcon.setVisibility(View.GONE);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                ((RelativeLayout.LayoutParams) nickname.getLayoutParams()).leftMargin = 0;

            } else {
                levelIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().load(levelIcon, resource, null);
                layoutParams.gravity = Gravity.CENTER;
                ((RelativeLayout.LayoutParams) nickname.getLayoutParams()).leftMargin = dp(10);
            }
            avatar.setLayoutParams(layoutParams);
        }

        // With tabs enabled the pages are the account list plus LoginHintView; otherwise the list
        // is the only page.
        if (AuthState.getConfig().isTabEnabled()) {
            pager.setAdapter(new PageAdapter(new AccountListView(getContext(), this),
                    new LoginHintView(getContext(), this)));

        } else {
            pager.setAdapter(new PageAdapter(new AccountListView(getContext(), this)));
        }
        // Marks the first tab as selected at start; the pager is not told to switch here.
        tabOne.setSelected(true);
    }

    @Override
    public final void onAccountSelected(LoginAccount account) {
        // This and the callback methods below hand each page event straight to the dialog
        // controller.
        controller.onLoginResult(account);
    }

    @Override
    public final void onRefresh() {
        controller.onAccountReady();
    }

    @Override
    public final void onClose() {
        controller.relogin();
    }

    @Override
    public final boolean isEditable() {
        // Returns false when there is no controller, otherwise whether the dialog is showing.
        return controller == null ? false : controller.isShowing();
    }

    @Override
    public final void onCancel() {
        if (controller != null) {
            // onCancel only dismisses the dialog, whereas onConfirm cancels the login through the
            // controller.
            controller.dismiss();
        }
    }

    @Override
    public final void onConfirm() {
        if (controller != null) {
            controller.cancelLogin();
        }
    }

    @Override
    public final void onClick(View v) {
        // The help button asks for confirmation first, and DialogCallback receives the answer.
        if (v == helpButton) {
            new ConfirmDialog(getContext()).showWithCancel(LocaleStrings.kindReminder, LocaleStrings.tryRelogin,
                    LocaleStrings.ok, LocaleStrings.cancel, new DialogCallback(this));

        } else if (v == tabOne) {
            // Tab clicks select page 0 or 1 directly; with tabs disabled the bar is hidden, so
            // index 1 cannot be reached this way.
            pager.setCurrentItem(0);
        } else if (v == tabTwo) {
            pager.setCurrentItem(1);
        }
    }

    @Override
    public final void proceed() {
        controller.onAccountReady();
    }

    @Override
    public final void switchTo(int index) {
        pager.setCurrentItem(index);
    }

    /**
     * Required by ItemCallback, but does nothing in this view.
     */
    @Override
    public final void loadAccounts() {

    }
}
