/*
 * Builds one card-style row of the welfare task list and fills it from a MissionItem: an icon on
 * the left, a title and reward line in the middle, and an action button on the right. buildLayout
 * creates the child views. bind is called by TaskExpandAdapter for each shown position, possibly
 * on a recycled row, and picks text and button style from the view type (0 and 2 share one layout,
 * 1 shows level rewards). bind ends by installing a TaskClickListener, whose claim callbacks reach
 * back through the adapter field to refresh the list.
 */
package com.c3733.sdk.core.ui.welfare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.network.image.ImageLoader;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.FloatPageHost;

public final class TaskItemView extends BaseView {
    /**
     * Kept so that ClaimRequestCallback and SignRequestCallback, which receive this row, can call
     * notifyDataSetChanged on the owning list after a successful claim.
     */
    final TaskExpandAdapter adapter;

    private ImageView icon;
    private TextView titleView;
    private LinearLayout rewardRow;
    private TextView coinView;
    private TextView xpView;
    private TextView actionButton;


    /**
     * Holds the item from the most recent bind call that had a non-null task.
     */
    private MissionItem task;

    public TaskItemView(Context context, TaskExpandAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected final void buildLayout(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        float radius = dpToPx(8);
        root.setBackgroundDrawable(DrawableUtils.roundRect(0xFFFFFFFF, radius));
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootParams.setMargins(scaleSize(24), scaleSize(10), scaleSize(24), scaleSize(10));
        addView(root, rootParams);

        // The button starts with the outline style and go label that bind uses for isFinish 0, so
        // a freshly built row already looks like an unstarted task.
        actionButton = PrizeCard.createTextView(context, LocaleStrings.goComplete, 0xFF30343B, Gravity.CENTER, true, dpToPx(12));
        actionButton.setBackgroundDrawable(DrawableUtils.strokeButton());
        actionButton.setTextColor(0xFF30343B);
        // Fixed scaled size of 136 by 56, right-aligned and centred vertically with a scaled right
        // margin of 24.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(scaleSize(136), scaleSize(56));
        buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = scaleSize(24);
        root.addView(actionButton, buttonParams);

        // Starts with the ic_no_data image on a light oval. bind replaces it through ImageLoader,
        // passing the same rounded placeholder for both drawable arguments.
        icon = PrizeCard.createImageView(context, "ic_no_data");
        int p = scaleSize(16);
        icon.setPadding(p, p, p, p);
        GradientDrawable nodata_bg = new GradientDrawable();
        nodata_bg.setShape(GradientDrawable.OVAL);
        nodata_bg.setColor(0xFFEFFBF9);
        icon.setBackgroundDrawable(nodata_bg);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(scaleSize(80), scaleSize(80));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin = scaleSize(24);
        root.addView(icon, iconParams);

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setOrientation(LinearLayout.VERTICAL);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        // RelativeLayout rules refer to views by id, so the column gets one. It uses its run-time
        // hashCode rather than a resource id.
        infoRow.setId(infoRow.hashCode());
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the column between the icon and the button, so a long title wraps instead of
        // running under the button.
        infoParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
        infoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        infoParams.addRule(RelativeLayout.LEFT_OF, actionButton.getId());
        infoParams.leftMargin = scaleSize(20);
        infoParams.topMargin = scaleSize(32);
        infoParams.bottomMargin = scaleSize(32);
        root.addView(infoRow, infoParams);

        // The title is cut off with an ellipsis after two lines.
        titleView = PrizeCard.createTextView(context, "", 0xFF30343B, Gravity.LEFT, true, scaleSize(28));
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoRow.addView(titleView, titleParams);

        rewardRow = new LinearLayout(context);
        rewardRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rewardRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardRowParams.topMargin = scaleSize(16);
        infoRow.addView(rewardRow, rewardRowParams);

        coinView = PrizeCard.createTextView(context, "", 0xFFFF7C0A, Gravity.CENTER, false, scaleSize(22));
        coinView.setCompoundDrawablePadding(scaleSize(6));
        // setCompoundDrawables draws a drawable inside its bounds, so the bounds are set to 24 by
        // 24 scaled here. bind sets them again whenever it swaps the icon.
        Drawable coinIcon = ResourceUtil.getDrawable("ic_earn_coin_coin");
        coinIcon.setBounds(0, 0, scaleSize(24), scaleSize(24));
        coinView.setCompoundDrawables(coinIcon, null, null, null);
        LinearLayout.LayoutParams coinParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardRow.addView(coinView, coinParams);

        xpView = PrizeCard.createTextView(context, "", 0xFF60666C, Gravity.CENTER, false, scaleSize(22));
        xpView.setCompoundDrawablePadding(scaleSize(6));
        Drawable xpIcon = ResourceUtil.getDrawable("ic_earn_coin_xp");
        xpIcon.setBounds(0, 0, scaleSize(24), scaleSize(24));
        xpView.setCompoundDrawables(xpIcon, null, null, null);
        LinearLayout.LayoutParams xpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap between the coin and xp labels. In type 1 the xp label is hidden and the coin label
        // stands alone.
        xpParams.leftMargin = scaleSize(20);
        rewardRow.addView(xpView, xpParams);
    }

    @Override
    protected final void onPostBuild(Context context) {

    }

    @Override
    protected final void setupListeners() {

    }

    @Override
    public final void onClick(View v) {

    }

    @SuppressLint({"DefaultLocale", "ResourceAsColor"})
    public final void bind(MissionItem task, int type, FloatPageHost callback) {
        // A null task hides the row and returns before any child view, field or listener is
        // touched.
        if (task == null) {
            this.setVisibility(View.GONE);
            return;
        }

        this.task = task;
        this.setVisibility(View.VISIBLE);

        float radius = dpToPx(6);
        // A rounded placeholder is made for each bind and shared by both image arguments of the
        // loader call.
        Drawable placeholder = DrawableUtils.roundRect(0xFFE5F0FF, radius);

        // Types 0 and 2 use the same display code and differ only in click handling. Type 1 uses
        // the level fields of MissionItem.
        switch (type) {
            case 0:
            case 2: {
                ImageLoader.getInstance().load(icon, task.sdkIcon, placeholder, placeholder, null);
                // The result of e on task.name picks an empty title or the name itself. The xp and
                // coin lines below follow the same pattern but add a leading plus.
                titleView.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(task.name) ? "" : task.name);

                xpView.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(task.exp) ? "" : "+" + task.exp);
                // Type 1 hides this label, so types 0 and 2 set it visible on every bind.
                xpView.setVisibility(View.VISIBLE);

                Drawable coinIcon;
                // The result of e on task.gold chooses the label. The coupon branch shows
                // task.coupon with no plus sign and the coupon icon. The gold branch shows "+" and
                // the gold value with the coin icon, replacing the icon set in buildLayout.
                if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(task.gold)) {
                    coinView.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(task.coupon) ? "" : task.coupon);
                    coinIcon = ResourceUtil.getDrawable("ic_earn_coin_coupon");
                } else {
                    coinView.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(task.gold) ? "" : "+" + task.gold);
                    coinIcon = ResourceUtil.getDrawable("ic_earn_coin_coin");
                }
                // The drawable is fetched fresh on each bind, so its bounds must be set again, or
                // the label shows no icon.
                coinIcon.setBounds(0, 0, scaleSize(24), scaleSize(24));
                coinView.setCompoundDrawables(coinIcon, null, null, null);

                // isFinish 0 shows the outline go button, 1 shows the green claim button and 2
                // shows the grey done button. Any other value leaves the style from the row's
                // earlier bind, since recycled rows keep their button state.
                switch (task.isFinish) {
                    case 0:
                        actionButton.setBackgroundDrawable(DrawableUtils.strokeButton());
                        actionButton.setTextColor(0xFF30343B);
                        actionButton.setText(LocaleStrings.goComplete);
                        break;
                    case 1:
                        actionButton.setBackgroundDrawable(DrawableUtils.solidButton(0xFF1CCE94, dpToPx(50)));
                        actionButton.setTextColor(0xFFFFFFFF);
                        actionButton.setText(LocaleStrings.claim);
                        break;
                    case 2:
                        actionButton.setBackgroundDrawable(DrawableUtils.grayButton());
                        actionButton.setTextColor(0xFFC7CCD1);
                        actionButton.setText(LocaleStrings.completed);
                        break;
                }
            }
            break;
            case 1:
            {
                ImageLoader.getInstance().load(icon, task.sdkIcon, placeholder, placeholder, null);
                // Example: name "Lv2", groupKey 3 and needValue 10 give the title
                // "Lv2(3/10)".
                String titleText = (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(task.name) ? "" : task.name) + "(" + task.groupKey + "/" + task.needValue + ")";
                titleView.setText(titleText);
                // The reward is shown as "+", then task.reward, then the levelRewardUnit string; a
                // reward of 50 gives "+50" and the unit.
                coinView.setText("+" + task.reward + LocaleStrings.gold);
                xpView.setVisibility(View.GONE);

                // A level reward already marked shown (SignRequestCallback sets this) is always
                // drawn as done, whatever the progress numbers.
                if (task.isShown()) {
                    actionButton.setBackgroundDrawable(DrawableUtils.grayButton());
                    actionButton.setTextColor(0xFFC7CCD1);
                    actionButton.setText(LocaleStrings.completed);
                } else {
                    // Example: 3 against 10 shows go, and 10 against 10 shows claim.
                    // TaskClickListener uses the same comparison for type 1 pay taps, so the
                    // button label and the click action agree.
                    if (task.getGroupNumber() >= task.getNeedValueNumber()) {
                        actionButton.setBackgroundDrawable(DrawableUtils.solidButton(0xFF1CCE94, dpToPx(50)));
                        actionButton.setTextColor(0xFFFFFFFF);
                        actionButton.setText(LocaleStrings.claim);
                    } else {
                        actionButton.setBackgroundDrawable(DrawableUtils.strokeButton());
                        actionButton.setTextColor(0xFF30343B);
                        actionButton.setText(LocaleStrings.goComplete);
                    }
                }
            }
            break;
        }

        // A new listener is installed on every bind. It captures the current task and type, so a
        // recycled row acts on the item it now shows.
        actionButton.setOnClickListener(new TaskClickListener(this, type, task, callback));
    }

}
