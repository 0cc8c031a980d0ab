/*
 * Builds FilterTabView's padded row of four tabs and stores each one in the owner's tabOne to
 * tabFour fields. ListLoadCallback2 later shows or hides tabTwo to tabFour through those fields.
 */
package com.c3733.sdk.core.ui.info;

import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewFactory;
import com.c3733.sdk.core.helper.ViewResult;
import com.c3733.sdk.core.res.LocaleStrings;

final class HeaderLayoutFactory implements ViewFactory {

    private FilterTabView owner;

    HeaderLayoutFactory(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public ViewResult create() {
        LinearLayout headerView = new LinearLayout(owner.getContext());
        headerView.setPadding(owner.getPixelWith750(24), owner.getPixelWith750(14),
                owner.getPixelWith750(24), owner.getPixelWith750(14));
        // headerView is passed to every createTab call. The owner's tab fields stay unset until
        // create has run, so nothing may touch them before the header view is built.
        owner.tabOne = owner.createTab(LocaleStrings.all, headerView);
        owner.tabTwo = owner.createTab(LocaleStrings.currencyRebate, headerView);
        owner.tabThree = owner.createTab(LocaleStrings.limitedTimeActivities, headerView);
        owner.tabFour = owner.createTab(LocaleStrings.longTermActivities, headerView);
        return new ViewResult(headerView);
    }

}
