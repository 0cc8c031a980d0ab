/*
 * Redraws DownloadDialog from its current state when run on the UI thread: the prompt, the
 * progress row, success with a single done button, or failure with retry. It reads the owner's
 * fields at run time, not at the time it was posted.
 */
package com.c3733.sdk.core.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.res.LocaleStrings;

final class DownloadUiUpdater implements Runnable {

    private DownloadDialog owner;

    DownloadUiUpdater(DownloadDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Checks the same guard as refreshViews, because every view below is assigned together in
        // createContentView.
        if (owner.messageView != null) {
            switch (owner.state) {
                // 未开始
                case 0:
                    owner.messageView.setText(owner.message);
                    owner.leftButton.setVisibility(View.VISIBLE);
                    owner.rightButton.setVisibility(View.VISIBLE);
                    owner.progressLayout.setVisibility(View.GONE);
                    break;
                // 开始下载
                case 1:
                    // Progress is reset here, so a retry after a failure starts from 0%.
                    owner.progress = 0;
                    owner.percentView.setText("0%");
                    owner.progressBar.setProgress(owner.progress);
                    owner.messageView.setText(LocaleStrings.downloadingWait);
                    owner.leftButton.setVisibility(View.GONE);
                    owner.rightButton.setVisibility(View.GONE);
                    owner.progressLayout.setVisibility(View.VISIBLE);
                    break;
                // 下载中
                case 2:
                    // With progress 25 and sizeText "X", the text becomes "25%(X)". With sizeText
                    // empty it is just "25%".
                    String sizeText = TextUtils.isEmpty(owner.sizeText) ? "" : "(" + owner.sizeText + ")";
                    owner.percentView.setText(owner.progress + "%" + sizeText);
                    // State 2 updates only the text and the bar. It relies on the visibility that
                    // was set when state 1 was rendered.
                    owner.progressBar.setProgress(owner.progress);
                    break;
                // 下载完成
                case 3:
                    owner.messageView.setText(LocaleStrings.downloadComplete);
                    owner.leftButton.setVisibility(View.GONE);
                    owner.rightButton.setVisibility(View.VISIBLE);
                    owner.rightButton.setText(LocaleStrings.ok);
                    owner.progressLayout.setVisibility(View.GONE);
                    // The buttons sit in a LinearLayout, which makes this cast valid. With
                    // leftButton gone, the right button's weight fills the row, and the 15 margins
                    // inset it like the progress row.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) owner.rightButton.getLayoutParams();
                    layoutParams.leftMargin = owner.dp(15);
                    layoutParams.rightMargin = owner.dp(15);
                    owner.rightButton.setLayoutParams(layoutParams);
                    break;
                // 下载失败
                case 4:
                    owner.messageView.setText(LocaleStrings.downloadFailed);
                    owner.leftButton.setVisibility(View.VISIBLE);
                    owner.rightButton.setVisibility(View.VISIBLE);
                    // onClick treats state 4 like state 0, so pressing this starts a fresh
                    // download.
                    owner.rightButton.setText(LocaleStrings.retry);
                    owner.progressLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
