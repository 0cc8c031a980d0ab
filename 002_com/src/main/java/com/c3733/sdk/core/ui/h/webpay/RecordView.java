/*
 * Renders one record as a white rounded card with rows for creation time, price, title, id, status
 * and game name, plus a return button at the top right. The owning RecordListView passes itself
 * in; setStatus and bindRecord then fill the card. The button appears only if the status stored by
 * setStatus is 1 when bindRecord runs, so setStatus must be called first. Tapping the button opens
 * a confirmation TipDialog carrying a ConfirmCallback bound to this view. requestReturn sends the
 * bound record's id through AccountApi, and ReturnCallback later reloads the list via RefreshTask.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.TipDialog;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class RecordView extends BaseView2 {

    private TextView remarkView;
    private TextView remarkLabel;
    private TextView statusLabel;
    private TextView statusView;
    private TextView idView;
    private TextView timeLabel;
    private TextView titleLabel;
    private TextView titleView;
    private TextView priceLabel;
    private TextView priceView;
    private TextView actionButton;

    private TextView createTimeView;

    private RelativeLayout card;

    /**
     * The last non-null record given to bindRecord; until one is bound, requestReturn does
     * nothing.
     */
    PayRecord record;

    /**
     * Value stored by setStatus; bindRecord reads it to decide whether the return button is shown,
     * so the order of those two calls matters.
     */
    private int status;

    /**
     * Kept so RefreshTask can reload the list after a successful return; RefreshTask checks it for
     * null before use.
     */
    RecordListView listView;

    public RecordView(Context context, RecordListView listView) {
        super(context);
        this.listView = listView;
        setStatus(listView.type);
    }

    // 提交当前记录的请求，成功后刷新列表
    void requestReturn() {
        // With no bound record, neither the loading dialog nor the request is started.
        if (record != null) {
            // The dialog is shown before the asynchronous call; ReturnCallback dismisses it on
            // both failure and success.
            LoadingDialog.show();
            AccountApi.requestReturn(record.id, new ReturnCallback(this));
        }
    }

    @Override
    protected final void initExtra(Context context) {

    }

    @Override
    protected final void initViews(Context context) {
        // One value serves as the outer left, top and right padding and as the card's inner left
        // and top margins; the bottom padding is 0.
        int padding = getPixelWith750(40);
        setPadding(padding, padding, padding, 0);

        card = new RelativeLayout(context);
        card.setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE, getPixelWith750(24)));
        // The card fills the width and wraps its rows in height.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(card, params);
        //创建时间
        createTimeView = new TextView(context);
        // Ids are set because the RelativeLayout rules below place siblings by id: for example,
        // the price row goes BELOW this view and the button uses ALIGN_BOTTOM on it.
        createTimeView.setId(0x106);
        createTimeView.setTextColor(0xff909090);
        createTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.topMargin = padding;
        card.addView(createTimeView, params);

        //操作按钮
        actionButton = PrizeCard.createPlainTextView(context, LocaleStrings.cancelOrder, 0xff3cd279, getPixelWith750(22));
        // A ColorStateList uses the first state set that matches, so pressed is listed first:
        // pressed gives white, enabled gives green and the empty set catches the disabled case
        // with grey.
        actionButton.setTextColor(new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        }, new int[]{0xffffffff, 0xff3cd279, 0xff909090}));
        // The background follows the same states as the text colour: enabled gets a green stroked
        // rounded rect and anything else gets a grey filled one, matching
        // setEnabled(!record.closed) in bindRecord.
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_enabled}, DrawableUtils.createStrokeRoundRect(0xff3cd279, 0xff3cd279, getPixelWith750(8)));
        stateList.addState(new int[]{}, DrawableUtils.createRoundRect(0xffe4e4e4, getPixelWith750(8)));
        actionButton.setBackgroundDrawable(stateList);
        actionButton.setPadding(getPixelWith750(10), getPixelWith750(5), getPixelWith750(10), getPixelWith750(5));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.rightMargin = padding;
        // The button sits at the right edge and shares its bottom line with the creation time
        // text.
        params.addRule(ALIGN_BOTTOM, createTimeView.getId());
        card.addView(actionButton, params);
        // Hidden until bindRecord sees status 1.
        actionButton.setVisibility(GONE);

        //价格
        priceLabel = new TextView(context);
        priceLabel.setId(0x101);
        priceLabel.setText(LocaleStrings.paymentAmount + "：");
        priceLabel.setTextColor(0xff909090);
        priceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Each label is placed BELOW the row above it, and each value goes RIGHT_OF its label with
        // ALIGN_BOTTOM on it. The chain runs creation time, price, title, id, status, game name.
        params.addRule(BELOW, createTimeView.getId());
        params.topMargin = getPixelWith750(24);
        params.leftMargin = padding;
        card.addView(priceLabel, params);

        priceView = new TextView(context);
        priceView.setId(0x107);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        priceView.getPaint().setFakeBoldText(true);
        priceView.setTextColor(0xfffe6600);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_BOTTOM, priceLabel.getId());
        params.addRule(RIGHT_OF, priceLabel.getId());
        params.leftMargin = getPixelWith750(20);
        card.addView(priceView, params);

        titleLabel = new TextView(context);
        titleLabel.setId(0x102);
        titleLabel.setText(LocaleStrings.labelTitle);
        titleLabel.setGravity(Gravity.START);
        titleLabel.setTextColor(0xff909090);
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title row hangs below priceView; since priceView is bottom-aligned with priceLabel,
        // the rows still stack evenly.
        params.addRule(BELOW, priceView.getId());
        params.topMargin = getPixelWith750(24);
        params.leftMargin = padding;
        card.addView(titleLabel, params);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        titleView.setTextColor(Color.BLACK);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, titleLabel.getId());
        params.addRule(ALIGN_BOTTOM, titleLabel.getId());
        params.leftMargin = getPixelWith750(20);
        card.addView(titleView, params);

        timeLabel = new TextView(context);
        timeLabel.setId(0x103);
        // Despite its name, timeLabel shows LocaleStrings.orderNumberLabel and heads the row that idView
        // fills.
        timeLabel.setText(LocaleStrings.orderNumberLabel);
        timeLabel.setGravity(Gravity.START);
        timeLabel.setTextColor(0xff909090);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(BELOW, titleLabel.getId());
        params.topMargin = getPixelWith750(24);
        params.leftMargin = padding;
        card.addView(timeLabel, params);

        idView = new TextView(context);
        idView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        idView.setTextColor(Color.BLACK);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, timeLabel.getId());
        params.addRule(ALIGN_BOTTOM, timeLabel.getId());
        params.leftMargin = getPixelWith750(20);
        card.addView(idView, params);


        statusLabel = new TextView(context);
        statusLabel.setId(0x104);
        statusLabel.setText(LocaleStrings.paymentStatusLabel);
        statusLabel.setGravity(Gravity.START);
        statusLabel.setTextColor(0xff909090);
        statusLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(BELOW, timeLabel.getId());
        params.topMargin = getPixelWith750(24);
        params.leftMargin = padding;
        card.addView(statusLabel, params);

        statusView = new TextView(context);
        statusView.setId(0x105);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        statusView.setTextColor(Color.BLACK);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, statusLabel.getId());
        params.addRule(ALIGN_BOTTOM, statusLabel.getId());
        params.leftMargin = getPixelWith750(20);
        card.addView(statusView, params);

        remarkLabel = new TextView(context);
        // The label needs an id only so that remarkView's RIGHT_OF and ALIGN_BOTTOM rules can
        // refer to it; its hashCode is used as that id.
        remarkLabel.setId(remarkLabel.hashCode());
        remarkLabel.setText(LocaleStrings.labelGameName);
        remarkLabel.setGravity(Gravity.START);
        remarkLabel.setTextColor(0xff909090);
        remarkLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(BELOW, statusLabel.getId());
        params.topMargin = getPixelWith750(24);
        // The card wraps its content, so this bottom margin on the last row is the card's bottom
        // spacing.
        params.bottomMargin = getPixelWith750(30);
        params.leftMargin = padding;
        card.addView(remarkLabel, params);

        remarkView = new TextView(context);
        remarkView.setId(0x105);
        remarkView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(24));
        remarkView.setTextColor(Color.BLACK);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RIGHT_OF, remarkLabel.getId());
        params.leftMargin = getPixelWith750(20);
        params.addRule(ALIGN_BOTTOM, remarkLabel.getId());
        card.addView(remarkView, params);
    }

    @Override
    protected final void setupListeners() {
        // One listener serves the view; onClick tells the button apart by reference.
        actionButton.setOnClickListener(this);
    }

    /**
     * Maps 1, 2 and 3 to pending, finished and failed, with red for 1 and 3 and black for 2. Any
     * other value is still stored, but the text and colour from earlier stay unchanged:
     * setStatus(5) after setStatus(2) keeps "finished" in black.
     */
    public final void setStatus(int status) {
        this.status = status;
        switch (status) {
            case 1:
                statusView.setText(LocaleStrings.unpaid);
                statusView.setTextColor(0xffed4250);
                break;
            case 2:
                statusView.setText(LocaleStrings.paymentSuccess);
                statusView.setTextColor(0xff000000);
                break;
            case 3:
                statusView.setText(LocaleStrings.paymentFailed);
                statusView.setTextColor(0xffed4250);
                break;
        }
    }

    public final void bindRecord(PayRecord record) {
        // A null record is ignored entirely, and the previously bound content stays on screen.
        if (record != null) {
            this.record = record;
            // The price string is shown as given after a "¥ " prefix, so "6.00" becomes "¥ 6.00".
            priceView.setText("¥ " + record.price);
            // Besides the ShadowHookConfig.isNullOrEmpty check, the literal string "null" in any letter case, such as "NULL",
            // also shows LocaleStrings.unknownLabel.
            titleView.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(record.title) || "null".equalsIgnoreCase(record.title) ? LocaleStrings.unknownLabel : record.title);
            idView.setText(record.id);

            // createTime must be a whole number of seconds: Long.parseLong throws on other text,
            // and nothing here catches it. It is multiplied by 1000 to get milliseconds, so 1500
            // becomes 1500000.
            long timestamp = Long.parseLong(record.createTime);
            createTimeView.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.formatDate(timestamp * 1000L, "yyyy-MM-dd HH:mm:ss"));
            remarkView.setText(com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(record.remark) ? LocaleStrings.unknownGame : record.remark);
            // Only a pending record gets the button. A closed record shows a disabled "returned"
            // button, and its status text becomes statusClosed, overriding what setStatus wrote.
            // An open record shows an enabled return button and the pending text.
            if (status == 1) {
                actionButton.setVisibility(VISIBLE);
                actionButton.setEnabled(!record.closed);
                actionButton.setText(record.closed ? LocaleStrings.canceled : LocaleStrings.cancelOrder);
                statusView.setText(record.closed ? LocaleStrings.canceled : LocaleStrings.unpaid);
            }

        }
    }

    @Override
    public final void onClick(View v) {
        // Returns without doing anything when isFastClick reports true, so repeated taps open no
        // extra dialogs.
        if (isFastClick()) return;
        if (v == actionButton) {
            // A new dialog is built on each tap; its confirm action goes through a ConfirmCallback
            // holding this RecordView.
            TipDialog helper = new TipDialog(getContext());
            helper.showDialog(LocaleStrings.kindReminder,
                    LocaleStrings.confirmCancelOrder, LocaleStrings.confirm, LocaleStrings.cancel, new ConfirmCallback(this));
        }
    }
}
