package com.c3733.sdk.core.widget;

/**
 * 弹出窗体的Item
 */
public final class MenuItem {
  /**
   * label is the text shown in the row. value is what onItemSelected receives when the row is
   * tapped.
   */
  public String label;
  public int    value;

  public MenuItem(int value, String label) {
    this.value = value;
    this.label = label;
  }
}
