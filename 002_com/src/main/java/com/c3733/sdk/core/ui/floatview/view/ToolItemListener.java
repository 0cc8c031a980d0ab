package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.ui.floatview.FloatView;

/**
 * Pages a tool card can open in the mine page, and the panel that shows it.
 */
public interface ToolItemListener {
    void openVipPage();

    void openPrivilegePage();

    void openAutoConnect();

    FloatView getPanel();
}
