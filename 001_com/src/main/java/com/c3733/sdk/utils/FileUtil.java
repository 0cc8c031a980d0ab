/*
 * Reads one zip entry fully and decodes it as UTF-8 text, in 2048-byte chunks. try-with-resources
 * closes both the zip and the entry stream. A missing entry yields null, and any other error is
 * logged and also yields null.
 */
package com.c3733.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {
	/**
	 * 读取zip(jar/apk)中某个条目的文本内容，不存在或读取失败时返回null
	 */
	public static String getContentFromZip(String zipPath, String entryName) {
		try (ZipFile zipFile = new ZipFile(zipPath)) {
			ZipEntry entry = zipFile.getEntry(entryName);
			if (entry == null) {
				return null;
			}
			try (InputStream in = zipFile.getInputStream(entry)) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[2048];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			}
		} catch (Exception e) {
			BaseLogUtil.d("getContentFromZip " + zipPath + " " + e);
			return null;
		}
	}
}
