/*
 * Reads score sums and counts from JSON. optDouble gives NaN for an absent sum, while absent
 * counts give 0, so any division of a sum by a count must check both.
 */
package com.c3733.sdk.core.bean;

import com.c3733.sdk.core.helper.Logger;

import org.json.JSONObject;

/**
 * 评分
 */
public final class ScoreSummary {

	private double scoreSum; // 总分
	public int scoreCount;
	private double sum;
	public int count;

	public ScoreSummary(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				scoreSum = jsonObject.optDouble("s_sum");
				scoreCount = jsonObject.optInt("s_count");
				sum = jsonObject.optDouble("sum");
				count = jsonObject.optInt("count");
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}
}
