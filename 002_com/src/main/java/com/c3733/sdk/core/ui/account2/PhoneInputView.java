/*
 * First step of phone login, shown as a white rounded card with a title, back arrow, phone field
 * and next button. Pressing next with a non-empty number shows the loading dialog and sends the
 * number to AccountApi.checkPhone. PhoneCheckCallback then closes this page and goes on to the
 * verify page or the account page. An empty field only shows a toast, and the back arrow cancels
 * login through the shared Host controller.
 */
package com.c3733.sdk.core.ui.account2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public class PhoneInputView extends BaseView {

    /**
     * Package-visible so PhoneCheckCallback and DelayedDismiss can close this page and open the
     * next one through it.
     */
    Host controller;
    private EditText phoneInput;
    private Button submitButton;
    private ImageView backButton;

    public PhoneInputView(Host controller, Context context) {
        super(context);
        this.controller = controller;
    }

    /**
     * Hides the soft keyboard before the toast; used both for the local empty check and for server
     * messages passed back by PhoneCheckCallback.
     */
    void showError(String message) {
        controller.hideKeyboard();
        ShadowHookConfig.showToast(message);
    }

    @Override
    protected final void onInit(Context context) {
    }

    @Override
    protected final void bindEvents() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected final void buildLayout(Context context) {
        setBackgroundDrawable(DrawableUtils.roundRect(Color.WHITE, dp(24)));
        setOrientation(LinearLayout.VERTICAL);

        RelativeLayout header = new RelativeLayout(getContext());
        TextView titleView = PrizeCard.createGravityTextView(context, LocaleStrings.bindPhoneNumber, Color.BLACK,
                Gravity.CENTER, true, dp(32));
        // The title spans the whole header and stays centred while
        // the back arrow sits over its left edge.
        header.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, dp(107));

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(dp(28), dp(34), dp(28), dp(34));
        // Added after the title so it draws on top; the padding around the arrow image makes the
        // tap area larger than the arrow itself.
        header.addView(backButton, dp(77), dp(107));

        header.setGravity(Gravity.CENTER_VERTICAL);
        addView(header);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(44), dp(34), dp(44), 0);
        addView(content);

        TextView phoneLabel = PrizeCard.createPlainTextView(context, LocaleStrings.phoneLabel,
                0xFF757575, dp(24));
        phoneLabel.setPadding(0, 0, 0, dp(14));
        phoneLabel.setGravity(Gravity.LEFT);
        content.addView(phoneLabel);

        phoneInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterPhoneNumber, true);
        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(78));
        content.addView(phoneInput, phoneParams);
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a full-screen editor in
        // landscape; setImeOptions replaces any options set earlier.
        if (Flags.imeFlag) {
            phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        submitButton = PrizeCard.createButton(context, dp(44), LocaleStrings.next);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(88));
        buttonParams.leftMargin = dp(110);
        buttonParams.rightMargin = dp(110);
        buttonParams.topMargin = dp(161);
        buttonParams.bottomMargin = dp(50);
        content.addView(submitButton, buttonParams);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String phone = phoneInput.getText().toString();
            // Only an empty field is rejected here; any other text goes to the server as it is.
            if (ShadowHookConfig.isNullOrEmpty(phone)) {
                showError(LocaleStrings.enterPhoneNumber);
            } else {
                // The dialog stays up until PhoneCheckCallback dismisses it, on success or on
                // failure.
                LoadingDialog.show(getContext());
                AccountApi.checkPhone(phone, new PhoneCheckCallback(this));
            }
        } else if (v == backButton) {
            controller.cancelLogin();
        }
    }
}
