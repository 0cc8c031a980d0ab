package com.c3733.sdk.core.helper;

import java.io.File;

/**
 * File steps of the APK download.
 */
public class FileHelper {

    /**
     * Renames the file to newName in its own folder, replacing a file of that name.
     */
    public static boolean renameTo(File file, String newName) {
        if (file == null || !file.exists()) {
            return false;
        }
        File target = new File(file.getParentFile(), newName);
        if (target.exists() && !target.equals(file)) {
            target.delete();
        }
        return file.renameTo(target);
    }
}
