/*
 * Shows a popup for changing the account nickname. BaseView2 has the view lay itself out in
 * initViews, show() wraps it in a CutoutDialog, and confirm sends the entered text to
 * AccountApi.updateNickname along with a NicknameCallback. That callback stops the loading
 * indicator. On success it stores the new nickname in SessionManager, sends an account-refresh
 * broadcast and closes the shared dialog field; otherwise it reports the server message through
 * showToast, which shakes this view. Cancel just closes the dialog.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.ImeConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;
import com.c3733.sdk.utils.LightBroadcastManager;

@SuppressLint("ResourceAsColor")
public final class NicknameDialog extends BaseView2 {
    private EditText inputField;
    private TextView titleView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Package-visible so NicknameCallback can dismiss it. Null until the first show().
     */
    Dialog dialog;

    public NicknameDialog(Context context) {
        super(context);

        // The current nickname is prefilled and fully selected, so typing replaces it; an empty or
        // null nickname leaves the hint visible. inputField is used right after super(context), so
        // BaseView2's constructor must already have run initViews.
        String nickname = SessionManager.getInstance().nickname;
        if (!TextUtils.isEmpty(nickname)) {
            inputField.setText(nickname);
            inputField.selectAll();
        }
    }

    /**
     * Shakes the whole dialog as visual feedback, then passes the message on. It is used both for
     * local validation and for server errors reported by NicknameCallback.
     */
    void showToast(String message) {
        MissionItem.shake(this);
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
    }

    @Override
    final protected void initListeners() {
        // Both buttons route to this view's onClick, which tells them apart by reference.
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected final void initViews(Context context) {
        // The white card sits 66 units below the top of this view. The title image is 74 units
        // tall and is added afterwards, so it is drawn on top and overlaps the card's upper edge
        // by 8 units.
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundDrawable(DrawableUtils.roundRect(-1, getPixelWith750(24)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = getPixelWith750(66);
        this.addView(contentLayout, lp);

        ImageView titleImage = PrizeCard.createImageView(context, "pic_dialog_top");
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(getPixelWith750(488), getPixelWith750(74));
        rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.addView(titleImage, rlp);

        // The title occupies a fixed 107-unit strip at the top of the card.
        titleView = PrizeCard.createTitleView(context, LocaleStrings.setNickname, -16777216, 0x11, true, getPixelWith750(32));
        contentLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(107));

        inputField = new EditText(context);
        inputField.setId(inputField.hashCode());
        inputField.setBackgroundColor(Color.TRANSPARENT);
        inputField.setPadding(DimenUtils.scale(0),
                DimenUtils.scale(10),
                DimenUtils.scale(0),
                DimenUtils.scale(10));
        inputField.setSingleLine();
        inputField.setHintTextColor(0xffb1b1b1);
        inputField.setTextColor(Color.BLACK);
        // The size is given in pixels (COMPLEX_UNIT_PX), so the scaled value is used as-is rather
        // than being converted from sp.
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scale(26));
        inputField.setHint(LocaleStrings.enterNickname);
        inputField.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixelWith750(78));
        inputParams.setMargins(getPixelWith750(50), getPixelWith750(25), getPixelWith750(50), getPixelWith750(0));
        contentLayout.addView(inputField, inputParams);

        // An extra IME option flag is applied only when ImeConfig.noExtractUi is set; otherwise
        // the field keeps its default IME options.
        if (ImeConfig.noExtractUi) {
            inputField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        // A one-pixel line under the transparent input acts as its underline. Its 50-unit side
        // insets match the input's margins, so the two line up.
        View divline = new View(context);
        divline.setBackgroundColor(0xffA6A6A6);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        llp.setMargins(getPixelWith750(50), 0, getPixelWith750(50), getPixelWith750(0));
        contentLayout.addView(divline, llp);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(buttonLayout);

        // Both buttons have width 0 and weight 1, so they split the row evenly. Their side margins
        // are 40/20 and 20/40, which leaves equal 40-unit outer gaps and a 40-unit gap between
        // them.
        cancelButton = PrizeCard.createPrimaryButton(context, getPixelWith750(12),
                LocaleStrings.cancel,
                getPixelWith750(26));
        // The primary-style button is restyled into a grey secondary look by replacing its
        // background and text color after it is created.
        cancelButton.setBackgroundDrawable(DrawableUtils.roundRect(0xffF2F2F2, getPixelWith750(12)));
        cancelButton.setTextColor(0xff7D7D7D);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(0, getPixelWith750(64));
        cancelParams.weight = 1.0F;
        cancelParams.topMargin = getPixelWith750(40);
        cancelParams.bottomMargin = getPixelWith750(32);
        cancelParams.leftMargin = getPixelWith750(40);
        cancelParams.rightMargin = getPixelWith750(20);
        buttonLayout.addView(cancelButton, cancelParams);

        confirmButton = PrizeCard.createPrimaryButton(context, getPixelWith750(12),
                LocaleStrings.confirm,
                getPixelWith750(26));
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(0, getPixelWith750(64));
        confirmParams.weight = 1.0F;
        confirmParams.topMargin = getPixelWith750(40);
        confirmParams.bottomMargin = getPixelWith750(32);
        confirmParams.leftMargin = getPixelWith750(20);
        confirmParams.rightMargin = getPixelWith750(40);
        buttonLayout.addView(confirmButton, confirmParams);
    }

    @Override
    protected final void initData(Context context) {

    }

    /**
     * This only takes effect after show() has created the dialog; calling it earlier silently does
     * nothing.
     */
    public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == confirmButton) {
            String nickname = inputField.getText().toString();
            // When this check on the entered text returns true, the hint is shown as the error
            // message and no request is sent.
            if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(nickname)) {
                showToast(LocaleStrings.enterNickname);
            } else {
                // The loading indicator stays up until NicknameCallback dismisses it on either
                // success or failure.
                LoadingDialog.show();
                AccountApi.updateNickname(nickname, new NicknameCallback(this));
            }
        } else if (view == cancelButton) {
            dialog.dismiss();
        }
    }

    /**
     * The first call creates and configures the CutoutDialog. Later calls reshow the same
     * instance, and because this view is kept, any text typed earlier is still there. The content
     * is 520 units wide with wrap-content height, centered, with a 0.4 dim behind it.
     */
    public final void show() {
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(this, new LinearLayout.LayoutParams(getPixelWith750(520), LinearLayout.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setDimAmount(0.4F);
        } else {
            dialog.show();
        }
    }

    /**
     * Sent through LightBroadcastManager rather than as a system broadcast. Receivers must
     * register this exact action string to be told that the account data changed.
     */
    protected static void sendAccountRefreshBroadcast() {
        String action = "action.3733sdk,account.refresh";
        Intent intent = new Intent(action);
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }
}
