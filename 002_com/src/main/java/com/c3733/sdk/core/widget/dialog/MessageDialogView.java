/*
 * Builds a notice dialog body: a rounded white panel with an announcement title, a scrollable
 * message and a confirm button that dismisses the DialogWrapper. setMessage fills the text and
 * returns this for chaining. showDialog creates the wrapper once and hands this view to it.
 */
package com.c3733.sdk.core.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

public final class MessageDialogView extends BaseView2 {

    private TextView titleView;

    private TextView messageView;

    private Button confirmButton;

    private LinearLayout contentLayout;

    private DialogWrapper dialog;

    public MessageDialogView(Context context) {
        super(context);
    }

    @Override
    protected final void initListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected final void initViews(Context context) {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // All sizes derive from this 5 dp value: margins are twice it, and the title and button
        // heights are six times it. If dpToPx(5) gives 10 px, the margins are 20 px and both
        // heights are 60 px.
        final int padding = DimenUtils.dpToPx(5);
        contentLayout.setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE, padding));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = padding << 1;
        layoutParams.topMargin = padding << 1;
        layoutParams.rightMargin = padding << 1;
        layoutParams.bottomMargin = padding << 1;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentLayout, layoutParams);

        titleView = new TextView(context);
        titleView.setText(LocaleStrings.announcement);
        titleView.setTextSize(14);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 6);
        contentLayout.addView(titleView, lp1);

        ScrollView sv = new ScrollView(context);
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This bottom margin equals the confirm button's height, six times padding.
        lp4.bottomMargin = padding * 6;
        contentLayout.addView(sv, lp4);

        messageView = new TextView(context);
        messageView.setTextSize(10);
        messageView.setTextColor(Color.DKGRAY);
        sv.addView(messageView);

        confirmButton = PrizeCard.createDefaultButton(context, LocaleStrings.confirm);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 6);
        contentLayout.addView(confirmButton, lp3);
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    public final void onClick(View v) {
        // The dialog check covers clicks that arrive before showDialog has created the wrapper.
        if (v == confirmButton && dialog != null) {
            dialog.dismiss();
        }
    }

    public final MessageDialogView setMessage(String msg){
        // Writes straight to messageView, which initViews creates; returning this allows chaining
        // into showDialog.
        messageView.setText(msg);
        return this;
    }

    public final void showDialog(){
        if(dialog == null) {
            // The wrapper is built once and reused; setContentView is repeated on every call.
            dialog = new DialogWrapper(getContext());
        }
        dialog.setContentView(this);
    }
}
