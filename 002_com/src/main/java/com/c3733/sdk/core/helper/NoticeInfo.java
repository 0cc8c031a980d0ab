package com.c3733.sdk.core.helper;

/**
 * A server notice: id, title and text.
 */
public class NoticeInfo {
    public int id;
    public String title;
    public String content;
}
