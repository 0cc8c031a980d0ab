/*
 * Prompt that asks the user to grant floating-window permission, shown in a centered CutoutDialog.
 * The view builds a white rounded card holding a title, an explanation, a primary button and a
 * decline text. The button and the text get OpenPermissionListener and DeclinePermissionListener,
 * each constructed with this view, while the owning PermissionCallback is kept in a
 * package-visible field. The labels are fixed Chinese strings, not LocaleStrings, so they do not
 * change with locale.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

public final class FloatPermissionDialog extends BaseView {
    /**
     * Package-visible and null until the first show() creates it.
     */
    Dialog dialog;
    PermissionCallback owner;

    public FloatPermissionDialog(Context context, PermissionCallback owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    final protected void setupListeners() {

    }

    @Override
    protected final void setupViews(Context context) {
        // This view is a vertical LinearLayout that centers the card. The card's 60-unit side
        // padding keeps its texts and button away from the rounded edges.
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setPadding(scaleSize(60), 0, scaleSize(60), 0);
        contentLayout.setBackgroundDrawable(DrawableUtils.roundRect(-1, scaleSize(24)));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView titleView = PrizeCard.createLabel(context, "开启悬浮窗权限", -15131873, true, scaleSize(32));
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tp.topMargin = scaleSize(56);
        contentLayout.addView(titleView, tp);

        TextView descView = PrizeCard.createLabel(context, "开启权限后游戏小窗不会被后台清理,可持续运行", -13618117, false, scaleSize(28));
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dp.topMargin = scaleSize(56);
        contentLayout.addView(descView, dp);

        Button button = PrizeCard.createColorButton(context, -14889324, -14889324, -14889324, scaleSize(58), "立即前往");
        // This text size is in sp, unlike the scaled pixel sizes used elsewhere, so it follows the
        // system font scale.
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        button.setTextColor(-1);
        LinearLayout.LayoutParams bnp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scaleSize(80));
        bnp.topMargin = scaleSize(48);
        contentLayout.addView(button, bnp);
        // Clicks are handled by separate listener objects that receive this view, which is why
        // this class's own onClick is empty.
        button.setOnClickListener(new OpenPermissionListener(this));

        TextView textView = PrizeCard.createLabel(context, "放弃持续运行，暂不开启", -10459540, false, scaleSize(28));
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvparams.topMargin = scaleSize(40);
        tvparams.bottomMargin = scaleSize(40);
        contentLayout.addView(textView, tvparams);
        // The decline option is a plain clickable label, not a button.
        textView.setOnClickListener(new DeclinePermissionListener(this));
    }

    @Override
    protected final void setupData(Context context) {

    }

    @Override
    public final void onClick(View view) {

    }

    /**
     * The first call creates and configures the dialog, and later calls only reshow it. The
     * content width is the screen width minus 100 pixels, capped at
     * DimenUtils.getMaxDialogWidth(), then reduced by scaleSize(152). For example, on a 1080-pixel
     * screen with a larger cap, the width is 980 minus scaleSize(152).
     */
    public final void show() {
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(true);
            dialog.show();

            Context c = getContext();
            new DisplayMetrics();
            int width = Math.min(c.getResources().getDisplayMetrics().widthPixels - 100, DimenUtils.getMaxDialogWidth());

            dialog.setContentView(this, new LayoutParams(width - scaleSize(152), LayoutParams.WRAP_CONTENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setDimAmount(0.4F);
        } else {
            dialog.show();
        }
    }
}
