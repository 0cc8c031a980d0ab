/*
 * Shows a form that sets a new password for an account passed in through the constructor
 * arguments. When a security question is given, the form also asks for its answer. setParams
 * stores the account, question and question text, and buildLayout adds the question and answer
 * rows only when the question is non-empty. Submit validates the fields and calls
 * AccountApi.resetPassword with ResetPasswordCallback. Both the back button and a successful reset
 * call Host.cancelLogin().
 */
package com.c3733.sdk.core.ui.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.login.Host;

public final class ResetPasswordPage extends BaseView {

    /**
     * Package-private so ResetPasswordCallback can call cancelLogin() on success.
     */
    Host listener;

    private String account;
    private String question;
    private String questionText;

    private ImageView backButton;
    private EditText answerEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button submitButton;

    public ResetPasswordPage(Host listener, Context context, String... args) {
        super(context, args);
        // The listener is assigned only after super(context, args) returns, so any code that runs
        // during the super constructor sees it as null.
        this.listener = listener;
    }

    @Override
    protected void setParams(String... args) {
        // Reads indices 0, 1 and 2 whenever args is non-empty, in the order account, question,
        // question text. Any non-empty args must hold at least three entries. Null or empty args
        // leave all three fields null.
        if (args != null && args.length > 0) {
            account = args[0];
            question = args[1];
            questionText = args[2];
        }
    }

    @Override
    protected void init(Context context) {
    }

    @Override
    protected void buildLayout(Context context) {
        setBackgroundDrawable(DrawableUtils.roundRect(0xFFFFFFFF, px(24)));
        setOrientation(VERTICAL);

        RelativeLayout headerLayout = new RelativeLayout(getContext());
        TextView titleView = PrizeCard.createTextView(context, LocaleStrings.resetPassword, 0xFF000000, Gravity.CENTER, true, px(32));
        headerLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, px(107));
        backButton = PrizeCard.createImageView(context, "arrow_left_black");
        backButton.setPadding(px(28), px(34), px(28), px(34));
        headerLayout.addView(backButton, px(77), px(107));
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(headerLayout);

        // The question and answer rows are built only for a non-empty question; otherwise
        // answerEdit stays null and onClick skips the answer check.
        if (!TextUtils.isEmpty(question)) {
            LinearLayout questionLayout = new LinearLayout(getContext());
            questionLayout.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, px(12)));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
            layoutParams.topMargin = px(10);
            layoutParams.leftMargin = px(44);
            layoutParams.rightMargin = px(44);
            addView(questionLayout, layoutParams);

            ImageView accountIcon = new ImageView(getContext());
            accountIcon.setImageDrawable(ResourceUtil.getDrawable("ic_security_question"));
            layoutParams = new LinearLayout.LayoutParams(px(50), px(50));
            layoutParams.leftMargin = px(25);
            layoutParams.rightMargin = px(20);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            questionLayout.addView(accountIcon, layoutParams);

            TextView questionView = PrizeCard.createTextView(context, "", 0xFF333333, Gravity.CENTER_VERTICAL, false, px(28));
            questionLayout.addView(questionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // questionText is only displayed. The question value itself is what gets sent to
            // AccountApi.resetPassword.
            questionView.setText(questionText);

            LinearLayout answerLayout = new LinearLayout(getContext());
            answerLayout.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, px(12)));

            ImageView answerIcon = new ImageView(getContext());
            answerIcon.setImageDrawable(ResourceUtil.getDrawable("ic_security_answer"));
            layoutParams = new LinearLayout.LayoutParams(px(50), px(50));
            layoutParams.leftMargin = px(25);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            answerLayout.addView(answerIcon, layoutParams);

            answerEdit = PrizeCard.createEditText(context, LocaleStrings.enterSecurityAnswer);
            answerEdit.setGravity(Gravity.CENTER_VERTICAL);
            answerEdit.setMaxLines(1);
            LinearLayout.LayoutParams answerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            answerParams1.leftMargin = px(20);
            answerParams1.rightMargin = px(20);
            answerLayout.addView(answerEdit, answerParams1);

            LinearLayout.LayoutParams answerParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
            answerParams2.topMargin = px(30);
            answerParams2.leftMargin = px(44);
            answerParams2.rightMargin = px(44);
            addView(answerLayout, answerParams2);
        }

        LinearLayout newPasswordLayout = new LinearLayout(getContext());
        newPasswordLayout.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, px(12)));

        ImageView passwordIcon = new ImageView(getContext());
        passwordIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px(50), px(50));
        layoutParams.leftMargin = px(25);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        newPasswordLayout.addView(passwordIcon, layoutParams);

        newPasswordEdit = PrizeCard.createEditText(context, LocaleStrings.enterNewPassword);
        newPasswordEdit.setGravity(Gravity.CENTER_VERTICAL);
        newPasswordEdit.setMaxLines(1);
        LinearLayout.LayoutParams answerParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        answerParams1.leftMargin = px(20);
        answerParams1.rightMargin = px(20);
        newPasswordLayout.addView(newPasswordEdit, answerParams1);

        LinearLayout.LayoutParams answerParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
        // The first row under the header gets a top margin of px(10). When the question rows are
        // present, they take that spot, and this row gets px(30) like the rows below it.
        if (TextUtils.isEmpty(question)) {
            answerParams2.topMargin = px(10);
        } else {
            answerParams2.topMargin = px(30);
        }
        answerParams2.leftMargin = px(44);
        answerParams2.rightMargin = px(44);
        addView(newPasswordLayout, answerParams2);

        LinearLayout confirmPasswordLayout = new LinearLayout(getContext());
        confirmPasswordLayout.setBackgroundDrawable(DrawableUtils.roundRect(0xFFF4F4F4, px(12)));

        ImageView confirmPasswordIcon = new ImageView(getContext());
        confirmPasswordIcon.setImageDrawable(ResourceUtil.getDrawable("ic_bind_email_pwd"));
        layoutParams = new LinearLayout.LayoutParams(px(50), px(50));
        layoutParams.leftMargin = px(25);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        confirmPasswordLayout.addView(confirmPasswordIcon, layoutParams);

        confirmPasswordEdit = PrizeCard.createEditText(context, LocaleStrings.enterNewPasswordAgain);
        confirmPasswordEdit.setGravity(Gravity.CENTER_VERTICAL);
        confirmPasswordEdit.setMaxLines(1);
        LinearLayout.LayoutParams confirmPasswordParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        confirmPasswordParams1.leftMargin = px(20);
        confirmPasswordParams1.rightMargin = px(20);
        confirmPasswordLayout.addView(confirmPasswordEdit, confirmPasswordParams1);

        LinearLayout.LayoutParams confirmPasswordParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(80));
        confirmPasswordParams2.topMargin = px(30);
        confirmPasswordParams2.leftMargin = px(44);
        confirmPasswordParams2.rightMargin = px(44);
        addView(confirmPasswordLayout, confirmPasswordParams2);

        // The submit button uses the same resetPassword string as the title.
        submitButton = PrizeCard.createButton(context, LocaleStrings.resetPassword);
        LinearLayout.LayoutParams loginButtonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px(88));
        loginButtonParams.topMargin = px(50);
        loginButtonParams.bottomMargin = px(50);
        loginButtonParams.leftMargin = px(44);
        loginButtonParams.rightMargin = px(44);
        addView(submitButton, loginButtonParams);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Back leaves through the host without sending any request.
            listener.cancelLogin();
        } else if (v == submitButton) {
            // oldPassword carries the security answer and stays "" when no question was shown.
            String oldPassword = "", newPassword, confirmPassword;

            // Checks run in screen order and return at the first failure, so only one hint is
            // passed to ShadowHookConfig.showToast per tap.
            if (!TextUtils.isEmpty(question) && answerEdit != null) {
                oldPassword = answerEdit.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    ShadowHookConfig.showToast(LocaleStrings.enterSecurityAnswer);
                    return;
                }
            }

            // Both password fields are read untrimmed, so surrounding spaces count as part of the
            // password.
            newPassword = newPasswordEdit.getText().toString();
            confirmPassword = confirmPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(newPassword)) {
                ShadowHookConfig.showToast(LocaleStrings.enterNewPassword);
                return;
            }

            if (TextUtils.isEmpty(confirmPassword)) {
                ShadowHookConfig.showToast(LocaleStrings.enterNewPasswordAgain);
                return;
            }

            // The comparison is exact and case-sensitive; for example, "abc " and "abc" count as a
            // mismatch.
            if (!newPassword.equals(confirmPassword)) {
                ShadowHookConfig.showToast(LocaleStrings.passwordMismatch);
                return;
            }

            // The loading dialog is shown without a message, and ResetPasswordCallback dismisses
            // it in both outcomes.
            LoadingDialog.show();
            // Passes the account in third position, confirmPassword (equal to newPassword by this
            // point), the question, and the answer in oldPassword. The remaining arguments are
            // empty strings passed as they are.
            AccountApi.resetPassword("", "", account, "",
                    "", confirmPassword, question, oldPassword, new ResetPasswordCallback(this));
        }
    }
}
