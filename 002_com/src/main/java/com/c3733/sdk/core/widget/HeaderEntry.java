package com.c3733.sdk.core.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * One header of a HeaderGridView: the caller's view, the full-width frame holding it, its item data
 * and whether it can be selected.
 */
final class HeaderEntry {
    View view;
    ViewGroup container;
    Object data;
    boolean selectable;
}
