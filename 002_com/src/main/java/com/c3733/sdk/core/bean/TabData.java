package com.c3733.sdk.core.bean;

/**
 * One tab of a TabBar: id, label, icon names (normal and selected) and icon size (0 = natural).
 */
public class TabData {

    public int id;
    public String label;
    public String icon;
    public String selectedIcon;
    public int width;
    public int height;

    public TabData(int id, String label, String icon, String selectedIcon, int width, int height) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        this.width = width;
        this.height = height;
    }
}
