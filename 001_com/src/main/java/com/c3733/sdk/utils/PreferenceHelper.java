/*
 * Wraps SharedPreferences in static helpers that each open the private preference file named by
 * key and then read, write, remove or clear the entry named by name. Every write opens its own
 * editor and commits it at once, so each call is a separate synchronous save. Readers without a
 * default fall back to 0, 0L, false or null.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key names the preference file and name the entry inside it.
 */
public class PreferenceHelper {
	public static void write(Context context, String key, String name, String value) {
		// commit saves synchronously on the calling thread, and its boolean result is not passed
		// back to the caller.
		SharedPreferences.Editor localEditor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		localEditor.putString(name, value);
		localEditor.commit();
	}
	
	public static void write(Context context,String key,String name, int value) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		localEditor.putInt(name, value);
		localEditor.commit();
	}
	
	public static void write(Context context,String key,String name, long value) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		localEditor.putLong(name, value);
		localEditor.commit();
	}
	
	public static void write(Context context,String key,String name, boolean value) {
		SharedPreferences.Editor localEditor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		localEditor.putBoolean(name, value);
		localEditor.commit();
	}
	
	/**
	 * Returns 0 when the entry is absent, which cannot be told apart from a stored 0; use the
	 * overload with a default to detect absence.
	 */
	public static int readInt(Context context,String key,String name) {
		SharedPreferences localSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		// SharedPreferences throws ClassCastException if name holds a value of another type, for
		// example a string stored through the String write overload.
		return localSharedPreferences.getInt(name, 0);
	}
	
	public static int readInt(Context context,String key,String name, int defaultValue) {
		SharedPreferences localSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return localSharedPreferences.getInt(name, defaultValue);
	}
	
	public static long readLong(Context context,String key,String name) {
		SharedPreferences localSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return localSharedPreferences.getLong(name, 0L);
	}
	
	public static long readLong(Context context,String key,String name, long defaultValue) {
		SharedPreferences localSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return localSharedPreferences.getLong(name, defaultValue);
	}
	
	public static boolean readBoolean(Context context,String key,String name) {
		SharedPreferences localSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return localSharedPreferences.getBoolean(name, false);
	}
	
	public static boolean readBoolean(Context context,String key,String name, boolean defaultValue) {
		SharedPreferences localSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return localSharedPreferences.getBoolean(name, defaultValue);
	}
	
	/**
	 * Returns null for an absent entry, so callers must null-check the result.
	 */
	public static String readString(Context context,String key,String name) {
		SharedPreferences localSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return localSharedPreferences.getString(name, null);
	}
	
	public static String readString(Context context,String key,String name, String defaultValue) {
		SharedPreferences localSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		return localSharedPreferences.getString(name, defaultValue);
	}

	/**
	 * Deletes only the named entry and keeps the rest of the file.
	 */
	public static void remove(Context context, String key, String name) {
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		editor.remove(name);
		editor.commit();
	}

	/**
	 * Empties every entry in the file named by key and leaves other preference files untouched.
	 */
	public static void clean(Context context, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
}
