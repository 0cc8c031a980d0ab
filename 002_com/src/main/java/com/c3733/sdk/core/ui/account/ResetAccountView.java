/*
 * Shows a card where the user types an account name and taps next to start password recovery. The
 * next tap checks that the field is not empty, shows a loading dialog and sends the account to
 * AccountApi.checkAccount. ResetResponseCallback then opens the next page or closes the card,
 * using listener and showMessage. The back arrow closes the card through listener.cancelLogin.
 */
package com.c3733.sdk.core.ui.account;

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

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

public class ResetAccountView extends BaseView {

    /**
     * Package-private because ResetResponseCallback and DismissRunnable also call it to close this
     * card and open the next page.
     */
    Host listener;

    private EditText accountInput;
    private Button nextButton;
    private ImageView backArrow;

    public ResetAccountView(Host listener, Context context) {
        super(context);
        this.listener = listener;
    }

    /**
     * Hides the keyboard first, then shows the toast. Both the empty-field check here and
     * ResetResponseCallback use it.
     */
    void showMessage(String message) {
        listener.hideKeyboard();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
    }

    @Override
    protected final void bindListeners() {
        nextButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);
    }

    @Override
    protected final void buildLayout(Context context) {
        setBackgroundDrawable(DrawableUtils.roundedRect(Color.WHITE, (float) px(24)));
        setOrientation(VERTICAL);

        RelativeLayout titleLayout = new RelativeLayout(getContext());
        TextView title = PrizeCard.createGravityTextView(context, LocaleStrings.recoverPassword, Color.BLACK,
                Gravity.CENTER, true, px(32));
        // The title spans the whole row and stays centred whatever the
        // arrow's width.
        titleLayout.addView(title, ViewGroup.LayoutParams.MATCH_PARENT, px(107));

        // The back arrow is added after the title, so it draws on top of it at the left edge. Its
        // padding shrinks the visible icon inside the 77 by 107 touch area.
        backArrow = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backArrow.setPadding(px(28), px(34), px(28), px(34));
        titleLayout.addView(backArrow, px(77), px(107));

        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleLayout);

        // Input column: its 44 side padding insets the label, the field and the button together,
        // in place of margins on each child.
        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setOrientation(VERTICAL);
        inputLayout.setPadding(px(44), px(15), px(44), 0);
        addView(inputLayout);
        TextView label = PrizeCard.createPlainTextView(context, LocaleStrings.account, Color.BLACK, px(24));
        label.setPadding(0, 0, 0, px(14));
        label.setGravity(Gravity.LEFT);
        inputLayout.addView(label);

        LinearLayout accountLayout = new LinearLayout(context);
        accountLayout.setGravity(Gravity.CENTER_VERTICAL);
        accountLayout.setOrientation(HORIZONTAL);
        // This box's corner radius comes from DimenUtils.dp(12) rather than from px like the other
        // sizes here.
        accountLayout.setBackgroundDrawable(DrawableUtils.roundedRect(0xFFF4F4F4, (float) DimenUtils.dp(12)));
        LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
        emailParams.topMargin = px(15);
        inputLayout.addView(accountLayout, emailParams);
        ImageView inputIcon = new ImageView(getContext());
        inputIcon.setImageDrawable(ResourceUtil.getDrawable("ic_sea_user_login_account"));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(px(40), px(40));
        iconParams.leftMargin = px(25);
        accountLayout.addView(inputIcon, iconParams);
        accountInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterAccountToRecover, false);
        // Width 0 and weight 1 give the field all the width the 40-wide icon and its 25 margin
        // leave.
        LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        accountParams.weight = 1;
        accountInput.setPadding(DimenUtils.dp(20), 0, 0, 0);
        accountLayout.addView(accountInput, accountParams);
        // Only when Flags.imeFlag is set is the keyboard told not to switch to its full-screen
        // extract editor.
        if (Flags.imeFlag) accountInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        nextButton = PrizeCard.createButton(context, px(12), LocaleStrings.next);
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(88));
        // The next button sits 161 below the field and 50 above the bottom edge of the card.
        sendParams.topMargin = px(161);
        sendParams.bottomMargin = px(50);
        inputLayout.addView(nextButton, sendParams);
    }

    @Override
    protected final void init(Context context) {
    }

    @Override
    public void onClick(View view) {
        if (view == nextButton) {
            // The account is sent as typed, without trimming. An empty value toasts the prompt and
            // sends nothing.
            String account = accountInput.getText().toString();
            if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(account)) {
                showMessage(LocaleStrings.enterAccountToRecover);
            } else {
                // ResetResponseCallback dismisses this loading dialog in both its failure and
                // success paths.
                LoadingDialog.show(getContext());
                AccountApi.checkAccount(account, new ResetResponseCallback(this));
            }
        } else if (view == backArrow) {
            listener.cancelLogin();
        }
    }
}
