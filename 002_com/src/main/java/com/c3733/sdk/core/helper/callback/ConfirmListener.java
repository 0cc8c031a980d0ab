package com.c3733.sdk.core.helper.callback;

public interface ConfirmListener {
}
