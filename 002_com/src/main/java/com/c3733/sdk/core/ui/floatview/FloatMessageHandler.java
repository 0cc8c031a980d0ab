/*
 * Delivers an ActionEntity to a FloatView that is held only through a WeakReference, so the
 * handler never keeps a discarded view alive. Null messages are ignored, and so are messages that
 * arrive after the view has been collected.
 */
package com.c3733.sdk.core.ui.floatview;

import com.c3733.sdk.core.bean.ActionEntity;

import java.lang.ref.WeakReference;

public final class FloatMessageHandler {
    private WeakReference<FloatView> viewRef;

    public FloatMessageHandler(FloatView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public final void handleMessage(ActionEntity message) {
        if (message != null) {
            FloatView v = this.viewRef.get();
            if (v != null) {
                // The panel is shown first unless a dialog is already showing, so for action code
                // 10100 the help page opens with the panel visible.
                if (!v.isDialogShowing()) {
                    v.showPanel();
                }

                if (message.actionCode == 10100) {
                    v.showHelpPage(message.webUrl);
                }
            }

        }
    }
}
