package com.c3733.sdk.core.helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Whole-file text reads and byte writes.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The file's text, or null when it is missing or unreadable. */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return StreamUtils.readString(in);
        } catch (IOException e) {
            Logger.error(e);
            return null;
        } finally {
            StreamUtils.closeAll(in);
        }
    }

    /** Writes the bytes over the file, creating its folders; false when it fails. */
    public static boolean writeFile(byte[] data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger.error(e);
            return false;
        } finally {
            StreamUtils.closeAll(out);
        }
    }
}
