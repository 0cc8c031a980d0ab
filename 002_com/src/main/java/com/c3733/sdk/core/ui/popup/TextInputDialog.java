/*
 * Dialog for naming a new entry or renaming an existing one and saving it through AccountApi. The
 * constructor picks add or edit mode from whether account is null and fills in the title, button
 * and input. createContentView builds the layout, show wraps it once in a CutoutDialog, and
 * onClick checks the input, shows LoadingDialog and starts the request. UnboundRequestCallback
 * handles the add reply and BoundRequestCallback the edit reply; both use the package-visible
 * dialog and callback fields to call SubmitCallback and close the dialog on success.
 */
package com.c3733.sdk.core.ui.popup;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.InputFilter;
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

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.util.Flags;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.dialog.CutoutDialog;

/**
 * 新增/编辑账号的输入弹框
 */
@SuppressLint("ResourceAsColor")
public final class TextInputDialog extends BaseView {

    /**
     * Package-visible so the request callbacks can dismiss it; stays null until show runs.
     */
    Dialog dialog;
    private TextView titleView; // 标题
    private ImageView backButton;  // 返回按钮
    private EditText codeInput;  // 输入框
    private Button submitButton; // 提交按钮

    private LoginAccount account; // 账号
    SubmitCallback callback;

    /**
     * Example: in add mode with listSize 2, the input starts as defaultAccountPrefix followed by
     * 3. The views set here are built by createContentView, which must already have run.
     */
    public TextInputDialog(Context context, LoginAccount account, int listSize, SubmitCallback callback) {
        super(context);
        this.account = account;
        this.callback = callback;

        if (this.account == null) {
            titleView.setText(LocaleStrings.addSubAccount);
            submitButton.setText(LocaleStrings.add);
            // The 8-character length filter also applies to setText, so a longer default or
            // existing name is cut to 8 characters.
            codeInput.setText(LocaleStrings.subAccount + (listSize + 1));
        } else {
            titleView.setText(LocaleStrings.renameSubAccount);
            submitButton.setText(LocaleStrings.confirmChange);
            codeInput.setText(this.account.name);
        }
    }

    void showErrorToast(String errorMessage) {
        // Shakes the whole card and then shows the message as a toast; both request callbacks use
        // this for failures.
        MissionItem.shake(this);
        ShadowHookConfig.showToast(errorMessage);
    }

    @Override
    protected void bindListeners() {
        submitButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void createContentView(Context context) {
        Drawable drawable = DrawableUtils.createSolidRoundRect(Color.WHITE, scalePixels(24));
        setBackgroundDrawable(drawable);
        setOrientation(LinearLayout.VERTICAL);

        RelativeLayout topLayout = new RelativeLayout(getContext());
        // 标题
        titleView = PrizeCard.createGravityTextView(context, LocaleStrings.renameSubAccount, 0xFF000000,
                Gravity.CENTER, true, scalePixels(32));
        // The title fills the row width and the back button is added over it at the left edge, so
        // the title stays centred on the full card.
        topLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, scalePixels(107));

        // 返回按钮
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(scalePixels(28), scalePixels(34), scalePixels(28), scalePixels(34));
        topLayout.addView(backButton, scalePixels(77), scalePixels(107));
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(topLayout);

        // 内容区域
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(scalePixels(44), scalePixels(34), scalePixels(44), 0);
        addView(contentLayout);

        // 提示
        TextView textHint = PrizeCard.createPlainTextView(context, LocaleStrings.maxTenCharacters, 0xFF757575, scalePixels(26));
        textHint.setPadding(0, 0, 0, scalePixels(24));
        textHint.setGravity(Gravity.LEFT);
        contentLayout.addView(textHint);

        // 输入框
        codeInput = PrizeCard.createBorderedEditText(context, LocaleStrings.enterSubAccountName, true);
        // Caps typed input at 8 characters, which also limits the name that is sent in the
        // request.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, scalePixels(78));
        contentLayout.addView(codeInput, emailParams);
        // With this flag the keyboard does not switch to a full-screen extracted editor in
        // landscape, so the dialog stays visible.
        if (Flags.imeFlag) {
            codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        // 提交按钮
        submitButton = PrizeCard.createButton(context, scalePixels(44), LocaleStrings.confirmChange);
        LinearLayout.LayoutParams subBtParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, scalePixels(88));
        // The large top margin separates the input from the button; side margins of 110 narrow the
        // button within the content padding.
        subBtParams.topMargin = scalePixels(161);
        subBtParams.bottomMargin = scalePixels(50);
        subBtParams.leftMargin = scalePixels(110);
        subBtParams.rightMargin = scalePixels(110);
        contentLayout.addView(submitButton, subBtParams);
    }

    public void show() {
        // Created once; later calls re-show the same window without repeating the window setup
        // below.
        if (dialog == null) {
            dialog = new CutoutDialog(getContext());
            dialog.setCancelable(true);
            dialog.show();
            dialog.setContentView(this, new LinearLayout.LayoutParams(scalePixels(622), ViewGroup.LayoutParams.WRAP_CONTENT));

            final int flag_alt_focusable_im = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            // Clearing this flag lets the dialog window work with the soft keyboard for the input
            // field.
            dialog.getWindow().clearFlags(flag_alt_focusable_im);
            // The window pans rather than resizes when the keyboard opens, so the layout is not
            // squeezed.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setDimAmount(0.4f);
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onAfterInflate(Context context) {

    }

    /**
     * Time of the last accepted submit tap, taken from the elapsedRealtime clock, which wall-clock
     * changes do not affect.
     */
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            long now = SystemClock.elapsedRealtime();
            long elapsedRealtime = now - lastClickTime;
            // Example: a tap accepted at 1000 ms, then a tap at 1300 is ignored (300 < 500), and a
            // tap at 1600 is accepted because it is still compared with 1000.
            if (elapsedRealtime < 500) return;
            lastClickTime = now;

            String code = codeInput.getText().toString();
            // Add mode sends the text as typed; only the edit path below rejects empty input
            // locally.
            if (account == null) { // 新增
                // Whichever callback method runs dismisses the loading indicator shown here.
                LoadingDialog.show(getContext());
                AccountApi.createAccount(code, new UnboundRequestCallback(this));
            } else { // 编辑
                if (ShadowHookConfig.isNullOrEmpty(code)) {
                    showErrorToast(LocaleStrings.enterSubAccountName);
                } else {
                    LoadingDialog.show(getContext());
                    // The numeric id is sent as a string together with the new name.
                    AccountApi.updateAccount(String.valueOf(account.id), code, new BoundRequestCallback(this));
                }
            }
        } else if (v == backButton) {
            // Closing through the back button calls no SubmitCallback.
            dialog.dismiss();
        }
    }
}
