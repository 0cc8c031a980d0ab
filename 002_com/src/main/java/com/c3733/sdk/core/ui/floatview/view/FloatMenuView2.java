/*
 * A page shown in the floating panel. The panel's drag layer asks it whether it holds the drag for
 * itself (isLocked) and tells it about a quick swipe (onQuickTap); a page that does neither keeps
 * the defaults.
 */
package com.c3733.sdk.core.ui.floatview.view;

public interface FloatMenuView2 {
    default boolean canShowMenu() {
        return true;
    }

    default boolean isMenuOpen() {
        return false;
    }

    default boolean isLocked() {
        return false;
    }

    default void onQuickTap() {
    }
}
