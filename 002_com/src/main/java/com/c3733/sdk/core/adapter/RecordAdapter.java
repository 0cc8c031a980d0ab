package com.c3733.sdk.core.adapter;

public class RecordAdapter {
}
