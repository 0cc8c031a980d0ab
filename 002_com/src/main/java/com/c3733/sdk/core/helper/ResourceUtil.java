package com.c3733.sdk.core.helper;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Images shipped as classpath resources under /com/c3733/sdk/core/resource/, looked up by name
 * (".png" is added when the name has no extension).
 */
public final class ResourceUtil {

    private static final String BASE = "/com/c3733/sdk/core/resource/";

    private ResourceUtil() {
    }

    /** The decoded image, or null when no such resource exists. */
    public static Bitmap getBitmap(String name) {
        return loadBitmap(name, ".png");
    }

    public static Bitmap loadBitmap(String name) {
        return loadBitmap(name, ".png");
    }

    private static Bitmap loadBitmap(String name, String ext) {
        if (name == null || name.length() == 0) {
            return null;
        }
        String path = BASE + (name.indexOf('.') >= 0 ? name : name + ext);
        InputStream in = ResourceUtil.class.getResourceAsStream(path);
        if (in == null) {
            Logger.log("ResourceUtil", "missing image " + path);
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            StreamUtils.closeAll(in);
        }
    }

    public static Drawable getDrawable(String name) {
        return loadDrawable(name, ".png");
    }

    public static Drawable loadDrawable(String name) {
        return loadDrawable(name, ".png");
    }

    public static Drawable loadDrawable(String name, String ext) {
        Bitmap bitmap = loadBitmap(name, ext);
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }

    /** Copies a classpath resource to a file. */
    public static void copyResource(String resourcePath, String filePath) {
        com.c3733.sdk.utils.ResourceUtil.releasePackageFile(resourcePath, filePath);
    }
}
