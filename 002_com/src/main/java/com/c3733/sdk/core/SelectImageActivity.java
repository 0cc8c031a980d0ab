package com.c3733.sdk.core;

import android.content.Intent;
import android.os.Bundle;

/**
 * An invisible page (in SDKActivity) that runs one file request of a web page: it opens the
 * chooser, hands back the result, and closes. Leaving without a result cancels the request.
 */
public class SelectImageActivity extends BaseActivity {

    private static FileChooser listener;

    public static void setOnImageSelectListener(FileChooser chooser) {
        listener = chooser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (listener == null) {
            finish();
            return;
        }
        listener.openChooser(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileChooser chooser = listener;
        listener = null;
        if (chooser != null) {
            chooser.onActivityResult(resultCode, data);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (listener != null) {
            listener.cancel();
            listener = null;
        }
    }
}
