package com.c3733.sdk.core.helper;

/**
 * A message shown in a tip dialog: id (0 = not a server notice), type, title and text.
 */
public class MessageInfo {
    public int id;
    public int type;
    public String title;
    public String content;
}
