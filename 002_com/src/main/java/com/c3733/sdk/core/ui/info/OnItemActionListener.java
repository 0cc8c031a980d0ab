package com.c3733.sdk.core.ui.info;

/**
 * <div>描述: 条目操作监听器
 */
public interface OnItemActionListener {
    /**
     * 主要点击行为
     */
    void onPrimaryClick();

    /**
     * 次要点击行为
     */
    void onSecondaryClick();
}
