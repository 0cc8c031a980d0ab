/*
 * Forwards refresh notifications to the guide page so it re-reads the permission state.
 */
package com.c3733.sdk.core.ui.speed;

final class GuideRefreshListener implements RefreshCallback
{
    private PermissionGuideView guide;

    GuideRefreshListener(PermissionGuideView guide)
    {
        this.guide = guide;
    }

    @Override
    public final void onRefresh()
    {
        guide.refreshState();
    }
}
