package com.c3733.sdk.core.bean;

/**
 * Texts left and right of a divider row.
 */
public class DividerData {

    public String leftText;
    public String rightText;
}
