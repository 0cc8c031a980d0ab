package com.c3733.sdk.core;

import android.os.Bundle;

import com.c3733.sdk.core.widget.DebugSettingsView;

/**
 * The debug settings page (server environment, sub-account id, log switch), shown in SDKActivity.
 */
public class DebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(new DebugSettingsView(getActivity()));
    }
}
