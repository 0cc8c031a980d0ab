/*
 * Turns focus back on for DebugSettingsView's URL text, which initView leaves unfocusable, then
 * clears any focus; initData posts it after a 50 ms delay.
 */
package com.c3733.sdk.core.widget;

final class FocusResetRunnable
    implements Runnable
{

    private DebugSettingsView owner;

    FocusResetRunnable(DebugSettingsView debugSettingsView)
    {
        owner = debugSettingsView;
    }

    @Override
    public final void run()
    {
        owner.urlText.setFocusable(true);
        owner.urlText.setFocusableInTouchMode(true);
        owner.urlText.clearFocus();
    }
}
