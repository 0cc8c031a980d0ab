/*
 * Serializable record holding two string-keyed maps of long values, timestamps and counts, plus a
 * uniqueId taken from IdUtils.generateId when the record is created.
 */
package com.c3733.sdk.core.bean;

import com.c3733.sdk.core.helper.IdUtils;

import java.io.Serializable;
import java.util.HashMap;

public class UsageRecord implements Serializable {

	public HashMap<String, Long> timestamps = new HashMap<>();
	public HashMap<String, Long> counts = new HashMap<>();
	public String uniqueId = IdUtils.generateId();
}
