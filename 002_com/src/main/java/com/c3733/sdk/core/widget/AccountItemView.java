/*
 * Builds one rounded account card with a name, an ID line, an edit icon, a switch button or a
 * current-account tag, and a default-account checkbox. initView creates the views, initEvents
 * wires them to this view's onClick, and bindData fills them for one LoginAccount and whether it
 * is the one in use. Clicks go one of three ways: the edit icon opens an AccountEditDialog whose
 * confirmation refreshes the ItemCallback host, the switch button asks CoreApi to switch to the
 * account, and the name or checkbox report the account to an OnAccountSelectedListener. The
 * checkbox's checked look is set only from outside, through setChecked.
 */
package com.c3733.sdk.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.helper.AccountManager;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.page.ItemCallback;
import com.c3733.sdk.core.ui.page.dialog.AccountEditDialog;

public final class AccountItemView extends BaseView2 {
    /**
     * True when the bound account is the one in use; bindData sets it and onClick checks it before
     * allowing a switch.
     */
    private boolean isCurrent;
    private TextView switchButton, currentTag, nameText, idText;
    private CheckableTextView checkBox;
    private ImageView editIcon;
    private LoginAccount account;
    private OnAccountSelectedListener listener;
    /**
     * Package-private so AccountEditCallback can reach it and refresh the host after an edit is
     * confirmed.
     */
    ItemCallback host;

    public AccountItemView(Context context, ItemCallback callback) {
        super(context);
        host = callback;
    }

    /**
     * Uses fields created in initView, so initView must already have run or these calls hit null
     * views; all four views route to onClick below.
     */
    @Override
    protected void initEvents() {
        editIcon.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        nameText.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView(Context context) {
        RelativeLayout container = new RelativeLayout(context);
        container.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xFFF7F8FA, getPixelWith750(16)));
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        l.leftMargin = getPixelWith750(36);
        l.topMargin = getPixelWith750(16);
        l.rightMargin = getPixelWith750(36);
        addView(container, l);

        switchButton = PrizeCard.createGradientButton(context, 0xff3CD279, 0xff3CD279, Color.WHITE, getPixelWith750(12), LocaleStrings.switchAccount);
        // Views take their hash code as id so RelativeLayout rules such as LEFT_OF and BELOW can
        // refer to them.
        switchButton.setId(switchButton.hashCode());
        switchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaledSize(22));
        l = new RelativeLayout.LayoutParams(getPixelWith750(112), getPixelWith750(52));
        l.topMargin = getPixelWith750(32);
        l.rightMargin = getPixelWith750(32);
        l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(switchButton, l);

        // Same size, margins and top-right rules as the switch button, so the tag fills exactly
        // that slot; bindData shows only one of the two.
        currentTag = PrizeCard.createPlainTextView(context, LocaleStrings.currentlyUsed, Color.WHITE, getPixelWith750(22));
        currentTag.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xffB1B1B1, getPixelWith750(12)));
        l = new RelativeLayout.LayoutParams(getPixelWith750(112), getPixelWith750(52));
        l.topMargin = getPixelWith750(32);
        l.rightMargin = getPixelWith750(32);
        l.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        l.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(currentTag, l);

        LinearLayout nickContainer = new LinearLayout(context);
        nickContainer.setId(nickContainer.hashCode());
        nickContainer.setOrientation(LinearLayout.HORIZONTAL);
        nickContainer.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.leftMargin = getPixelWith750(32);
        rl.topMargin = getPixelWith750(24);
        // With LEFT_OF, a long name stops at the switch button's left edge, and maxLines 2 with
        // END ellipsizing caps it at two lines.
        rl.addRule(RelativeLayout.LEFT_OF, switchButton.getId());
        rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        container.addView(nickContainer, rl);
        nameText = PrizeCard.createGravityTextView(context, "", 0xff191b1f, Gravity.LEFT, true, getPixelWith750(30));
        nameText.setId(nameText.hashCode());
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setMaxLines(2);
        nickContainer.addView(nameText);
        editIcon = PrizeCard.createScaledImageView(context, "ic_xh_edit");
        editIcon.setPadding(getPixelWith750(8), getPixelWith750(8), getPixelWith750(8), getPixelWith750(8));
        LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(getPixelWith750(42), getPixelWith750(42));
        nickContainer.addView(editIcon, r);
        idText = PrizeCard.createGravityTextView(context, "", 0xff909090, Gravity.LEFT, false, getPixelWith750(24));
        idText.setId(idText.hashCode());
        rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.topMargin = getPixelWith750(14);
        rl.leftMargin = getPixelWith750(32);
        // The ID line sits below the whole name row, not below nameText alone, so a two-line name
        // pushes it down.
        rl.addRule(RelativeLayout.BELOW, nickContainer.getId());
        container.addView(idText, rl);

        View divider = new View(context);
        divider.setId(divider.hashCode());
        divider.setBackgroundColor(0xffe3e5eb);
        rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        rl.topMargin = getPixelWith750(24);
        rl.leftMargin = getPixelWith750(32);
        rl.rightMargin = getPixelWith750(32);
        rl.addRule(RelativeLayout.BELOW, idText.getId());
        container.addView(divider, rl);

        checkBox = new CheckableTextView(context);
        checkBox.setPadding(0, getPixelWith750(26), 0, getPixelWith750(24));
        checkBox.setCompoundDrawablePadding(getPixelWith750(8));
        checkBox.setTextColor(0xff969696);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaledSize(22));
        checkBox.setHtmlText(LocaleStrings.useSubAccountByDefault);
        checkBox.setStateIcons("ic_xh_check", "ic_xh_normal", getPixelWith750(26));
        rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl.leftMargin = getPixelWith750(32);
        rl.rightMargin = getPixelWith750(32);
        rl.addRule(RelativeLayout.BELOW, divider.getId());
        container.addView(checkBox, rl);
    }

    /**
     * A null account hides the whole card; the previously bound account stays in the field and
     * isCurrent is still updated.
     */
    public void bindData(final LoginAccount account, final boolean isCurrent) {
        this.isCurrent = isCurrent;
        if (account == null) setVisibility(View.GONE);
        else {
            this.account = account;
            setVisibility(View.VISIBLE);
            currentTag.setVisibility(isCurrent ? VISIBLE : GONE);
            // INVISIBLE rather than GONE keeps the button's slot, because the name row is laid out
            // LEFT_OF it and would otherwise extend under the current-account tag.
            switchButton.setVisibility(isCurrent ? INVISIBLE : VISIBLE);
            nameText.setText(account.name);
            // Example: an account whose id is 1024 shows "ID:1024".
            idText.setText("ID:" + account.id);
        }
    }

    public void setListener(OnAccountSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initData(Context context) {

    }

    /**
     * Exactly one branch runs, chosen by which child was tapped; taps on any other view do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == editIcon) {
            // Skipped until bindData has supplied an account; each click builds a new dialog for
            // the account bound at that moment.
            if (account != null) {
                AccountEditDialog dialog = new AccountEditDialog(getContext(), account, 0, new AccountEditCallback(this));
                dialog.show();
            }
        } else if (v == switchButton) {
            // The current account has no visible switch button, and this check also blocks a
            // switch to it.
            if (!isCurrent) {
                // Marks the session as logged in on AccountManager first, then hands the account
                // to CoreApi.switchTo.
                AccountManager.getInstance().setLoggedIn(true);
                CoreApi.getCoreApi().switchTo(account);
            }
        } else if (v == checkBox || v == nameText) {
            if (listener != null)
                listener.onSelected(account);
        }
    }

    /**
     * The null check covers calls made before initView has created the checkbox; the checked state
     * is shown through setSelected.
     */
    public void setChecked(boolean checked) {
        if (checkBox != null)
            checkBox.setSelected(checked);
    }
}
