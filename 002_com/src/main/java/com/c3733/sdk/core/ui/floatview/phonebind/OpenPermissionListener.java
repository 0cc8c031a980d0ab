package com.c3733.sdk.core.ui.floatview.phonebind;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system page where the app may be allowed to draw over other apps; the caller
 * re-checks the permission when the user comes back.
 */
final class OpenPermissionListener implements View.OnClickListener {
    private final FloatPermissionDialog view;

    OpenPermissionListener(FloatPermissionDialog view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + v.getContext().getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view.dialog != null) {
            view.dialog.dismiss();
        }
        if (view.owner != null) {
            view.owner.onGranted();
        }
    }
}
