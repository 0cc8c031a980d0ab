/*
 * MessageCenterView calls onClose once it is detached from its window.
 */
package com.c3733.sdk.core.ui.info;

/**
 * 消息中心关闭时的回调
 */
public interface CloseListener {

    void onClose();
}
