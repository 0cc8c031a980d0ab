/*
 * Copies to the clipboard the sub-account id of the user captured when the debug page was built,
 * then shows a toast; DebugSettingsView attaches it to its id text row.
 */
package com.c3733.sdk.core.widget;

import android.view.View;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.IdUtils;

final class CopyIdClickListener
    implements android.view.View.OnClickListener
{
    private DebugSettingsView owner;
    private UserInfo userInfo;

    CopyIdClickListener(DebugSettingsView debugSettingsView, UserInfo info)
    {
        owner = debugSettingsView;
        userInfo = info;
    }

    @Override
    public final void onClick(View view)
    {
        // The UserInfo is the snapshot taken in initView, so clicks do nothing if no user or
        // sub-account existed at that moment.
        if (userInfo != null && userInfo.subAccount!=null)
        {
            IdUtils.copyToClipboard(owner.getContext(), userInfo.subAccount.accountId);
            ShadowHookConfig.showToast("小号id已复制");
        }
    }
}
