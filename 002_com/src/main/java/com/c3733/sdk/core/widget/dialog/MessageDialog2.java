/*
 * Shows a white card with a title, a message and a confirm button, with a close icon placed below
 * the card, inside a non-cancelable full-screen CutoutDialog 540 wide. setContent fills in the
 * texts and stores an ItemCallback. Confirm dismisses and runs the callback; close only dismisses.
 * Focus gains after the first one are forwarded to the host Activity.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.callback.ItemCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class MessageDialog2 extends BaseView {

    private Dialog dialog;
    /**
     * Stays true until the first focus change of any kind.
     */
    private boolean firstFocus = true;
    private ImageView closeButton;
    private TextView titleView, messageView, confirmButton;
    /**
     * May be null, in which case confirm only dismisses.
     */
    private ItemCallback listener;

    public MessageDialog2(Context context) {
        super(context);
    }

    /**
     * The text views are assigned in createContentView, so this must be called after it. When the
     * check returns true, the view keeps its previous text, which starts empty. Returns this so
     * the call can chain into show().
     */
    public final MessageDialog2 setContent(String title, String message, ItemCallback listener) {
        this.listener = listener;
        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(title)) {
            titleView.setText(title);
        }
        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(message)) {
            messageView.setText(message);
        }
        return this;
    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void createContentView(Context context) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundDrawable(DrawableUtils.roundRect(Color.WHITE, px(32)));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mainLayout, layoutParams);
        closeButton = PrizeCard.createBitmapImageView(context, "ic_exit_bottom_close");
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = px(10);
        // The 30 padding on every side enlarges the tap area around the icon beyond its bitmap.
        int p = px(30);
        closeButton.setPadding(p, p, p, p);
        // Added to this view, not to mainLayout, so it sits below the card, centred by this view's
        // CENTER gravity.
        addView(closeButton, layoutParams);
        // 标题
        titleView = PrizeCard.createGravityTextView(context, "",
                0xFF191B1F, Gravity.CENTER, true, px(32));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = px(36);
        layoutParams.rightMargin = px(36);
        layoutParams.topMargin = px(56);
        mainLayout.addView(titleView, layoutParams);
        // 内容
        messageView = PrizeCard.createGravityTextView(context, "",
                0xFF60666C, Gravity.CENTER, true, px(28));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = px(36);
        layoutParams.rightMargin = px(36);
        layoutParams.topMargin = px(56);
        mainLayout.addView(messageView, layoutParams);

        // A TextView with a rounded green background serves as the confirm button.
        confirmButton = PrizeCard.createGravityTextView(context, LocaleStrings.gotIt,
                Color.WHITE, Gravity.CENTER, true, px(28));
        confirmButton.setBackgroundDrawable(DrawableUtils.roundRect(0xFF1CCE94, px(58)));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, px(80));
        layoutParams.leftMargin = layoutParams.rightMargin = px(62);
        layoutParams.topMargin = px(52);
        layoutParams.bottomMargin = px(36);
        mainLayout.addView(confirmButton, layoutParams);
    }

    public void show() {
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(false);
            dialog.show();
            int width = px(540);
            dialog.setContentView(this, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置window属性
            Window window = dialog.getWindow();
            //全屏设置，隐藏窗口所有装饰
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else
            dialog.show();
    }

    @Override
    protected void onPrepare(Context context) {

    }

    @Override
    protected void applyTheme(Context context) {
        context.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onClick(View view) {
        // Every click dismisses first. Only confirm then calls the listener, if one is set.
        dialog.dismiss();
        if (view != closeButton) {
            if (view != confirmButton)
                return;
            if (listener != null)
                listener.onCallback();
        }
        dialog.dismiss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // 首次获得焦点之后，再把获得焦点通知给宿主Activity
        if (!firstFocus && hasWindowFocus)
            ((Activity) getContext()).onWindowFocusChanged(true);
        // Cleared after the first call whether focus was gained or lost, so only that first event
        // is not forwarded.
        firstFocus = false;
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
