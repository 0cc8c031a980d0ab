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

  /** Icon name before the label, the text shown after it in textColor, and the icon name at the row's end; each may be null. */
  public String icon;
  public String text;
  public int    textColor;
  public String endIcon;

  public MenuItem(int value, String icon, String label, String text, int textColor, String endIcon) {
    this(value, label);
    this.icon = icon;
    this.text = text;
    this.textColor = textColor;
    this.endIcon = endIcon;
  }
}
