/*
 * Shows a modal card that reports a payment result and ends the pay flow when its single button is
 * tapped. initViews builds a tip text, a divider and a bottom button on a rounded white
 * background. show copies the current message into the tip and creates a non-cancelable
 * CutoutDialog to hold this view on the first call, then reuses it. setMessage must run before
 * show for new text to appear, because show is the only place the text is applied.
 */
package com.c3733.sdk.core.ui.h.paysuccess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.pay.PayHost;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

@SuppressLint("ResourceAsColor")
public final class PaySuccessView
        extends BaseView2
{
    private PayHost host;
    /**
     * Default text for when setMessage is never called; onClick passes whatever this holds to
     * CoreApi.paySuccess.
     */
    private String msg = LocaleStrings.paymentSuccess;
    /**
     * Created on the first show and reused afterwards, so onClick depends on show having run
     * before any click.
     */
    private Dialog dialog;

    private TextView tvTip;
    private TextView tvOk;

    public PaySuccessView(PayHost host)
    {
        super(host.getActivityContext());
        this.host = host;
    }

    @Override
    protected void initListeners()
    {
        tvOk.setOnClickListener(this);
    }

    @Override
    protected void loadData(Context context)
    {
    }

    @Override
    protected void applyTheme(Context context)
    {
        ((Activity) context).setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void initViews(Context context)
    {
        setPadding(0, getPixelWith750(86), 0, 0);
        setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xffffffff, getPixelWith750(5)));

        // Starts with LocaleStrings.kindReminder, but show always replaces it with msg.
        tvTip = PrizeCard.createPlainTextView(context, LocaleStrings.kindReminder, 0xff000000, getPixelWith750(36));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(tvTip, layoutParams);

        View line = new View(context);
        line.setBackgroundColor(0xffe5e5e5);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The line sits 90 units above the bottom, just over the 89-unit-tall button, so it is not
        // covered by the button.
        layoutParams.bottomMargin = getPixelWith750(90);
        addView(line, layoutParams);

        tvOk = PrizeCard.createPlainTextView(context, LocaleStrings.ok, 0xff3cd279, getPixelWith750(30));
        tvOk.setPadding(0, 0, 0, 0);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(89));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(tvOk, layoutParams);
    }

    public void setMessage(String message)
    {
        this.msg = message;
    }

    public void show()
    {
        tvTip.setText(msg);
        if (dialog == null)
        {
            dialog = new CutoutDialog(getContext());
            // Non-cancelable, so the back key and outside taps cannot dismiss it; the button is
            // the only way out.
            dialog.setCancelable(false);
            dialog.show();
            // The card is sized 550 by 300 units through the layout params passed with the content
            // view.
            dialog.setContentView(this, new RelativeLayout.LayoutParams(getPixelWith750(550), getPixelWith750(300)));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        else
        {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Reports msg, closes the dialog, then calls host.finishPay with false to hand control
        // back to the host.
        CoreApi.paySuccess(msg);
        dialog.dismiss();
        host.finishPay(false);
    }
}
