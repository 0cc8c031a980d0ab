/*
 * Declares two boolean queries, canShowMenu and isMenuOpen, with no behaviour defined here.
 */
package com.c3733.sdk.core.ui.floatview.view;

public interface FloatMenuView2 {
    boolean canShowMenu();
    boolean isMenuOpen();
}
