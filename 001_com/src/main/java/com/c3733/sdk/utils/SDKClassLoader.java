/*
 * A DexClassLoader that also keeps the dex path and optimized-output directory it was built with,
 * as public fields for later reading.
 */
package com.c3733.sdk.utils;

import dalvik.system.DexClassLoader;

/**
 * sdk包对应的类装载器
 * 增加两个引用方便使用 
 * 
 */
public class SDKClassLoader extends DexClassLoader {
	public String dexPath;// .dex .jar路径
	/** .odex .dex 输出的目录,传入的是全路径:"/data/data/<application package>/xxx" */
	public String dexOutputDir;

	public SDKClassLoader(String dexPath, String dexOutputDir,
			String libraryPath, ClassLoader parent) {
		super(dexPath, dexOutputDir, libraryPath, parent);
		this.dexPath = dexPath;
		this.dexOutputDir = dexOutputDir;
	}

}
