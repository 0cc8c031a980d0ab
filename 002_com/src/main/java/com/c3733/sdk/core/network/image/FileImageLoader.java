/*
 * Loads images from local file paths. load stores the path in currentUrl and starts an
 * ImageLoadTask, whose background step calls decodeFile. decodeFile reads the whole file and
 * decodes it with the same bounds, sample-size and rescale steps used for network images. It then
 * stores the result in the shared ImageConfig.cache under the path and posts the bitmap or error
 * through handler, so decode results reach the callback on the main thread.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.helper.StreamUtils;

import java.io.Closeable;
import java.io.FileInputStream;

public final class FileImageLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by load and read by the ImageLoadTask constructor, so it must be set before the task
     * is created.
     */
    String currentUrl;

    /**
     * Largest power of two not above the smaller of the width and height ratios; e.g. 1000x800
     * into 250x200 gives min(4.0, 4.0), hence 4.
     */
    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        double ratio = Math.min((double) width / (double) reqWidth, (double) height / (double) reqHeight);

        float n;
        for (n = 1.0F; n * 2.0F <= ratio; n *= 2.0F) {
            ;
        }
        return (int) n;
    }

    /**
     * Errors are dropped when no callback is given.
     */
    private void notifyError(ImageCallback callback, Exception e) {
        if (callback != null) {
            this.handler.post(new ErrorDeliveryRunnable(this, callback, e));
        }

    }

    /**
     * Runs in the task's background step. Returns the raw file bytes, or null when the file could
     * not be opened or read; a failed decode still returns the bytes that were read.
     */
    byte[] decodeFile(String filePath, int width, int height, ImageCallback callback) {
        FileInputStream inputStream = null;
        byte[] bytes = null;
        try {
            inputStream = new FileInputStream(filePath);
            bytes = StreamUtils.readBytes(inputStream);
            BitmapFactory.Options factory = new BitmapFactory.Options();
            Bitmap bitmap;
            // No positive size on either side means a full-size decode.
            if (width <= 0 && height <= 0) {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, factory);
            } else {
                factory.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, factory);
                int actualWidth = factory.outWidth;
                int actualHeight = factory.outHeight;
                int desiredWidth = computeTargetSize(width, height, actualWidth, actualHeight);
                int desiredHeight = computeTargetSize(height, width, actualHeight, actualWidth);
                factory.inJustDecodeBounds = false;
                factory.inSampleSize = calculateInSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, factory);
                // Sampling only reaches powers of two, so a bitmap still larger than the target is
                // rescaled exactly and the intermediate one recycled.
                if (bitmap != null && (bitmap.getWidth() > desiredWidth || bitmap.getHeight() > desiredHeight)) {
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            if (bitmap == null) {
                notifyError(callback, new RuntimeException("bitmap create error"));
            } else {
                // The cache key is the file path, the same string getBitmapFromCache takes, so a
                // later lookup by that path finds it.
                ImageConfig.cache.put(filePath, bitmap);
                if (callback != null) {
                    this.handler.post(new BitmapDeliveryRunnable(this, callback, bitmap));
                }
            }
        } catch (Exception e) {
            notifyError(callback, e);
        } finally {
            StreamUtils.closeAll(new Closeable[]{inputStream});
        }
        return bytes;
    }

    /**
     * Same fitting rule as for network images. Width 300 and height 200 on a 1000x800 file need
     * 240 of height at ratio 0.8, so the width becomes 250. Swapping the arguments gives a height
     * of 200.
     */
    private static int computeTargetSize(int reqWidth, int reqHeight, int actualWidth, int actualHeight) {
        if (reqWidth == 0 && reqHeight == 0) {
            reqWidth = actualWidth;
        } else if (reqWidth == 0) {
            reqWidth = (int) ((double) reqHeight / (double) actualHeight * (double) actualWidth);
        } else if (reqHeight != 0) {
            double ratio = (double) actualHeight / (double) actualWidth;
            if ((double) reqWidth * ratio > (double) reqHeight) {
                reqWidth = (int) ((double) reqHeight / ratio);
            }
        }
        return reqWidth;
    }

    public final void load(String filePath, int width, int height, ImageCallback callback) {
        // currentUrl must be assigned before the task is built, since its constructor copies the
        // path from there.
        currentUrl = filePath;
        (new ImageLoadTask(this, width, height, callback)).execute(new Void[0]);
    }
}
