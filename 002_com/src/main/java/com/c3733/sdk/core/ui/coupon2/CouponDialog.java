/*
 * Hosts a supplied view in a CutoutDialog that is created on the first showView call, with full
 * width, wrapped height and a transparent window background. Later calls only show the same dialog
 * again and ignore their argument. dismissView closes the dialog only while it is showing, and the
 * BaseView2 hooks are left empty.
 */
package com.c3733.sdk.core.ui.coupon2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

public final class CouponDialog extends BaseView2 {
    private CutoutDialog dialog;

    public CouponDialog(Context context) {
        super(context);
    }

    @Override
    protected void buildViews(Context context) {

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    public void onClick(View v) {

    }

    public void showView(View viewToShow) {
        if (this.dialog == null) {
            this.dialog = new CutoutDialog(getContext());
            // show runs before setContentView and before the window is adjusted, so the layout
            // size, background and flags are applied to a window that is already showing.
            this.dialog.show();
            this.dialog.setContentView(viewToShow, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = this.dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setLayout(-1, -2);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                CutoutDialog.applyWindowFlags(dialogWindow);
            }
        } else {
            this.dialog.show();
        }
    }

    public void dismissView() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    protected void onRelease(Context context) {

    }
}
