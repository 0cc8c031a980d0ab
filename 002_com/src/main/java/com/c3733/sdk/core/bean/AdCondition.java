/*
 * Reads one ad display condition from JSON: a type, a value string and a symbol. Absent keys give
 * type 0, an empty value and symbol 1. A null object keeps those defaults too, except
 * conditionValue, which stays null.
 */
package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * 弹放广告条件
 */
public final class AdCondition {

	public int conditionType;
	public String conditionValue;
	public int symbol = 1;

	public AdCondition(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				conditionType = jsonObject.optInt("condition_type");
				conditionValue = jsonObject.optString("condition_value", "");
				symbol = jsonObject.optInt("symbol", 1);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "BeanAdCondition{" + "condition_type=" + conditionType + ", condition_value='" + conditionValue + '\'' + ", symbol=" + symbol + '}';
	}
}
