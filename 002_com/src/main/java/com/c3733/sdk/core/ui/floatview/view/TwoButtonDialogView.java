/*
 * Builds a vertical card with rounded corners and elevation, holding a title and a row of two
 * equally wide buttons, and passes button clicks to a TwoButtonListener. bindListeners and
 * hideSecondButton work on the buttons that createViews creates, so createViews has to run first.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public final class TwoButtonDialogView extends BaseView {
    private TextView confirmButton;
    private TextView cancelButton;
    private TwoButtonListener listener;

    public TwoButtonDialogView(Context context) {
        super(context);
    }

    @Override
    protected final void bindListeners() {
        // Both buttons exist only after createViews, so calling this earlier would throw.
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    @TargetApi(21)
    protected final void createViews(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        // The corner radius is dp(24).
        this.setBackgroundDrawable(DrawableUtils.createRoundRect(-1, (float) this.dp(24)));
        // setElevation needs API 21, which is why the method carries the TargetApi annotation.
        this.setElevation(5.0F);
        TextView titleText = PrizeCard.createPlainTextView(
                context, LocaleStrings.webPageLoadFailed,
                -9079435, this.dp(28));
        titleText.setPadding(this.dp(40), this.dp(40), this.dp(40), this.dp(40));
        this.addView(titleText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout btnContainer = new LinearLayout(context);
        btnContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The row spans the card width minus dp(40) on each side.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        containerParams.bottomMargin = this.dp(40);
        containerParams.leftMargin = this.dp(40);
        containerParams.rightMargin = this.dp(40);
        this.addView(btnContainer, containerParams);
        this.confirmButton = PrizeCard.createSolidButton(context, this.dp(12), LocaleStrings.reload,
                DimenUtils.sp(26));
        // Width 0 with weight 1 splits the row evenly, and the margins of dp(20) on each button
        // leave a gap of twice that between them. Example: if the row is 600 px and dp(20) is 20
        // px, each button gets (600 - 80) / 2 = 260 px.
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, this.dp(64));
        confirmParams.weight = 1.0F;
        confirmParams.leftMargin = this.dp(20);
        confirmParams.rightMargin = this.dp(20);
        btnContainer.addView(this.confirmButton, confirmParams);
        this.cancelButton = PrizeCard.createAccentButton(context, this.dp(12), LocaleStrings.closePage,
                DimenUtils.sp(26));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, this.dp(64));
        cancelParams.weight = 1.0F;
        cancelParams.leftMargin = this.dp(20);
        cancelParams.rightMargin = this.dp(20);
        btnContainer.addView(this.cancelButton, cancelParams);
    }

    public final void setListener(TwoButtonListener listener) {
        this.listener = listener;
    }

    public final void hideSecondButton() {
        // A GONE button takes no space, so the remaining weighted button widens to fill the row.
        // The null check covers calls made before createViews.
        if (this.cancelButton != null) {
            this.cancelButton.setVisibility(View.GONE);
        }

    }

    @Override
    protected final void initData(Context context) {
    }

    @Override
    public final void onClick(View v) {
        // Clicks are dropped while no listener is set, and views other than the two buttons are
        // ignored.
        if (this.listener != null) {
            if (v == this.confirmButton) {
                this.listener.onRetry();
            } else if (v == this.cancelButton) {
                this.listener.onClose();
            }
        }

    }
}
