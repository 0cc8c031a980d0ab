/*
 * One row of the gift list: a rounded row holding a text column and an action button. buildLayout
 * hands the work to GiftItemRowFactory and GiftButtonFactory, which assign titleText, subtitleText
 * and actionButton on this view, so those fields are null until buildLayout has run. bind fills
 * them from a CardInfo and styles the button by its received flag. A tap on the row tells the
 * adapter's clickListener and switches the button to the received style.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ViewBuilder;
import com.c3733.sdk.core.helper.ViewUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;

@SuppressLint({"ResourceAsColor"})
public final class GiftItemView extends BaseView {
    TextView titleText;
    TextView subtitleText;
    TextView actionButton;
    private CardInfo gift;
    private GiftListAdapter adapter;

    public GiftItemView(Context context, GiftListAdapter giftListAdapter) {
        super(context);
        this.adapter = giftListAdapter;
    }

    // Lets the row factory use the protected dp conversion.
    int toPixels(float value) {
        return dpToPx(value);
    }

    @Override
    protected final void bindListeners() {
        setOnClickListener(this);
    }

    @Override
    protected final void buildLayout(Context context) {
        // The factories are passed in order, text column first and button second, which is the
        // order they appear in the row.
        LinearLayout row = ViewUtils.createLinearLayout(getContext(), 0, new ViewBuilder[]{new GiftItemRowFactory(this), new GiftButtonFactory(this)});
        row.setBackgroundDrawable(DrawableUtils.roundRect(-1, (float) scale(8)));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = scale(24);
        layoutParams.rightMargin = scale(24);
        addView(row, layoutParams);
    }

    public final void bind(CardInfo cardInfo) {
        if (cardInfo != null) {
            this.gift = cardInfo;
            this.titleText.setText(cardInfo.title);
            // cardPass is put into giftCodeFormat with String.format and the result is parsed as
            // HTML, so the format string can carry markup.
            this.subtitleText.setText(Html.fromHtml(String.format(LocaleStrings.giftCodeHtml, new Object[]{cardInfo.cardPass})));
            Drawable background;
            // Received gifts get an outlined button with matching text colour, and the rest get a
            // filled button with text colour -1. These are the same two styles that onClick and
            // GiftButtonFactory apply.
            if (cardInfo.received) {
                background = DrawableUtils.strokeRoundRect(-1, (float) scale(52), scale(2), -13910392);
            } else {
                background = DrawableUtils.roundRect(-14889324, (float) scale(52));
            }
            this.actionButton.setBackgroundDrawable(background);
            this.actionButton.setTextColor(cardInfo.received ? -13910392 : -1);
        }
    }

    @Override
    protected final void onLoad(Context context) {
    }

    @Override
    public final void onClick(View view) {
        if (this == view) {
            if (this.adapter != null) {
                GiftListAdapter giftListAdapter = this.adapter;
                CardInfo cardInfo = this.gift;
                if (giftListAdapter.clickListener != null) {
                    giftListAdapter.clickListener.onItemSelected(cardInfo);
                }
            }
            // The row marks its gift received and restyles the button right after notifying the
            // listener. This changes the CardInfo in the shared list, so a later bind keeps the
            // outlined style.
            this.gift.received = true;
            Drawable background = DrawableUtils.strokeRoundRect(-1, (float) scale(52), scale(2), -13910392);
            this.actionButton.setBackgroundDrawable(background);
            this.actionButton.setTextColor(-13910392);
        }
    }
}
