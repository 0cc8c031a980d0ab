/*
 * Copies a resource bundled on the class path into a file path, streaming it through a 2 KB
 * buffer, and then logs the new file's size.
 */
package com.c3733.sdk.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ResourceUtil {
    public static void releasePackageFile(String packageFilePath, String newFilePath) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            // A path without a leading slash is resolved relative to this class's package. If
            // nothing is found this returns null, the read below throws, and the output file is
            // left created but empty.
            inputStream = ResourceUtil.class.getResourceAsStream(packageFilePath);
            outputStream = new FileOutputStream(newFilePath);
            byte[] buffer = new byte[2048];

            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, n);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }

            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        File file = new File(newFilePath);
        BaseLogUtil.d(file.getName() + " new length=" + file.length());
    }
}
