/*
 * Shows a rounded white menu page with a back arrow in its header and three tappable rows below,
 * each with a right-pointing arrow. buildLayout creates the views and bindListeners attaches this
 * view as their click listener, so it needs the fields that buildLayout sets. onClick turns the
 * back arrow into Host.cancelLogin and the first row into Host.showAutoLogin. The second and third
 * rows both call AppUtils.showUpdateNotice.
 */
package com.c3733.sdk.core.ui.account2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 带返回按钮和三个选项的菜单页
 */
public class ExitMenuView extends BaseView {

    /**
     * Receives every navigation request from this page; set once in the constructor.
     */
    private Host listener;

    private ImageView backButton;
    private TextView firstItem;
    private TextView secondItem;
    private TextView thirdItem;

    public ExitMenuView(Host listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected final void onInit(Context context) {
    }

    @Override
    protected final void buildLayout(Context context) {
        setBackgroundDrawable(DrawableUtils.createRoundedDrawable(Color.WHITE, dp(12 * 2)));
        setOrientation(VERTICAL);

        // 头部
        RelativeLayout header = new RelativeLayout(getContext());
        // A width of -1 is MATCH_PARENT, so the title is centred across the whole header; the back
        // arrow added next lies over its left edge at the same dp(107) height.
        header.addView(PrizeCard.createGravityTextView(context, LocaleStrings.settings, Color.BLACK,
                Gravity.CENTER, true, dp(16 * 2)), -1, dp(54 * 2 - 1));

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        // With dp(28) of padding on each side, the tappable area is much wider than the arrow
        // image itself.
        backButton.setPadding(dp(14 * 2), dp(17 * 2), dp(14 * 2), dp(17 * 2));
        header.addView(backButton, dp((38) * 2 + 1), dp(54 * 2 - 1));
        header.setGravity(Gravity.CENTER_VERTICAL);
        addView(header);

        // 选项1
        firstItem = PrizeCard.createGravityTextView(context, LocaleStrings.relogin, Color.BLACK,
                Gravity.LEFT, false, dp(13 * 2));
        firstItem.setPadding(dp(19 * 2), dp(16 * 2), dp(19 * 2), dp(16 * 2));
        firstItem.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xffF2F2F2, dp(6 * 2)));
        // One Drawable instance is shared by all three rows. setCompoundDrawables draws it at the
        // bounds set here, dp(12) by dp(22), rather than at its intrinsic size.
        Drawable arrowIcon = ResourceUtil.getDrawable("ic_item_arrow");
        arrowIcon.setBounds(0, 0, dp(12), dp(22));
        firstItem.setCompoundDrawables(null, null, arrowIcon, null);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The first row sits dp(30) below the header and the next two dp(20) below the row above;
        // only the last has a bottom margin, dp(110).
        params.topMargin = dp(15 * 2);
        params.leftMargin = dp(22 * 2);
        params.rightMargin = dp(22 * 2);
        addView(firstItem, params);

        // 选项2
        secondItem = PrizeCard.createGravityTextView(context, LocaleStrings.announcement, Color.BLACK,
                Gravity.LEFT, false, dp(13 * 2));
        secondItem.setPadding(dp(19 * 2), dp(16 * 2), dp(19 * 2), dp(16 * 2));
        secondItem.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xffF2F2F2, dp(6 * 2)));
        secondItem.setCompoundDrawables(null, null, arrowIcon, null);
        LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params2.topMargin = dp(10 * 2);
        params2.leftMargin = dp(22 * 2);
        params2.rightMargin = dp(22 * 2);
        addView(secondItem, params2);

        // 选项3
        thirdItem = PrizeCard.createGravityTextView(context, LocaleStrings.gameAnnouncement, Color.BLACK,
                Gravity.LEFT, false, dp(13 * 2));
        thirdItem.setPadding(dp(19 * 2), dp(16 * 2), dp(19 * 2), dp(16 * 2));
        thirdItem.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xffF2F2F2, dp(6 * 2)));
        thirdItem.setCompoundDrawables(null, null, arrowIcon, null);
        LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params3.topMargin = dp(10 * 2);
        params3.leftMargin = dp(22 * 2);
        params3.rightMargin = dp(22 * 2);
        params3.bottomMargin = dp(55 * 2);
        addView(thirdItem, params3);
    }

    @Override
    protected final void bindListeners() {
        backButton.setOnClickListener(this);
        firstItem.setOnClickListener(this);
        secondItem.setOnClickListener(this);
        thirdItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view does nothing.
        if (v == backButton) {
            listener.cancelLogin();
        } else if (v == firstItem) {
            listener.showAutoLogin();
        } else if (v == secondItem || v == thirdItem) {
            AppUtils.showUpdateNotice();
        }
    }
}
