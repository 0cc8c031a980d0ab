package com.c3733.sdk.core.widget;

/**
 * 小键盘数字接口
 */
public interface NumberPadListener {
  /**
   * 按键回调
   * @param key 按键
   */
  void onKey(String key);

  /**
   * 删除回调
   */
  void onDelete();
  
  /**
   * 确认回调
   */
  void onConfirm();
}
