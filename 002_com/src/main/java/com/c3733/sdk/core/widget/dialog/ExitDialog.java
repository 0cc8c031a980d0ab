/*
 * Builds an exit prompt as a view hosted in a CutoutDialog. The view is a white card with
 * promotion text, an ad image and a row with exit and more-games buttons, plus a close icon under
 * the card that starts hidden. The first show() creates the dialog and later calls re-show it.
 * Every click first dismisses the dialog. The close icon then reports onBackGame; the exit button
 * reports onExit, clears the session and logs out so ExitCallback can end the process; the
 * more-games button calls Navigator.open with 20. The Back key dismisses and reports onBackGame.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.listener.OnExitListener;

@SuppressLint("ResourceAsColor")
public final class ExitDialog extends BaseView implements DialogInterface.OnKeyListener {

    private ImageView closeButton;
    private TextView exitButton, moreButton;
    private OnExitListener exitListener;
    private Dialog dialog;
    private boolean firstFocus = true;

    public ExitDialog(Context context) {
        super(context);
    }

    @Override
    protected void applyTheme(Context context) {
        // Applies a fullscreen, title-less theme to the given context object itself.
        context.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    protected void onAttach(Context context) {
    }

    @Override
    protected void buildLayout(Context context) {
        // This view is a vertical, centered column: the card first, then the close icon beneath
        // it.
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(Color.WHITE, scale(32)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(container, params);

        //设置出关闭按钮
        closeButton = PrizeCard.createBitmapImageView(context, "ic_exit_bottom_close");
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = scale(10);
        int padding = scale(30);
        closeButton.setPadding(padding, padding, padding, padding);
        addView(closeButton, params);
        // The close icon is hidden, so its branch in onClick is reached only if something makes it
        // visible.
        closeButton.setVisibility(View.GONE);

        TextView tv = PrizeCard.createGravityTextView(context, LocaleStrings.downloadPromotion,
                0xff191b1f, Gravity.START, true, scale(32));
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = scale(36);
        params.rightMargin = scale(36);
        params.topMargin = scale(52);
        container.addView(tv, params);

        ImageView adView = PrizeCard.createBitmapImageView(context, "ic_exit_center_ad_image");
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = scale(36);
        params.rightMargin = scale(36);
        params.topMargin = scale(28);
        container.addView(adView, params);

        View view = new View(context);
        view.setBackgroundColor(0xffebebeb);
        // A divider one scaled unit high separates the image from the button row.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(1));
        params.topMargin = scale(36);
        container.addView(view, params);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, scale(104));
        container.addView(buttons, params);

        exitButton = PrizeCard.createGravityTextView(context, LocaleStrings.exitGame,
                0xff60666c, Gravity.CENTER, false, scale(30));
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        // Each button has weight 1 and width 0, so the two share the row equally around the
        // one-unit vertical divider.
        buttons.addView(exitButton, params);

        view = new View(context);
        view.setBackgroundColor(0xffebebeb);
        params = new LinearLayout.LayoutParams(scale(1), LinearLayout.LayoutParams.MATCH_PARENT);
        buttons.addView(view, params);

        moreButton = PrizeCard.createGravityTextView(context, LocaleStrings.moreGameRecommendations, 0xfff34b3f,
                Gravity.CENTER, true, scale(30));
        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        buttons.addView(moreButton, params);
    }

    @Override
    protected void bindListeners() {
        moreButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setOnExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    public void show() {
        // The content, the scale(540) width and FLAG_FULLSCREEN are applied only when the dialog
        // is first created. Later calls re-show the same window with this view still attached.
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(true);
            dialog.setOnKeyListener(this);
            dialog.show();
            dialog.setContentView(this, new LinearLayout.LayoutParams(scale(540), LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // dialog must already exist, which needs an earlier show(); every button therefore also
        // closes the dialog.
        dialog.dismiss();

        if (v == closeButton) {
            if (exitListener != null)
                exitListener.onBackGame();
        } else if (v == exitButton) {
            if (exitListener != null)
                exitListener.onExit();

            // onExit runs before the session is cleared. Logout, and the process kill in
            // ExitCallback, happen only when the context is an Activity that is not finishing;
            // otherwise exiting stops after the session is cleared.
            Context context = getContext();
            SessionManager.getInstance().clear();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing())
                    AccountApi.logout(new ExitCallback(this, activity));
            }
        } else if (v == moreButton) {
            Navigator.open(getContext(), 20, true);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Handles only the press of Back: it dismisses, reports onBackGame and consumes the event.
        // The key release and every other key return false and get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            dialog.dismiss();
            if (exitListener != null)
                exitListener.onBackGame();
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The first focus callback is skipped; later gains of focus are forwarded to the host
        // Activity. The cast needs the view's context to be an Activity.
        if (!firstFocus && hasWindowFocus)
            ((Activity) getContext()).onWindowFocusChanged(hasWindowFocus);
        // Cleared after the first callback whatever its value, so a first loss of focus also
        // counts as the skipped call.
        firstFocus = false;
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
