package com.c3733.sdk.entity;

/**
 * 模块版本信息 (name, code, description)
 */
public class Version {
	public String versionName;
	public int versionCode;
	public String describe;
}
