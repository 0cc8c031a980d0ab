/*
 * Records a permission grant from the dialog on the guide page, so its next refresh re-checks the
 * permission.
 */
package com.c3733.sdk.core.ui.speed;

final class GuideGrantListener implements com.c3733.sdk.core.ui.floatview.phonebind.PermissionCallback
{
    private PermissionGuideView guide;

    GuideGrantListener(PermissionGuideView guide)
    {
        this.guide = guide;
    }

    @Override
    public final void onGranted()
    {
        guide.granted = true;
    }
}
