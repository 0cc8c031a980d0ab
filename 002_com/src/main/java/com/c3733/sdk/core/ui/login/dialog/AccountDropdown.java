/*
 * Shows the saved accounts under a login form's account field as a popup list and reports picks
 * and removals. Each call to show reloads the list from UserStore, sizes the popup to the anchor's
 * width and one to three rows high, and opens it below the anchor. The inner adapter reads the
 * same users list that a row's delete action edits, so a removal shows at once. The listeners and
 * the highlighted account are read when a row is built or tapped, so they should be set before
 * show.
 */
package com.c3733.sdk.core.ui.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.c3733.sdk.core.adapter.ItemsAdapter;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.UserStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down under the account field of the password login forms. It lists the accounts saved by
 * {@link UserStore} (newest first), at most three rows high; the typed account is highlighted. A
 * row tap hands the account to {@link AccountSelectListener} and closes the popup; the cross of a
 * row removes that account from the store and tells {@link AccountDismissListener}.
 */
public final class AccountDropdown extends PopupWindow {

    private final View anchorView;
    private final List<UserInfo> users = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private AccountSelectListener selectListener;
    private AccountDismissListener dismissListener;
    private String currentAccount;

    public AccountDropdown(View anchorView) {
        this.anchorView = anchorView;
        Context context = anchorView.getContext();
        // Focusable lets the popup take touches itself; with outside touch enabled, a tap outside
        // it closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        ListView listView = new ListView(context);
        listView.setBackgroundDrawable(DrawableUtils.strokeRoundRect(Color.WHITE, DimenUtils.toPx(10), DimenUtils.toPx(1), Color.LTGRAY));
        // Rows carry no divider; the rounded stroke of the list background frames them.
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setAdapter(adapter);
        setContentView(listView);
    }

    public void setAccountSelectListener(AccountSelectListener listener) {
        this.selectListener = listener;
    }

    public void setAccountDismissListener(AccountDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setCurrentAccount(String account) {
        this.currentAccount = account;
    }

    /** Reloads the saved accounts and opens the list under the anchor. */
    public void show() {
        users.clear();
        List<UserInfo> saved = UserStore.loadUsers();
        if (saved != null) {
            users.addAll(saved);
        }
        adapter.notifyDataSetChanged();
        setWidth(anchorView.getWidth());
        // The row count is clamped to 1..3 at 90 design units each: with no saved account the
        // popup is still one row high, with 5 it is three rows and the rest scroll.
        setHeight(DimenUtils.toPx(90) * Math.max(1, Math.min(3, users.size())));
        showAsDropDown(anchorView, 0, 0);
    }

    private final class RowAdapter extends ItemsAdapter<UserInfo> {

        RowAdapter() {
            super(users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call builds a fresh row and ignores convertView, so the listeners always
            // capture this position's user.
            final UserInfo user = users.get(position);
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(90)));
            row.setPadding(DimenUtils.toPx(30), 0, 0, 0);

            TextView name = new TextView(context);
            name.setSingleLine(true);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(28));
            name.setText(user.username);
            // The match is exact and case-sensitive; with no current account set, no row is
            // highlighted.
            boolean current = !TextUtils.isEmpty(currentAccount) && currentAccount.equals(user.username);
            name.setTextColor(current ? 0xFF3CD279 : 0xFF333333);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            name.setGravity(Gravity.CENTER_VERTICAL);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.fillFields(user);
                    }
                    // The popup closes after a pick even when no select listener is set.
                    dismiss();
                }
            });

            TextView delete = new TextView(context);
            delete.setText("\u00D7");
            delete.setGravity(Gravity.CENTER);
            delete.setTextColor(0xFFB1B1B1);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(40));
            row.addView(delete, new LinearLayout.LayoutParams(DimenUtils.toPx(90), ViewGroup.LayoutParams.MATCH_PARENT));
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The account is removed from the store first, then from the adapter's list,
                    // so reopening the popup does not bring it back.
                    UserStore.removeUser(user);
                    users.remove(user);
                    notifyDataSetChanged();
                    if (dismissListener != null) {
                        dismissListener.onItemDeleted(AccountDropdown.this, user);
                    }
                    // Closing on the last removal keeps an empty one-row popup from staying open;
                    // the isShowing check avoids a second dismiss if the listener already closed
                    // it.
                    if (users.isEmpty() && isShowing()) {
                        dismiss();
                    }
                }
            });
            return row;
        }
    }
}
