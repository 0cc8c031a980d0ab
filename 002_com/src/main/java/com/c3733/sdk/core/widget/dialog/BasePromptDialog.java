/*
 * Lays out a white rounded prompt card inside BaseDialog and stacks its parts with RelativeLayout
 * BELOW rules: a bold title from getTitle(), a one-pixel divider, a message line, the subclass
 * view from createContentView, and a cancel/confirm button row. Both buttons share one
 * ButtonClickListener, which calls onConfirm for the confirm button and onCancel for the other. By
 * default onCancel dismisses. Subclasses fill the message with setMessage and can shake the card
 * and show a toast through dismissAndOpen.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.utils.LightBroadcastManager;

@SuppressLint("ResourceAsColor")
public abstract class BasePromptDialog extends BaseDialog {

    /**
     * Field initializers run after BaseDialog's constructor returns, so context is already set
     * when this container is built.
     */
    private RelativeLayout container = new RelativeLayout(context);
    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    protected TextView confirmButton;
    private View.OnClickListener clickListener = new ButtonClickListener(this);

    public BasePromptDialog(Context context) {
        super(context);

        container.setPadding(0, 0, 0, DimenUtils.scale(40));
        container.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(Color.WHITE, DimenUtils.scale(24)));

        titleView = new TextView(context);
        // The id lets later siblings be placed BELOW the title.
        titleView.setId(titleView.hashCode());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(32));
        titleView.setTextColor(Color.BLACK);
        titleView.getPaint().setFakeBoldText(true);
        // getTitle() and createContentView() are called from this constructor before the
        // subclass's field initializers or constructor body run, so their implementations must not
        // rely on the subclass's own fields.
        titleView.setText(getTitle());
        titleView.setPadding(0, DimenUtils.scale(32), 0, DimenUtils.scale(38));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.addView(titleView, params);

        View view = new View(context);
        view.setBackgroundColor(0xffebebeb);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        params.addRule(RelativeLayout.BELOW, titleView.getId());
        container.addView(view, params);

        messageView = new TextView(context);
        messageView.setId(messageView.hashCode());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(26));
        messageView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        final int textColor = 0xff3cd279;
        messageView.setTextColor(textColor);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DimenUtils.scale(28);
        params.leftMargin = params.rightMargin = DimenUtils.scale(28);
        // Placed below the title, like the divider; its top margin keeps it clear of the one-pixel
        // line.
        params.addRule(RelativeLayout.BELOW, titleView.getId());
        container.addView(messageView, params);

        view = createContentView(context);
        // The subclass view sits between the message line and the buttons, and its id anchors the
        // button row below it.
        view.setId(view.hashCode());
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = DimenUtils.scale(28);
        params.topMargin = DimenUtils.scale(28);
        params.addRule(RelativeLayout.BELOW, messageView.getId());
        container.addView(view, params);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DimenUtils.scale(88));
        params.addRule(RelativeLayout.BELOW, view.getId());
        params.topMargin = DimenUtils.scale(32);
        params.leftMargin = params.rightMargin = DimenUtils.scale(28);
        container.addView(buttons, params);

        cancelButton = new TextView(context);
        cancelButton.setText(LocaleStrings.cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(32));
        cancelButton.setTextColor(0xff333333);
        cancelButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        cancelButton.setBackgroundDrawable(DrawableUtils.createStrokeDrawable(0xffd6d6d6, 0xffd6d6d6, DimenUtils.scale(12)));
        // Width 0 with weight 1 splits the row evenly between the two buttons; the 14-unit margins
        // on either side of the gap add up to 28.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params2.weight = 1;
        params2.rightMargin = DimenUtils.scale(14);
        buttons.addView(cancelButton, params2);

        confirmButton = new TextView(context);
        confirmButton.setText(LocaleStrings.ok);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(32));
        confirmButton.setBackgroundDrawable(DrawableUtils.createButtonDrawable(DimenUtils.scale(12)));
        params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params2.weight = 1;
        params2.leftMargin = DimenUtils.scale(14);
        buttons.addView(confirmButton, params2);

        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        // A clickable card consumes taps, so they do not reach the views beneath it.
        container.setClickable(true);

        addContentView(container, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public static String textOf(TextView view) {
        // Returns null for a null view; otherwise returns the current text as a String.
        return view == null ? null : view.getText().toString();
    }

    public static void sendAccountRefresh() {
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.3733sdk,account.refresh"));
    }

    public abstract String getTitle();

    public abstract View createContentView(Context context);

    /**
     * Called when the confirm button is tapped. The click listener does not dismiss, so an
     * implementation that should close the dialog must call dismiss() itself.
     */
    public abstract boolean onConfirm();

    protected final void setMessage(String message) {
        messageView.setText(message);
        // Besides setting the text, fixes messageView's height at DimenUtils.scale(60) instead of
        // wrapping its content.
        messageView.getLayoutParams().height = DimenUtils.scale(60);
    }

    public void onCancel() {
        dismiss();
    }

    public final void dismissAndOpen(String message) {
        // Shakes the card with MissionItem.shake and shows the message through
        // ShadowHookConfig.showToast.
        MissionItem.shake(container);
        ShadowHookConfig.showToast(message);
    }

    public final View getContainer() {
        return container;
    }
}
