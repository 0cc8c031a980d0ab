/*
 * Shows the user's sub-accounts as a selectable list: a header with a title, a help icon and an
 * add button sits above a FlingSafeListView backed by a ChoiceAdapter. The constructor attaches
 * the adapter and calls loadAccounts, whose AccountListCallback fills the adapter or reports
 * through showLoadError. Callbacks from the adapter and dialogs are forwarded to the outer
 * ItemCallback when it is non-null. Selecting and refreshing also send the selected account's
 * state to the server through updateSelectedAccount. The add button opens an input dialog whose
 * ReloadCallback reloads the list.
 */
package com.c3733.sdk.core.ui.account2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.adapter.ChoiceAdapter;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmDialog;
import com.c3733.sdk.core.ui.login.ItemCallback;
import com.c3733.sdk.core.ui.popup.TextInputDialog;
import com.c3733.sdk.core.ui.popup.TipDialog;
import com.c3733.sdk.core.widget.FlingSafeListView;

public final class AccountListView extends BaseView implements ItemCallback, com.c3733.sdk.core.ui.page.ItemCallback {
    /**
     * Package-private, like adapter and listener, so AccountListCallback can use them.
     */
    FlingSafeListView listView;
    ChoiceAdapter adapter;
    /**
     * Outer callback; it may be null, and each forwarding method in this class checks it first.
     */
    ItemCallback listener;
    private TextView addButton;
    private ImageView helpIcon;

    public AccountListView(Context context, ItemCallback itemCallback) {
        super(context);
        listener = itemCallback;
        adapter = new ChoiceAdapter(getContext(), this);
        // listView is assigned only in initViews, so it must already exist after super(context).
        listView.setListAdapter(adapter);
        loadAccounts();
    }

    // With accounts already listed only a toast is shown, otherwise a dialog
    void showLoadError(String message) {
        if (adapter.getCount() != 0) {
            ShadowHookConfig.showToast(message);
        } else {
            // An empty message falls back to the generic network-error text; RetryCallback
            // receives the retry choice.
            new ConfirmDialog(GameSDK.defaultSDK().getActivityContext()).showWithCancel(LocaleStrings.kindReminder,
                    TextUtils.isEmpty(message) ? LocaleStrings.networkRequestError : message,
                    LocaleStrings.retry, LocaleStrings.cancel, new RetryCallback(this));
        }
    }

    private void updateSelectedAccount() {
        // Does nothing when there is no selection. The state sent is 0 when the selected account
        // is enabled and 1 otherwise, and ToastCallback shows any message returned.
        LoginAccount selected = adapter.getSelected();
        if (selected != null) {
            int i;
            if (selected.isEnabled()) {
                i = 0;
            } else {
                i = 1;
            }
            AccountApi.setAccountState(selected.id, i, new ToastCallback(this));
        }
    }

    @Override
    protected final void initListeners() {
        addButton.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        // ListScrollListener receives this view for load-more events on the list.
        listView.setLoadMoreListener(new ListScrollListener(this));
    }

    @Override
    public final void onAccountRemoved(int i) {
        if (listener != null) {
            listener.onAccountRemoved(i);
        }
    }

    @Override
    protected final void initViews(Context context) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(px(24), 0, px(24), px(20));
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Header row, in order: the title, the help icon, a flexible spacer and the add button.
        addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(PrizeCard.createPlainTextView(context, LocaleStrings.chooseAccountToLogin, -6908266, px(26)));
        this.helpIcon = new ImageView(context);
        this.helpIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        this.helpIcon.setPadding(px(8), px(8), px(8), px(8));
        Drawable tipDrawable = ResourceUtil.getDrawable("ic_xh_tip_gray");
        this.helpIcon.setImageDrawable(tipDrawable);
        linearLayout.addView(this.helpIcon, px(42), px(42));
        View view = new View(context);
        // With zero width and weight 1, this spacer takes the leftover width and pushes the add
        // button to the right end.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 1);
        layoutParams.weight = 1.0f;
        linearLayout.addView(view, layoutParams);
        this.addButton = PrizeCard.createPlainTextView(context, LocaleStrings.addSubAccount, -15099649, px(22));
        this.addButton.setPadding(px(20), 0, px(0), 0);
        this.addButton.setCompoundDrawablePadding(px(10));
        Drawable addDrawable = ResourceUtil.getDrawable("ic_xh_add");
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to 28 by 28
        // first; without bounds the icon would not show.
        addDrawable.setBounds(0, 0, px(28), px(28));
        this.addButton.setCompoundDrawables(addDrawable, null, null, null);
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(this.addButton, layoutParams);
        this.listView = new FlingSafeListView(getContext());
        this.listView.initListStyle();
        this.listView.removeLoadingFooter();
        this.listView.setVerticalScrollBarEnabled(false);
        // A divider 16 high that is made fully transparent leaves a plain gap between rows.
        this.listView.getListView().setDividerHeight(px(16));
        this.listView.getListView().getDivider().setAlpha(0);
        this.listView.getListView().setSelector(DrawableUtils.colorDrawable(0));
        this.listView.setPadding(0, 0, 0, px(20));
        addView(this.listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // An empty footer 40 high adds space below the last row.
        View view2 = new View(context);
        view2.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, px(40)));
        this.listView.addFooter(view2);
    }

    /**
     * Nothing to do here, because the data is loaded from the constructor.
     */
    @Override
    protected final void initData(Context context) {
    }

    @Override
    public final void onAccountSelected(LoginAccount loginAccount) {
        // Forwards first, then reports the new selection's state; with no listener, neither step
        // happens.
        if (this.listener != null) {
            this.listener.onAccountSelected(loginAccount);
            updateSelectedAccount();
        }
    }

    @Override
    public final void onRefresh() {
        // Same order as onAccountSelected: forward, then report the selected account's state.
        if (this.listener != null) {
            this.listener.onRefresh();
            updateSelectedAccount();
        }
    }

    @Override
    public final void onClose() {
        if (this.listener != null) {
            this.listener.onClose();
        }
    }

    @Override
    public final boolean isEditable() {
        // Returns false when there is no listener.
        return this.listener != null ? this.listener.isEditable() : false;
    }

    @Override
    public final void onCancel() {
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    @Override
    public final void onConfirm() {
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }

    /** The rows ask for this after an account was renamed: the list is loaded again. */
    @Override
    public final void refresh() {
        loadAccounts();
    }

    @Override
    public final void proceed() {
        if (this.listener != null) {
            this.listener.proceed();
        }
    }

    @Override
    public final void switchTo(int index) {
        if (this.listener != null) {
            this.listener.switchTo(index);
        }
    }

    @Override
    public final void loadAccounts() {
        // The loading dialog appears only for an empty list, so reloading a filled list keeps its
        // rows on screen. Each call creates a new AccountListCallback.
        if (this.adapter.getCount() == 0) {
            LoadingDialog.show(getContext(), 300L);
        }
        AccountApi.getAccountList(new AccountListCallback(this));
    }

    @Override
    public final void onClick(View view) {
        if (view == this.addButton) {
            // Passes the current row count, or 0 without an adapter; after a submit,
            // ReloadCallback reloads the list.
            new TextInputDialog(getContext(), null, this.adapter == null ? 0 : this.adapter.getCount(), new ReloadCallback(this)).show();
        } else if (view == this.helpIcon) {
            // The four tips are joined with HTML line breaks into one body.
            new TipDialog(getContext()).setContent(LocaleStrings.aboutSubAccounts, LocaleStrings.subAccountTip1 + "<br/>" + LocaleStrings.subAccountTip2
                    + "<br/>" + LocaleStrings.subAccountTip3 + "<br/>" + LocaleStrings.subAccountTip4, null).show();
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        // Loading is finished each time the window becomes visible.
        if (i == View.VISIBLE && this.listView != null) {
            this.listView.finishLoading();
        }
    }
}
