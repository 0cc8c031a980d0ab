/*
 * Shows one FilterItem as a white rounded card, with a column of title, subtitle and tag on the
 * left and an action button on the right. ItemRowFactory and ActionButtonFactory create the column
 * and the button and write them into this view's package-visible fields. Those fields are
 * therefore null until initViews has run, and setListeners needs them set. bindItem fills the
 * texts and picks the button label and style. onClick forwards taps on the button or on the text
 * column to the OnItemActionListener.
 */
package com.c3733.sdk.core.ui.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewUtils;
import com.c3733.sdk.core.res.LocaleStrings;

/**
 * <div>描述: 条目视图，含标题、副标题、标签和操作按钮
 */
public final class RebateItemView extends BaseView2 {

    /**
     * These fields are assigned by the factory classes during initViews, not in this class.
     */
    TextView subtitleView;
    TextView tagView;
    TextView titleView;
    TextView actionButton;
    LinearLayout buttonRow;

    /**
     * While this is null, every tap is ignored.
     */
    private OnItemActionListener listener;

    public RebateItemView(Context context) {
        super(context);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initViews(Context context) {
        LinearLayout mainLayout = ViewUtils.createLinearLayout(context, LinearLayout.HORIZONTAL,
                new ViewFactory[]{new ItemRowFactory(this, context), new ActionButtonFactory(this, context)});
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Only the empty state set is added, so the white rounded background is used in every
        // state.
        StateListDrawable backgroundDrawable = new StateListDrawable();
        backgroundDrawable.addState(new int[0],
                DrawableUtils.createColorRoundDrawable(Color.WHITE, (float) getPixelWith750(16)));
        mainLayout.setBackgroundDrawable(backgroundDrawable);
        mainLayout.setPadding(getPixelWith750(24), getPixelWith750(40), getPixelWith750(24),
                getPixelWith750(38));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins make the rounded card float inside the row, with 12-unit gaps between
        // stacked items.
        layoutParams.rightMargin = getPixelWith750(24);
        layoutParams.leftMargin = getPixelWith750(24);
        layoutParams.topMargin = getPixelWith750(12);
        layoutParams.bottomMargin = getPixelWith750(12);
        addView(mainLayout, layoutParams);
    }

    @Override
    protected void setListeners() {
        actionButton.setOnClickListener(this);
        buttonRow.setOnClickListener(this);
    }

    @Override
    protected void initData(Context context) {

    }

    public void setActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps are dropped while isLoading() returns true or no listener has been set.
        if (isLoading() || listener == null) {
            return;
        }
        if (view == actionButton) {
            listener.onPrimaryClick();
        } else if (view == buttonRow) {
            listener.onSecondaryClick();
        }
    }

    private FilterItem item;

    public void bindItem(FilterItem item) {
        // A null item hides the card and keeps the previous item and texts; a later item shows it
        // again.
        if (item == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.item = item;
        titleView.setText(item.title);
        // An empty subtitle or tag hides its view, so no blank padded line is left behind.
        if (!TextUtils.isEmpty(item.subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(item.subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.tag)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(item.tag);
        } else {
            tagView.setVisibility(View.GONE);
        }
        // An ended item disables the button. Under the two-state style this switches it to the
        // colours for the non-enabled state.
        actionButton.setEnabled(!item.isEnded());
        // Text from the item's button wins. Without it, an ended item shows doneButtonText and any
        // other item shows claimButtonText.
        if (item.button != null && !TextUtils.isEmpty(item.button.text)) {
            actionButton.setText(item.button.text);
        } else {
            actionButton.setText(item.isEnded() ? LocaleStrings.doneButtonText :
                    LocaleStrings.claim);
        }
        if (item.button != null) {
            // Only style 4 selects the filled drawable. Any other style, or a missing button, gets
            // the two-state style.
            if (item.button.style == 4) {
                setButtonStyle(true);
            } else {
                setButtonStyle(false);
            }
        } else {
            setButtonStyle(false);
        }
    }

    @SuppressLint("ResourceAsColor")
    void setButtonStyle(boolean enabled) {
        // true gives a filled rounded drawable with white text in every state. false gives white
        // text on a 0xff1cce94 pill when enabled, and 0xff1cce94 text on a 0xffecfbf4 pill
        // otherwise. The enabled entries come first because state lists pick the first entry that
        // matches, and the empty state matches everything.
        if (enabled) {
            actionButton.setBackgroundDrawable(DrawableUtils.createFilledRoundDrawable(
                    getPixelWith750(12)));
            actionButton.setTextColor(Color.WHITE);
        } else {
            ColorStateList textColor = new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_enabled}, new int[0]},
                    new int[]{0xffffffff, 0xff1cce94});
            actionButton.setTextColor(textColor);
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_enabled},
                    DrawableUtils.createColorRoundDrawable(0xff1cce94, (float) getPixelWith750(28)));
            drawable.addState(new int[0],
                    DrawableUtils.createColorRoundDrawable(0xffecfbf4, (float) getPixelWith750(28)));
            actionButton.setBackgroundDrawable(drawable);
        }
    }

}
