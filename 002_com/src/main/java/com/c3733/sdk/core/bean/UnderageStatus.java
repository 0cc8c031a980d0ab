/*
 * Holds real-name verification results read from an ApiResponse: underage and pop-up flags, an
 * auth status, a title and a rule text. isAuthorized is true only for auth status 1 or 2. A null
 * response leaves status 0, so it reads as not authorized.
 */
package com.c3733.sdk.core.bean;

import com.c3733.sdk.core.net.ApiResponse;

/**
 * 实名认证
 */
public final class UnderageStatus {

	private int isUnderage; // 是否为未成年
	private int isPop; // 是否弹框
	private int authStatus; // 认证状态
	private String title; // 标题
	private String underageRule; // 规则

	public UnderageStatus(ApiResponse apiResponse) {
		if (apiResponse != null) {
			isUnderage = apiResponse.getInt("is_underage");
			isPop = apiResponse.getInt("isPop");
			authStatus = apiResponse.getInt("auth_status");
			title = apiResponse.getString("title");
			underageRule = apiResponse.getString("underage_rule");
		}
	}

	public boolean isAuthorized() {
		return authStatus == 2 || authStatus == 1;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public String getTitle() {
		return title;
	}

	public String getUnderageRule() {
		return underageRule;
	}
}
