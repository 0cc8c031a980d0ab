package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.support.v4.d.aa;

/**
 * Keeps UserInfoView's two tab labels in step with the page its pager shows.
 */
final class TabChangeListener implements aa {
    private final UserInfoView view;

    TabChangeListener(UserInfoView view) {
        this.view = view;
    }

    @Override
    public void a(int position, float offset) {
    }

    @Override
    public void a_(int position) {
        view.tabOne.setSelected(position == 0);
        view.tabTwo.setSelected(position == 1);
    }
}
