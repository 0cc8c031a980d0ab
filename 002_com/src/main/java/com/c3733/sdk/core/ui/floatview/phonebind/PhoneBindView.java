/*
 * A dialog that binds a phone number to the account, or replaces it when the session already holds
 * one. The constructor reads the session phone to pick between the two modes and registers this
 * view's countdown listener on the shared CountdownTimer, which dismiss() clears. The send-code
 * button, the country picker and the confirm action each start a network request. A callback class
 * of this package handles each reply and reads the package-visible fields directly. The static
 * helpers take the view as an argument and start requests or refreshes for it.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.c3733.sdk.core.helper.DimenUtils.px;
import static com.c3733.sdk.core.helper.DimenUtils.pxFromFloat;
import static com.c3733.sdk.core.helper.DrawableUtils.roundRect;
import static com.c3733.sdk.core.helper.DrawableUtils.roundRectStroke;
import static com.c3733.sdk.core.ui.PrizeCard.createBorderedEditText;
import static com.c3733.sdk.core.ui.PrizeCard.createPlainTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.timer.CountdownTimer;
import com.c3733.sdk.core.timer.StatusListener;
import com.c3733.sdk.core.helper.ImeConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.popup.country.CountryPopup;
import com.c3733.sdk.core.widget.dialog.BasePromptDialog;

@SuppressLint("ResourceAsColor")
public final class PhoneBindView extends BasePromptDialog {
    EditText phoneInput;
    TextView countryCode;
    RelativeLayout phoneContainer;
    private EditText codeInput;
    TextView sendCodeButton;
    /**
     * Created on first use by showCountryPopup and reused after that.
     */
    CountryPopup countryPopup;
    /**
     * True when the session already had a phone at construction. It selects the change flow in
     * onConfirm and the code type in requestSendCode.
     */
    boolean phoneBound = false;
    /**
     * Receives onBound and onShow. When it is null, cancelling falls back to the base behaviour.
     */
    BindListener listener;

    /**
     * One listener per view, so dismiss() can detach this view from the shared countdown timer.
     */
    private StatusListener statusListener = new CountdownListener(this);

    public PhoneBindView(Context ctx) {
        super(ctx);

        SessionManager pm = SessionManager.getInstance();
        String phone = pm.phone;
        // phoneInput is written right after super(ctx), so the base constructor must already have
        // built the content view through createContentView.
        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(phone)) {
            phoneInput.setText(phone);
            phoneBound = true;
        }

        CountdownTimer.getInstance().setListener(statusListener);
    }

    // Accessors used by the listener and callback classes of this package

    static void requestUnbind(PhoneBindView view, String phone, String code) {
        LoadingDialog.show();
        // The country label is sent without its leading "+" via substring(1), so "+86" becomes
        // "86". The label must therefore never be empty.
        AccountApi.unbindPhone(phone, code, view.countryCode.getText().toString().substring(1),
                new UnbindCallback(view));
    }

    static void requestSendCode(PhoneBindView view) {
        String phone = textOf(view.phoneInput);
        // An empty number stops here, before the countdown starts, so the button stays usable.
        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(phone)) {
            view.dismissAndOpen(LocaleStrings.enterPhoneNumber);
        } else {
            // The button is disabled and a 60-tick countdown started before the request is sent.
            // SendCodeCallback re-enables the button and stops the countdown if the request fails.
            view.sendCodeButton.setEnabled(false);
            CountdownTimer.getInstance().start(60);
            LoadingDialog.show();
            // the request type depends on whether a phone is already bound
            AccountApi.sendCode(phone, view.countryCode.getText().toString().substring(1),
                    view.phoneBound ? "6" : "5", false, new SendCodeCallback(view.sendCodeButton, view.getContainer()));
        }
    }

    static void showCountryPopup(PhoneBindView view) {
        // The popup is anchored to the phone row and built on the first call. Later calls only
        // show it again, with the same select callback.
        if (view.countryPopup == null) {
            view.countryPopup = new CountryPopup(view.phoneContainer);
            view.countryPopup.setHeight(px(230));
            view.countryPopup.setSelectCallback(new CountrySelectListener(view));
        }
        view.countryPopup.show();
    }

    static void refreshAfterBind(PhoneBindView view) {
        // Both refresh helpers send the same account refresh. Bind and unbind differ only in what
        // their callbacks change in the session before calling them.
        sendAccountRefresh();
    }

    static void refreshAfterUnbind(PhoneBindView view) {
        sendAccountRefresh();
    }

    @Override
    public View createContentView(Context ctx) {
        // The benefit text fills the message area until showMessage replaces it.
        setMessage(LocaleStrings.bindPhoneBenefit);

        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(px(0), px(0), px(0), px(0));

        // 手机号码
        phoneContainer = new RelativeLayout(ctx);
        phoneContainer.setBackgroundDrawable(roundRect(0xfff4f4f4, px(12)));
        content.addView(phoneContainer, MATCH_PARENT, px(78));

        phoneInput = new EditText(ctx);
        // The wide right padding keeps typed digits from running under the country label, which
        // sits over the right edge of the same row.
        phoneInput.setPadding(px(32), px(0), px(120), px(0));
        // Input is capped at 11 characters, and longer pasted text is cut by the filter.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneInput.setBackgroundColor(0);
        phoneInput.setHintTextColor(0xffb1b1b1);
        phoneInput.setHint(LocaleStrings.enterPhoneNumber);
        phoneInput.setTextColor(Color.BLACK);
        phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(26));
        phoneInput.setGravity(Gravity.CENTER_VERTICAL);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneContainer.addView(phoneInput, MATCH_PARENT, MATCH_PARENT);
        if (ImeConfig.imeOptionsEnabled)
            phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        // Starts as "+86". CountrySelectListener rewrites it with "+" and the picked code.
        countryCode = createPlainTextView(ctx, "+86", 0xff909090, px(28));
        countryCode.setPadding(px(20), 0, px(20), 0);
        countryCode.setCompoundDrawablePadding(px(10));
        Drawable arrowDown = ResourceUtil.getDrawable("arrow_down");
        // setCompoundDrawables draws a drawable only within its bounds, unlike the
        // intrinsic-bounds variant, so the bounds must be set first.
        arrowDown.setBounds(0, 0, px(17), px(17));
        countryCode.setCompoundDrawables(null, null, arrowDown, null);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneContainer.addView(countryCode, rlp);

        View divider = new View(ctx);
        divider.setBackgroundColor(0xffdadada);
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(px(2), px(22));
        dlp.addRule(RelativeLayout.LEFT_OF, countryCode.getId());
        dlp.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneContainer.addView(divider, dlp);

        // 验证码
        LinearLayout codeContainer = new LinearLayout(ctx);
        codeContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(MATCH_PARENT, px(78));
        llp.setMargins(0, px(32), 0, 0);
        content.addView(codeContainer, llp);

        codeInput = createBorderedEditText(ctx, LocaleStrings.enterVerificationCode, true);
        // The code field has a fixed width, and the send button takes the rest of the row.
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(px(320), px(78));
        llp2.setMargins(0, 0, px(16), 0);
        codeContainer.addView(codeInput, llp2);
        if (ImeConfig.imeOptionsEnabled)
            codeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        sendCodeButton = new TextView(ctx);
        sendCodeButton.setText(LocaleStrings.getVerificationCode);
        sendCodeButton.setHintTextColor(0xffb1b1b1);
        // The enabled colour is listed first because a ColorStateList uses the first matching
        // entry. The empty state set matches everything, so placing it first would hide the
        // enabled colour.
        ColorStateList csl = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_enabled}, new int[0]},
                new int[]{0xff3cd279, 0xffb1b1b1});
        sendCodeButton.setTextColor(csl);
        // The background follows the same enabled-first order. It gives a green outline while
        // enabled and a grey one while disabled during the countdown.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_enabled},
                roundRectStroke(0, px(12), pxFromFloat(1.0F), 0xff3cd279));
        background.addState(new int[0],
                roundRectStroke(0, px(12), pxFromFloat(1.0F), 0xffb1b1b1));
        sendCodeButton.setBackgroundDrawable(background);
        sendCodeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(26));
        sendCodeButton.setGravity(Gravity.CENTER);
        codeContainer.addView(sendCodeButton, MATCH_PARENT, MATCH_PARENT);
        sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
        countryCode.setOnClickListener(new CountryClickListener(this));

        return content;
    }

    @Override
    public String getTitle() {
        // The title is chosen from the session phone at call time, not from phoneBound.
        String result = LocaleStrings.bindPhoneNumber;
        SessionManager pm = SessionManager.getInstance();
        String phone = pm.phone;
        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(phone)) {
            result = LocaleStrings.changePhoneTitle;
        }
        return result;
    }

    public void setListener(BindListener listener) {
        this.listener = listener;
    }

    public void showMessage(String msg) {
        super.setMessage(msg);
    }

    @Override
    public boolean onConfirm() {
        // The phone is checked before the code. Each failed check shakes the card, toasts a prompt
        // and returns false without sending anything.
        String phone = textOf(phoneInput);
        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(phone)) {
            MissionItem.shake(getContainer());
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterPhoneNumber);
            return false;
        }
        String code = textOf(codeInput);
        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(code)) {
            MissionItem.shake(getContainer());
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.enterVerificationCode);
            return false;
        }
        // With a phone already bound, the user must first confirm a warning that names the
        // account. After that, ChangeConfirmListener acts on the typed phone and code.
        if (phoneBound) {
            final SessionManager pm = SessionManager.getInstance();
            ConfirmDialog cd = new ConfirmDialog(GameSDK.defaultSDK().getActivityContext());
            cd.show(LocaleStrings.importantReminder, LocaleStrings.unbindPhoneWarning + pm.accountName,
                    LocaleStrings.confirm, LocaleStrings.cancel,
                    new ChangeConfirmListener(this, phone, code));
        } else {
            // Without a bound phone the bind request goes out directly, with the "+" stripped from
            // the country code.
            LoadingDialog.show();
            AccountApi.bindPhone(phone, code, countryCode.getText().toString().substring(1),
                    new BindCallback(this, phone));
        }
        // Returns false on every path. BindCallback and UnbindCallback call dismiss() themselves
        // once the server accepts.
        return false;
    }

    @Override
    public void dismiss() {
        // Once the listener is cleared, ticks that arrive after dismissal no longer reach this
        // view's button.
        CountdownTimer.getInstance().setListener(null);
        super.dismiss();
    }

    @Override
    public void onCancel() {
        // When a listener is set, cancelling hands this dialog to listener.onShow instead of
        // running the base cancel behaviour.
        if (listener != null) {
            listener.onShow(this);
        } else {
            super.onCancel();
        }
    }

    @Override
    public void onCancelled() {
        // After cancellation the listener, if there is one, is again given this dialog.
        if (listener != null) {
            listener.onShow(this);
        }
    }
}
