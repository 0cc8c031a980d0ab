/*
 * Shows a centred consent card with a heading, a formatted terms paragraph whose links open web
 * dialogs, an agree button and a grey note under it. The overriding hooks split the setup:
 * initViews builds the widgets, initData fills the terms text and attaches AgreementLinkListener,
 * and bindListeners routes both buttons to onClick. show() places the card in a DialogWrapper. A
 * click on the agree button or on the note closes it, and only the agree button reports to the
 * ItemCallback.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.c3733.sdk.core.helper.DimenUtils.px;
import static com.c3733.sdk.core.helper.DrawableUtils.roundRect;
import static com.c3733.sdk.core.ui.PrizeCard.createGravityTextView;
import static com.c3733.sdk.core.ui.PrizeCard.createSolidButton;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.LinkSpanUtil;
import com.c3733.sdk.core.helper.callback.ItemCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;

public final class AgreementView extends BaseView2 {
    private TextView titleText;
    private Button confirmButton;
    private TextView contentText;
    private DialogWrapper dialog;
    /**
     * Receives onAgree from onClick. It may be null, and then agreeing only closes the dialog.
     */
    private ItemCallback listener;

    public AgreementView(Context ctx, ItemCallback listener) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initViews(Context ctx) {
        // The root card has a fixed width from getPixelWith750(620) and a height that wraps its
        // children. It is centred in this view on a white rounded background.
        RelativeLayout root = new RelativeLayout(ctx);
        RelativeLayout.LayoutParams rootModel = new RelativeLayout.LayoutParams(
                getPixelWith750(620), WRAP_CONTENT);
        rootModel.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.setBackgroundDrawable(roundRect(Color.WHITE, getPixelWith750(24)));
        addView(root, rootModel);

        TextView agreeTitle = createGravityTextView(ctx, LocaleStrings.serviceAgreementAndPrivacy,
                0xff000000, Gravity.CENTER, true, getPixelWith750(32));
        root.addView(agreeTitle, MATCH_PARENT, getPixelWith750(107));

        titleText = new TextView(ctx);
        // Gives the terms view an id so the button column can anchor itself with
        // RelativeLayout.BELOW, because that rule can only target a view that has an id.
        titleText.setId(titleText.hashCode());
        titleText.setTextColor(0xff000000);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(28));
        titleText.setLineSpacing(0, 1.2f);
        titleText.setPadding(getPixelWith750(40), getPixelWith750(10),
                getPixelWith750(40), getPixelWith750(10));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.BELOW, agreeTitle.getId());
        root.addView(titleText, titleParams);

        // A vertical column holds the agree button and the grey note, placed under the terms text
        // with margins on all sides.
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        rlp.addRule(RelativeLayout.BELOW, titleText.getId());
        rlp.bottomMargin = getPixelWith750(20);
        rlp.topMargin = getPixelWith750(40);
        rlp.leftMargin = getPixelWith750(20);
        rlp.rightMargin = getPixelWith750(20);
        root.addView(layout, rlp);

        confirmButton = createSolidButton(ctx, getPixelWith750(10),
                LocaleStrings.agree, px(30));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(MATCH_PARENT, getPixelWith750(80));
        buttonParams.leftMargin = getPixelWith750(20);
        buttonParams.rightMargin = getPixelWith750(20);
        layout.addView(confirmButton, buttonParams);

        contentText = createGravityTextView(ctx, LocaleStrings.agreeContentText,
                Color.GRAY, Gravity.CENTER, false, getPixelWith750(30));
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(MATCH_PARENT, getPixelWith750(70));
        contentParams.leftMargin = getPixelWith750(20);
        contentParams.topMargin = getPixelWith750(20);
        contentParams.rightMargin = getPixelWith750(20);
        layout.addView(contentText, contentParams);
    }

    /**
     * The DialogWrapper is created only on the first call and reused afterwards. onClick dismisses
     * this field, so show() must run before any click can arrive.
     */
    public void show() {
        if (null == dialog) {
            dialog = new DialogWrapper(getContext(), false);
            dialog.setWindowAnimations(0);
        }
        dialog.setContentView(this);
    }

    @Override
    protected void initData(Context ctx) {
        String strTemplate = LocaleStrings.agreeTitleFormat;
        String name = AccountHelper.getCompanyName();
        String phone = AccountHelper.getPhone();
        // The template receives the company name first and the phone second. Its result is parsed
        // as HTML before LinkSpanUtil colours the links and wires them up.
        String agreeTitle = String.format(strTemplate, name, phone);
        titleText.setText(Html.fromHtml(agreeTitle));
        // The phone goes to the link listener, which compares each tapped target against it to
        // choose the dialog title.
        LinkSpanUtil.applyLinks(titleText, 0xfffe4a26, false, new AgreementLinkListener(this, phone));
    }

    @Override
    protected void applyTheme(Context ctx) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) ctx;
        activity.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(this);
        contentText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the agree button reports consent. A click on the note skips the listener and goes
        // straight to the dismiss below.
        if (v == confirmButton && listener != null) {
            listener.onAgree();
        }
        dialog.dismiss();
    }
}
