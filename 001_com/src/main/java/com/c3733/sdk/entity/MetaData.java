/*
 * Values GameSDK reads from manifest meta-data; missing strings stay null, and a missing appid is
 * 0.
 */
package com.c3733.sdk.entity;

/**
 * 宿主应用在AndroidManifest.xml中配置的meta-data
 */
public class MetaData {
	public int appid;
	public String agentid;
	public String clientId;
	public String clientKey;
}
