/*
 * Builds a fixed-width privacy consent card and turns its two button taps into ItemCallback calls.
 * createContentView assembles a white rounded vertical column and hands it back to BaseDialogView;
 * the column holds a title, body text, a checkable agreement line and a row of two equal-width
 * buttons. Both buttons report to onClick, which tells them apart by comparing the clicked view
 * with the stored fields. Reject reports onResult(0) and accept reports onAccept, and each then
 * dismisses the dialog. Those fields are set in createContentView, so that method must have run
 * before any click arrives.
 */
package com.c3733.sdk.core.ui.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.ItemCallback;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.CheckableTextView;
import com.c3733.sdk.core.widget.dialog.BaseDialogView;

/**
 * 隐私政策弹框
 */
@SuppressLint("ResourceAsColor")
public final class PrivacyDialog extends BaseDialogView implements View.OnClickListener {

    private LinearLayout contentLayout;  // 弹框主容器
    private TextView rejectButton;       // 拒绝按钮
    private TextView acceptButton;       // 同意按钮
    private CheckableTextView agreeCheckBox;  // 勾选框

    /**
     * May be null; onClick then skips every callback but still dismisses the dialog.
     */
    private ItemCallback listener;       // 回调

    public PrivacyDialog(Context context, ItemCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View createContentView(Context context) {
        // One fixed width for the whole card; every child below either matches this width or wraps
        // its content.
        int display_width = scalePixels(640);
        setWidth(display_width); // 固定宽度

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundDrawable(DrawableUtils.createSolidRoundRect(Color.WHITE, scalePixels(24)));

        // 标题
        TextView textTitle = PrizeCard.createGravityTextView(context,
                LocaleStrings.privacyPolicy, 0xFF000000, Gravity.CENTER, true, scalePixels(32));
        // The title gets a fixed row height of 107 scaled units whatever the length of its text.
        contentLayout.addView(textTitle, ViewGroup.LayoutParams.MATCH_PARENT, scalePixels(107));

        // 内容
        TextView textContent = PrizeCard.createPlainTextView(context,
                LocaleStrings.privacyBody, 0xFF757575, scalePixels(30));
        // Body text is left-aligned, with extra line spacing and wide side padding, and its height
        // follows its text because it is added with WRAP_CONTENT.
        textContent.setGravity(Gravity.LEFT);
        textContent.setLineSpacing(scalePixels(10), 1);
        textContent.setPadding(scalePixels(50), scalePixels(20), scalePixels(50), scalePixels(50));
        contentLayout.addView(textContent,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 勾选框
        agreeCheckBox = new CheckableTextView(context);
        agreeCheckBox.setText(LocaleStrings.agree);
        agreeCheckBox.setPadding(scalePixels(50), 0, 0, scalePixels(35));
        agreeCheckBox.setTextColor(0xFF666666);
        // Starts unselected on every build; the accept path reads isSelected() from this same
        // instance.
        agreeCheckBox.setSelected(false);
        contentLayout.addView(agreeCheckBox, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 底部按钮区域
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These side margins of 30, plus each button's own 20, put the buttons 50 units from the
        // card edges and 40 units apart.
        buttonLayoutParams.setMargins(scalePixels(30), 0, scalePixels(30), scalePixels(40));
        contentLayout.addView(buttonLayout, buttonLayoutParams);

        // 同意按钮
        acceptButton = PrizeCard.createOutlineButton(context,
                scalePixels(12), LocaleStrings.agreeAndEnter, DimenUtils.toPx(30));
        // A width of 0 with weight 1 makes the row split its width evenly between the two buttons;
        // accept is added first, so it sits on the left.
        LinearLayout.LayoutParams lpRefuse = new LinearLayout.LayoutParams(
                0, scalePixels(80));
        lpRefuse.weight = 1;
        lpRefuse.setMargins(scalePixels(20), 0, scalePixels(20), 0);
        buttonLayout.addView(acceptButton, lpRefuse);

        // 拒绝按钮
        rejectButton = PrizeCard.createSolidButton(context,
                scalePixels(12), LocaleStrings.disagree, DimenUtils.toPx(30));
        // Uses the same weight and margins as the first button, so both stay the same size
        // whatever their labels.
        LinearLayout.LayoutParams lpAgree = new LinearLayout.LayoutParams(
                0, scalePixels(80));
        lpAgree.weight = 1;
        lpAgree.setMargins(scalePixels(20), 0, scalePixels(20), 0);
        buttonLayout.addView(rejectButton, lpAgree);

        // 绑定点击事件
        acceptButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);

        return contentLayout;
    }

    @Override
    public void onClick(View v) {
        // Reject reports the fixed code 0 through switchTo rather than through a separate method.
        if (v == rejectButton) {
            if (listener != null) {
                listener.switchTo(0);
            }
            // Dismissal happens whether or not a listener was supplied.
            dismiss();
        } else if (v == acceptButton) {
            if (listener != null) {
                if(agreeCheckBox.isSelected()){
                    AuthState.setPrivacyAgreed(true);
                }
                // proceed is only called when a listener exists; the dismiss below runs in both
                // cases.
                listener.proceed();
            }
            dismiss();
        }
    }
}
