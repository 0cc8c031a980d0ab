package com.c3733.sdk.core.ui.h.webpay;

/*
 * Posted by WebPayPage.onConfigurationChanged: takes the layout mode of the new orientation and
 * lays the side bar and web view out again.
 */
final class RelayoutRunnable implements Runnable
{
    private WebPayPage page;

    RelayoutRunnable(WebPayPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        page.updateLayoutMode();
        WebPayPage.relayout(page);
    }

}
