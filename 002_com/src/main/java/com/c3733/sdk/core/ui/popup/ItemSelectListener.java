/*
 * Receives the entry tapped in ItemListPopup, as the DimenUtils object taken from its list.
 */
package com.c3733.sdk.core.ui.popup;

import com.c3733.sdk.core.helper.DimenUtils;

public interface ItemSelectListener {
    void onItemSelected(DimenUtils selected);
}
