package com.c3733.sdk.core.ui.welfare;

/**
 * 福利条目的宿主(TaskSimpleAdapter)，由WelfareItemView持有
 */
public interface WelfareListener {
}
