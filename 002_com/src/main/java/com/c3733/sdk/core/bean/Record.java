package com.c3733.sdk.core.bean;

/**
 * A row of the record list: title, time and state texts.
 */
public class Record {

    public String title;
    public String time;
    public String status;
}
