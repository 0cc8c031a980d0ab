/*
 * Keeps class loaders by name. addLoader builds a loader for a jar and keeps it under a name,
 * using the app's private dex directory. loadClass resolves a class through the loader registered
 * under that name, as SDKActivity does for its pages.
 */
package com.c3733.sdk.utils;

import android.content.Context;

import com.c3733.sdk.GameSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 按名字管理libs目录中各个jar的类装载器
 */
public class DexLoader {
	private static DexLoader instance;
	/**
	 * A plain map with no locking; a name maps to at most one loader.
	 */
	private final Map<String, SDKClassLoader> loaders = new HashMap<>();

	public static synchronized DexLoader getInstance() {
		if (instance == null) {
			instance = new DexLoader();
		}
		return instance;
	}

	/**
	 * jar存放目录
	 */
	public static String getLibsDir(Context context) {
		return context.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
	}

	public void addLoader(Context context, String name, String jarPath) {
		File outDir = context.getDir("dex", Context.MODE_PRIVATE);
		// Adding again under the same name replaces the earlier loader; the app's own class loader
		// is the parent.
		loaders.put(name, new SDKClassLoader(jarPath, outDir.getAbsolutePath(), null, context.getClassLoader()));
	}

	public void addLoader(String name, String jarPath) {
		// Uses the context saved by GameSDK.init, so init must have run before this call.
		addLoader(GameSDK.defaultSDK().getContext(), name, jarPath);
	}

	public Class<?> loadClass(String loaderName, String className) throws ClassNotFoundException {
		SDKClassLoader loader = loaders.get(loaderName);
		if (loader == null) {
			throw new ClassNotFoundException(className + " (no loader " + loaderName + ")");
		}
		return loader.loadClass(className);
	}
}
