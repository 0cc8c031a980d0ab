package com.c3733.sdk.core.helper.listener;

public interface TextWatcherAdapter {
}
