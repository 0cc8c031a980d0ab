/*
 * Shows a titled message card in a CutoutDialog and, on confirm, copies an optional link to the
 * clipboard before closing. createContentView builds the title, the HTML-rendered body and the
 * confirm button, and bindListeners routes that button to onClick. setContent swaps in the
 * caller's text. show creates the dialog once and reuses it later, and onClick dismisses that same
 * dialog, so show must have run before a click arrives.
 */
package com.c3733.sdk.core.ui.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

@SuppressLint("ResourceAsColor")
public final class TipDialog extends BaseView {

    /**
     * Set only through setContent; when it is null or empty, the confirm click just closes the
     * dialog.
     */
    private String link;
    private TextView titleText;
    private TextView bodyText;
    private TextView confirmButton;

    private Dialog dialog;

    public TipDialog(Context context) {
        super(context);
    }

    /**
     * Writes into views built by createContentView, so those must already exist; returns this so
     * it can be chained with show().
     */
    public TipDialog setContent(String title, String body, String link) {
        this.link = link;
        titleText.setText(title);
        // The body is parsed as HTML, so markup such as line breaks or bold tags in the string is
        // rendered rather than shown as text.
        bodyText.setText(Html.fromHtml(body));
        return this;
    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void createContentView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        Drawable drawable = DrawableUtils.createSolidRoundRect(Color.WHITE, scalePixels(40));
        setBackgroundDrawable(drawable);
        // Only horizontal padding is set here; vertical space comes from the title's fixed height
        // and the button's margins.
        setPadding(scalePixels(50), 0,  scalePixels(50), 0);

        // 标题
        titleText = PrizeCard.createGravityTextView(context,
                LocaleStrings.tip, 0xFF000000, Gravity.CENTER, true, scalePixels(32));
        addView(titleText, ViewGroup.LayoutParams.MATCH_PARENT, scalePixels(107));

        // 内容
        bodyText = PrizeCard.createPlainTextView(context,
                LocaleStrings.noContent, 0xFF757575, scalePixels(28));
        bodyText.setPadding(0, scalePixels(10), 0, 0);
        bodyText.setLineSpacing(scalePixels(5), 1);
        bodyText.setGravity(Gravity.CENTER);
        addView(bodyText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 确认按钮
        confirmButton = PrizeCard.createSolidButton(context,
                DimenUtils.toPx(40), LocaleStrings.ok, scalePixels(26));
        // The button spans the card width minus 40-unit margins on each side, with 42 units above
        // and 32 below.
        LinearLayout.LayoutParams lpAgree = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, scalePixels(80));
        lpAgree.setMargins(scalePixels(40), scalePixels(42), scalePixels(40), scalePixels(32));
        addView(confirmButton, lpAgree);
    }

    public void show() {
        // The dialog and its content view are set up only once; later calls re-show the same
        // window and keep any text set since then.
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(true);
            dialog.show();
            // Fixed width of 548 scaled units, with the height wrapping the content.
            dialog.setContentView(this, new LinearLayout.LayoutParams(scalePixels(548), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onAfterInflate(Context context) {

    }

    @Override
    public void onClick(View v) {
        // An empty or null link skips the copy and the toast; the dismiss below always runs.
        if (!TextUtils.isEmpty(link)) {
            IdUtils.copyToClipboard(getContext(), link);
            ShadowHookConfig.showToastMessage("链接已复制");
        }
        dialog.dismiss();
    }
}
