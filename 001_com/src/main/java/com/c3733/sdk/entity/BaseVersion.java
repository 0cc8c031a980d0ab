/*
 * Version preset to the built-in base values: name 1.0.0, code 1, description base.
 */
package com.c3733.sdk.entity;

/**
 * 内置的基础版本
 */
public class BaseVersion extends Version {
	public BaseVersion() {
		versionName = "1.0.0";
		versionCode = 1;
		describe = "base";
	}
}
