package com.c3733.sdk.core.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.DecimalFormat;

/**
 * Sizes as text and file checksums of downloads.
 */
public class FormatUtil {

    /**
     * Bytes as B, KB, MB or GB with the given number pattern; 1572864 with "#.0" gives "1.5MB".
     */
    public static String formatSize(long bytes, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return format.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return format.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return format.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * True when the file's MD5 equals md5 (any case); a missing expected value can't be checked
     * and passes.
     */
    public static boolean checkMd5(File file, String md5) {
        if (md5 == null || md5.isEmpty()) {
            return file != null && file.exists();
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }
}
