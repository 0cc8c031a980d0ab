/*
 * Opens the payHelp page on AppConfig's host in WebViewActivity when the help button is tapped,
 * ignoring taps that owner.isFastClick flags.
 */
package com.c3733.sdk.core.ui.comment.list;

import android.view.View;

import com.c3733.sdk.core.net.AppConfig;
import com.c3733.sdk.core.ui.webview.WebViewActivity;

final class PayHelpClickListener implements View.OnClickListener {

    private CommentViewHolder holder;

    PayHelpClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (!this.holder.owner.isFastClick()) {
            WebViewActivity.start(holder.owner.getContext(), AppConfig.getInstance().getHost() + "api/html/payHelp");
        }

    }
}
