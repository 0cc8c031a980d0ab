package com.c3733.sdk.core.ui.popup;

/**
 * Receives the row that was tapped in an {@link EmailSuggestPopup}.
 */
public interface StringSelectListener {
    void onItemSelected(String item);
}
