package com.c3733.sdk.core.widget;

/**
 * 展开状态变化监听器
     */
public interface ExpandListener {
	/**
	 * 展开状态变化
	 */
	public void onExpandChanged(boolean expanded);
}
