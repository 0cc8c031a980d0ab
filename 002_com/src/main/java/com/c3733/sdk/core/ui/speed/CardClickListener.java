/*
 * Handles a click on an ActionCardView. It drops rapid repeat clicks and reports the click through
 * AccountApi. It then dispatches on item.type to open a link, call a page method on the card's
 * panelListener, start an auto-click plan, or start screen recording.
 */
package com.c3733.sdk.core.ui.speed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.bean.ToolItem;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.screenrecord.utils.ScreenRecordManager;
import com.c3733.sdk.core.toolbox.autoclick.AutoClickManager;
import com.c3733.sdk.core.ui.floatview.FloatView;

final class CardClickListener implements View.OnClickListener  {

    /**
     * Package-private because AutoClickCallback reaches the card, and through it panelListener,
     * from here.
     */
    final ActionCardView card;
    private ToolItem item;
    private FloatView panel;

    CardClickListener(ActionCardView card, ToolItem item, FloatView panel) {
        this.card = card;
        this.item = item;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (card.isFastClick()) {
            return;
        }

        // 自动点击执行中时不上报该入口的点击
        if (item.type != 35 || !AutoClickManager.getInstance().isRunning()) {
            // The report is skipped only for the auto-click entry (type 35) while a plan is
            // running; every other entry is always reported.
            AccountApi.reportToolClick(0, item.id, 0, "", new CardRequestCallback(card));
        }

        // Types not listed here, including 0, do nothing beyond the report.
        switch (item.type) {
            case 17:
            case 29:
                Navigator.openAction(card.getContext(), new ActionEntity(item.type, item.url), true);
                break;
            case 32:
                if (card.panelListener != null) card.panelListener.openVipPage();
                break;
            case 54:
                if (card.panelListener != null) card.panelListener.openPrivilegePage();
                break;
            case 34:
                if (card.panelListener != null) card.panelListener.openAutoConnect();
                break;
            case 35:
                // The states are checked in the order running, starting, creating, and the first
                // match shows a toast with the plan name. A plan is started only when none of them
                // holds.
                if (AutoClickManager.getInstance().isRunning()) {
                    ShadowHookConfig.showToast(AutoClickManager.getInstance().getPlanName() + "方案正在执行中");
                } else if (AutoClickManager.getInstance().isStarting()) {
                    ShadowHookConfig.showToast(AutoClickManager.getInstance().getPlanName() + "方案正在启动中");
                } else if (AutoClickManager.getInstance().isCreating()) {
                    ShadowHookConfig.showToast(AutoClickManager.getInstance().getPlanName() + "方案正在创建中");
                } else {
                    // The card's context is cast to Activity, so the card must be built with an
                    // Activity context or this cast throws.
                    AutoClickManager.getInstance().start((Activity) card.getContext(), new AutoClickCallback(this));
                }
                break;
            case 36:
                if (Build.VERSION.SDK_INT >= 24) {
                    ScreenRecordManager.getInstance().start();
                } else {
                    ShadowHookConfig.showLongToast(LocaleStrings.recordingUnsupported);
                }
                // The panel is dismissed whether or not recording started.
                panel.dismissPanel();
                break;
            default:
                break;
        }
    }
}
