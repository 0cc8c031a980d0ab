/*
 * Receives the option string and selected flag of a clicked OptionEntry row.
 */
package com.c3733.sdk.core.ui.popup.adapter;

public interface SelectListener {

    void onSelect(String option, boolean selected);

}
