/*
 * Receives the value field of the MenuItem picked in a PopupMenu.
 */
package com.c3733.sdk.core.widget;

/**
 * 弹出窗体的点击
 */
public interface MenuItemListener {
  void onItemSelected(int val);
}
