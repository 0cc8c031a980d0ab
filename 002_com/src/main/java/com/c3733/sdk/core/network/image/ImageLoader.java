/*
 * Shows images in Views. The public display calls build an ImageRequestBuilder, which sizes the
 * request and calls back into the package-level display. That method sends urls starting with
 * "http" to ImageManager for network loading, and any other string to a lazily created
 * FileImageLoader as a file path. Both share the static ImageConfig.cache, which the constructor
 * creates if absent before ImageManager reads it. The static helpers put a bitmap or placeholder
 * into an ImageView's content, or into the background of any other view.
 */
package com.c3733.sdk.core.network.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.net.RequestQueue;

import java.util.HashSet;

public class ImageLoader {
    private static ImageLoader instance;
    ImageManager imageManager;

    /**
     * 异步请求文件系统图片
     */
    FileImageLoader fileLoader;

    // The given queue is not used; a new one is always created.
    private ImageLoader(RequestQueue requestQueueParam, ImageConfig requestConfig) {
        RequestQueue requestQueue = new RequestQueue();
        if (requestConfig == null)
            requestConfig = new ImageConfig();
        if (ImageConfig.cache == null)
            ImageConfig.cache = new LruImageCache();
        // The cache must exist before this line, because ImageManager keeps the ImageConfig.cache
        // reference it sees at construction.
        imageManager = new ImageManager(requestQueue, requestConfig);
    }

    HashSet<String> pendingUrls = new HashSet<>(20);

    // The given config is not used; the default one is created instead.
    private ImageLoader(ImageConfig requestConfig) {
        this(null, null);
    }

    public ImageLoader() {
        this(null);
    }

    /**
     * Synchronized, so concurrent first calls still create only one loader.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Loads url into the view (ImageView source, else background), sized to the view.
     */
    public void display(View target, String url, Drawable placeholder, Drawable errorDrawable, ImageCallback callback) {
        new ImageRequestBuilder().setTarget(target).setUrl(url).setPlaceholder(placeholder)
                .setError(errorDrawable).setCallback(callback).start(this);
    }

    public void load(View target, String url, Drawable placeholder, Drawable errorDrawable, ImageCallback callback) {
        display(target, url, placeholder, errorDrawable, callback);
    }

    public void load(View target, String url, ImageCallback callback) {
        display(target, url, null, null, callback);
    }

    public void load(View target, String url) {
        display(target, url, null, null, null);
    }

    public void displayImage(View target, String url) {
        display(target, url, null, null, null);
    }

    /**
     * Looks up the shared cache by the exact string passed as url, which for local images is the
     * file path.
     */
    public static Bitmap getBitmapFromCache(String url) {
        return ImageConfig.cache.get(url);
    }

    private static void setPlaceholderRes(View target, int placeholderRes) {
        if (target instanceof ImageView) {
            ((ImageView) target).setImageResource(placeholderRes);
        } else {
            target.setBackgroundResource(placeholderRes);
        }
    }

    /**
     * A null bitmap falls back to the placeholder drawable or resource rather than clearing the
     * view.
     */
    static void showBitmap(View target, Bitmap bitmap, Drawable placeholderDrawable, int placeholderRes) {
        if (bitmap != null) {
            if (target instanceof ImageView) {
                ((ImageView) target).setImageBitmap(bitmap);
            } else if (IdUtils.getSdkVersion() >= 16) {
                // setBackground is only called when IdUtils.getSdkVersion() reports 16 or more;
                // otherwise setBackgroundDrawable is used.
                target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
            } else {
                target.setBackgroundDrawable(new BitmapDrawable(target.getResources(), bitmap));
            }
        } else {
            setPlaceholder(target, placeholderDrawable, placeholderRes);
        }
    }

    @SuppressLint("NewApi")
    private static void setPlaceholderDrawable(View target, Drawable placeholderDrawable) {
        if (target instanceof ImageView) {
            ((ImageView) target).setImageDrawable(placeholderDrawable);
        } else {
            if (IdUtils.getSdkVersion() >= 16) {
                target.setBackground(placeholderDrawable);
            } else {
                target.setBackgroundDrawable(placeholderDrawable);
            }
        }
    }

    void display(View target, String url, int width, int height, Drawable placeholder, int placeholderRes,
            Drawable errorDrawable, int errorRes, ImageCallback callback) {
        // The view is tagged with the url it was last asked to show before any loading starts.
        target.setTag(url);
        ImageTarget container = new ImageTarget(this, url, target, placeholder, placeholderRes, callback, errorDrawable, errorRes);
        // Any url beginning with "http", https included, goes to the network; everything else is
        // treated as a local file path.
        if (url.startsWith("http")) {
            imageManager.load(url, width, height, container);
        } else {
            // The file loader is created on first use only.
            if (fileLoader == null) {
                fileLoader = new FileImageLoader();
            }
            fileLoader.load(url, width, height, container);
        }
    }

    // Logging is disabled; only the debug flag is read.
    static void debugLog(String message) {
        boolean debug = ImageConfig.debug;
    }

    /**
     * A drawable takes precedence over a resource. With neither a drawable nor a resource id above
     * 0, the view is left unchanged.
     */
    static void setPlaceholder(View target, Drawable placeholderDrawable, int placeholderRes) {
        if (placeholderDrawable != null) {
            setPlaceholderDrawable(target, placeholderDrawable);
        } else if (placeholderRes > 0) {
            setPlaceholderRes(target, placeholderRes);
        }
    }
}
