package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.support.v4.d.aa;

final class PageChangeListener implements aa {

    private NoticeDialog dialog;

    PageChangeListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void a(int i, float v) {

    }

    @Override
    public final void a_(int i) {
        for (int position = 0 ; position < dialog.dotViews.size() ; position++) {
            dialog.updateDot(i == position, dialog.dotViews.get(position));
        }
    }
}
