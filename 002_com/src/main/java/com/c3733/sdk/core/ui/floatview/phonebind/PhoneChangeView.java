/*
 * A card that changes the account's phone: the user requests a code for a new number, types the
 * code and confirms. The constructor points the shared CountdownTimer at the send-code button
 * through CountdownStatusListener. onClick handles the confirm, send-code and close buttons.
 * show() wraps the card in a CutoutDialog that is created once and reused. ChangeCallback closes
 * that dialog after a successful change and reports to the ChangeListener.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.c3733.sdk.core.helper.DimenUtils.px;
import static com.c3733.sdk.core.helper.DrawableUtils.roundRect;
import static com.c3733.sdk.core.ui.PrizeCard.createBorderedEditText;
import static com.c3733.sdk.core.ui.PrizeCard.createButton;
import static com.c3733.sdk.core.ui.PrizeCard.createGravityTextView;
import static com.c3733.sdk.core.ui.PrizeCard.createScaledImageView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.ImeConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.bind.CountdownStatusListener;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

@SuppressLint("ResourceAsColor")
public final class PhoneChangeView extends BaseView {
    private ImageView closeButton;
    private Button confirmButton;
    private EditText codeInput;
    private EditText phoneInput;
    private TextView sendCodeButton;

    /**
     * Package-visible so ChangeCallback can call onSuccess. The close button sends onClose. It may
     * be null.
     */
    ChangeListener listener;
    /**
     * Set by showDialog. ChangeCallback and the close button dismiss it, so the card must be shown
     * before either path runs.
     */
    Dialog dialog;

    public PhoneChangeView(Context ctx) {
        super(ctx);
        // sendCodeButton is read right after super(ctx), so the base constructor must already have
        // run initViews for the timer listener to get a real button.
        CountdownTimer.getInstance().setListener(new CountdownStatusListener(sendCodeButton));
    }

    @Override
    public void initViews(Context ctx) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundDrawable(roundRect(0xffffffff, scale750(24)));

        RelativeLayout titleContainer = new RelativeLayout(ctx);
        LinearLayout.LayoutParams model = new LinearLayout.LayoutParams(MATCH_PARENT,
                scale750(92));
        addView(titleContainer, model);

        TextView titleText = createGravityTextView(ctx, LocaleStrings.changePhoneTitle, 0xff000000,
                Gravity.CENTER, true, scale750(32));
        titleContainer.addView(titleText, MATCH_PARENT, scale750(107));

        closeButton = createScaledImageView(ctx, "close");
        closeButton.setPadding(scale750(25), scale750(25),
                scale750(25), scale750(25));
        // The close icon sits in a 70-unit box with 25 units of padding on each side, which leaves
        // 20 units for the icon and a larger area to tap.
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(scale750(70),
                scale750(70));
        rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleContainer.addView(closeButton, rParams);

        TextView tipMain = createGravityTextView(ctx, LocaleStrings.changeTipMain, 0xff000000,
                Gravity.LEFT, false, scale750(28));
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(MATCH_PARENT,
                WRAP_CONTENT);
        tipParams.leftMargin = scale750(40);
        tipParams.rightMargin = scale750(40);
        tipMain.setLineSpacing(scale750(8), 1);
        addView(tipMain, tipParams);

        TextView tipSub = createGravityTextView(ctx, LocaleStrings.bindPhoneBenefit, 0xff909090,
                Gravity.LEFT, false, scale750(28));
        LinearLayout.LayoutParams tipSubParams = new LinearLayout.LayoutParams(MATCH_PARENT,
                WRAP_CONTENT);
        tipSubParams.leftMargin = scale750(40);
        tipSubParams.rightMargin = scale750(40);
        tipSubParams.topMargin = scale750(20);
        tipSub.setLineSpacing(scale750(8), 1);
        addView(tipSub, tipSubParams);

        codeInput = createBorderedEditText(ctx, LocaleStrings.enterVerificationCode, true);
        // These params are applied to the whole code row further down, not to the input itself.
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(MATCH_PARENT,
                px(78));
        cParams.leftMargin = scale750(40);
        cParams.rightMargin = scale750(40);
        cParams.topMargin = scale750(25);
        if (ImeConfig.imeOptionsEnabled)
            codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The code goes to the new number typed below: its send button sits beside the code input.
        LinearLayout codeRow = new LinearLayout(ctx);
        // Weight 1 with zero width lets the input take whatever space the 200-unit send button
        // leaves.
        codeRow.addView(codeInput, new LinearLayout.LayoutParams(0, MATCH_PARENT, 1));
        sendCodeButton = createButton(ctx, scale750(12), LocaleStrings.getVerificationCode);
        codeRow.addView(sendCodeButton, new LinearLayout.LayoutParams(scale750(200), MATCH_PARENT));
        addView(codeRow, cParams);

        phoneInput = createBorderedEditText(ctx, LocaleStrings.enterPhoneNumber, true);
        LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(MATCH_PARENT,
                px(78));
        pParams.leftMargin = scale750(40);
        pParams.rightMargin = scale750(40);
        pParams.topMargin = scale750(25);
        addView(phoneInput, pParams);
        if (ImeConfig.imeOptionsEnabled)
            phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        confirmButton = createButton(ctx, scale750(44), LocaleStrings.confirmChange);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(MATCH_PARENT,
                scale750(88));
        // Side margins of 110 units each make the confirm button narrower than the inputs, which
        // use 40-unit margins.
        buttonParams.leftMargin = scale750(110);
        buttonParams.rightMargin = scale750(110);
        buttonParams.topMargin = scale750(40);
        buttonParams.bottomMargin = scale750(50);
        addView(confirmButton, buttonParams);
    }

    @Override
    protected void bindListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    /**
     * Nothing is loaded up front, and both fields start empty.
     */
    @Override
    protected void initData(Context ctx) {
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shakes the whole card before toasting. ChangeCallback also uses this for server errors.
     */
    protected void showMessage(String msg) {
        MissionItem.shake(this);
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
    }

    public void show() {
        showDialog(true);
    }

    /**
     * cancelable takes effect only when the dialog is first built. Later calls reuse the dialog
     * and just show it again.
     */
    public void showDialog(boolean cancelable) {
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(cancelable);
            // The dialog is shown before the content and window settings are applied, and the
            // content gets a fixed width of 622 units.
            dialog.show();
            dialog.setContentView(this, new LinearLayout.LayoutParams(scale750(622), WRAP_CONTENT));
            // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard serve the card's inputs.
            // ADJUST_PAN moves the window instead of resizing it when the keyboard opens.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setDimAmount(0.4f);
        } else {
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            String code = codeInput.getText().toString();
            // The code is checked before the phone, so with both fields empty the user is asked
            // for the code first.
            if (TextUtils.isEmpty(code)) {
                showMessage(LocaleStrings.enterVerificationCode);
            } else {
                String phone = phoneInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showMessage(LocaleStrings.enterPhoneNumber);
                } else {
                    LoadingDialog.show();
                    // The code goes first and the phone second, and no country code is sent with
                    // this request.
                    AccountApi.changePhone(code, phone, new ChangeCallback(this));
                }
            }
        } else if (v == sendCodeButton) {
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMessage(LocaleStrings.enterPhoneNumber);
            } else {
                // As in PhoneBindView, the button is disabled and a 60-tick countdown started
                // before the request. SendCodeCallback undoes both on failure and shakes this
                // card.
                sendCodeButton.setEnabled(false);
                CountdownTimer.getInstance().start(60);
                LoadingDialog.show();
                // Unlike PhoneBindView, the country code comes from AuthState and the request type
                // is always "6".
                AccountApi.sendCode(phone, AuthState.getCountryCode(), "6", new SendCodeCallback(sendCodeButton, this));
            }
        } else if (v == closeButton) {
            if (listener != null) {
                // The listener hears onClose before the dialog is dismissed.
                listener.onClose();
            }
            dialog.dismiss();
        }
    }
}
