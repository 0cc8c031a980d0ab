/*
 * Builds a white rounded card and shows it in a non-cancelable, full-screen CutoutDialog. The card
 * holds a title, a prompt message, an app row with icon, title and subtitle, and a cancel and a
 * confirm button. Cancel only dismisses. Confirm dismisses and then opens the stored url through
 * AppUtils.openLink. Because setCancelable(false) stops back from closing the dialog, the key
 * listener dismisses on a back key down itself.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class PromptDialog extends BaseView implements DialogInterface.OnKeyListener {

    private Dialog dialog;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Stays null when the one-argument constructor is used, and confirm passes it to openLink
     * unchanged.
     */
    private String url;

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void bindListeners() {
        // The buttons are assigned only in createContentView, so that method must have run before
        // this one. Clicks on both buttons route to onClick.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void createContentView(Context context) {
        setBackgroundDrawable(DrawableUtils.roundRect(Color.WHITE, px(24)));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 标题
        TextView textView = PrizeCard.createGravityTextView(context, LocaleStrings.kindReminder,
                0xFF191B1F, Gravity.CENTER, true, px(32));
        // The title and message wrap their content, and the container's CENTER_HORIZONTAL gravity
        // centres them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = px(56);
        addView(textView, layoutParams);
        // 内容
        textView = PrizeCard.createGravityTextView(context, LocaleStrings.downloadGameBoxPrompt,
                0xFF60666C, Gravity.CENTER, false, px(28));
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = px(40);
        layoutParams.leftMargin = layoutParams.rightMargin = px(36);
        addView(textView, layoutParams);
        // 图文
        RelativeLayout imgRl = new RelativeLayout(context);
        imgRl.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF7F8FA, px(16)));
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, px(128));
        layoutParams.topMargin = px(20);
        layoutParams.leftMargin = layoutParams.rightMargin = px(48);
        addView(imgRl, layoutParams);
        {
            // The title and subtitle rules below anchor to this view's id, so their placement
            // depends on the view having one.
            ImageView imageView = PrizeCard.createScaledImageView(context, "ic_3733_launcher");
            RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(px(88), px(88));
            relLayoutParams.leftMargin = px(20);
            relLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imgRl.addView(imageView, relLayoutParams);
            // 标题
            TextView title = PrizeCard.createGravityTextView(context, LocaleStrings.gameBoxName,
                    0xFF191B1F, Gravity.CENTER, true, px(28));
            relLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relLayoutParams.leftMargin = px(16);
            relLayoutParams.topMargin = px(8);
            // The title is aligned to the icon's top and the subtitle to its bottom, so together
            // they span the icon's height to its right.
            relLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            relLayoutParams.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());
            imgRl.addView(title, relLayoutParams);
            // 副标题
            TextView subTitle = PrizeCard.createGravityTextView(context, LocaleStrings.gameBoxSlogan,
                    0xFF93999F, Gravity.CENTER, true, px(20));
            // Truncates a long subtitle with an ellipsis on one line, so it cannot wrap and grow
            // past the icon's bottom.
            subTitle.setSingleLine();
            subTitle.setEllipsize(TextUtils.TruncateAt.END);
            relLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relLayoutParams.leftMargin = px(16);
            relLayoutParams.rightMargin = px(10);
            relLayoutParams.bottomMargin = px(6);
            relLayoutParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
            relLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, imageView.getId());
            imgRl.addView(subTitle, relLayoutParams);
        }
        // 按钮
        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = px(36);
        layoutParams.bottomMargin = px(52);
        layoutParams.leftMargin = layoutParams.rightMargin = px(60);
        addView(buttonsLayout, layoutParams);
        {
            cancelButton = PrizeCard.createAccentButton(context, px(58),
                    LocaleStrings.cancel, DimenUtils.dp(26));
            cancelButton.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF7F8FA, px(58)));
            // Width 0 with weight 1 on both buttons splits the row evenly once each button's inner
            // 20 margin is taken out.
            layoutParams = new LayoutParams(0, px(68));
            layoutParams.weight = 1;
            layoutParams.rightMargin = px(20);
            buttonsLayout.addView(cancelButton, layoutParams);
            confirmButton = PrizeCard.createSolidButton(context, px(58),
                    LocaleStrings.confirm, DimenUtils.dp(26));
            confirmButton.setBackgroundDrawable(DrawableUtils.roundRect(0xFF1CCE94, px(58)));
            layoutParams = new LayoutParams(0, px(68));
            layoutParams.weight = 1;
            layoutParams.leftMargin = px(20);
            buttonsLayout.addView(confirmButton, layoutParams);
        }
    }

    /**
     * The dialog is built only on the first call. Later calls show it again with this view still
     * attached, and the window flags are not re-applied.
     */
    public void show() {
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(false);
            dialog.setOnKeyListener(this);
            dialog.show();
            int width = px(600);
            // Sets a fixed width of 600 in px units and lets the height follow the content.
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
        // Applies a full-screen theme with no title bar to the context this view was created with.
        context.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onClick(View view) {
        // Matches by reference against the two button fields. Clicks on any other view do nothing.
        if (view == cancelButton) {
            dialog.dismiss();
        } else if (view == confirmButton) {
            dialog.dismiss();
            AppUtils.openLink(getContext(), url);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isDown = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            isDown = true;
        }
        return isDown;
    }

}
