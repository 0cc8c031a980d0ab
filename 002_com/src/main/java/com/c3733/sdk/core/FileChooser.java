package com.c3733.sdk.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Answers a web page's file request: opens a picker and takes its result, or cancels.
 */
public interface FileChooser {

    void openChooser(Activity activity);

    void onActivityResult(int resultCode, Intent data);

    void cancel();
}
