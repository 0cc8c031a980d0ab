/*
 * Answers a WebView file request with a system picker. openChooser picks an intent and request
 * code from the first accept type and starts it on the given Activity. onActivityResult takes the
 * returned Intent, copies content URIs into the cache directory through resolveFile, and hands a
 * file URI to whichever callback is set. cancel sends an empty answer instead. Each callback is
 * cleared after one delivery, so a later result or cancel reaches nobody.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.FileChooser;
import com.c3733.sdk.core.helper.PermissionUtils;
import com.c3733.sdk.core.res.LocaleStrings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileChooserHandler implements FileChooser {

    /**
     * Single-Uri answer channel; only the two-argument constructor sets it.
     */
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> uriArrayCallback;
    /**
     * Its accept types drive openChooser; it stays null with the two-argument constructor, which
     * therefore always opens the generic picker.
     */
    private WebChromeClient.FileChooserParams fileChooserParams;

    public FileChooserHandler(ValueCallback<Uri> callback,
                              ValueCallback<Uri[]> arrayCallback) {
        this.uriCallback = callback;
        this.uriArrayCallback = null;
    }

    public FileChooserHandler(ValueCallback<Uri> callback,
                              ValueCallback<Uri[]> arrayCallback,
                              WebChromeClient.FileChooserParams params) {
        this.uriCallback = null;
        this.uriArrayCallback = arrayCallback;
        this.fileChooserParams = params;
    }

    /**
     * Returns a local File, or null for a null URI, a scheme other than file or content, an empty
     * query, or a copy error. Content URIs are copied into the cache directory under their display
     * name, overwriting any file with that name. A URI with no scheme throws here, and
     * onActivityResult catches that.
     */
    private static File resolveFile(Context context, Uri uri) {
        File result = null;
        if (uri != null) {
            if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
                result = new File(uri.getPath());
            } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                ContentResolver contentResolver = context.getContentResolver();
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                try {
                if (cursor != null && cursor.moveToFirst()) {
                    String fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    InputStream input = null;
                    FileOutputStream out = null;
                    try {
                        input = contentResolver.openInputStream(uri);
                        // Keep only the last path segment so the copy stays inside the cache dir
                        File dest = new File(context.getCacheDir().getAbsolutePath(), new File(fileName).getName());
                        out = new FileOutputStream(dest);
                        int len;
                        // Copies in 1 KB chunks until read returns -1.
                        byte[] buffer = new byte[1024];
                        while ((len = input.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        result = dest;
                        out.close();
                        input.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null) out.close();
                        } catch (IOException ignored) {
                        }
                        try {
                            if (input != null) input.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        }
        return result;
    }

    private static void startGetContent(Activity activity) {
        // Generic picker for any MIME type, under request code 2.
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("*/*");
        activity.startActivityForResult(pickIntent, 2);
    }

    @Override
    public final void cancel() {
        // Each pending callback receives an empty answer (null, or an empty array) and is then
        // cleared, so repeated cancels do nothing.
        if (this.uriCallback != null) {
            this.uriCallback.onReceiveValue(null);
            this.uriCallback = null;
        }

        if (this.uriArrayCallback != null) {
            this.uriArrayCallback.onReceiveValue(new Uri[0]);
            this.uriArrayCallback = null;
        }

    }

    @Override
    public final void onActivityResult(int resultCode, Intent data) {
        // The Intent is handled the same way whichever request code launched the picker. Anything
        // but RESULT_OK with data, or a file that cannot be resolved, ends in cancel().
        try {
            Uri selectedFile = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                selectedFile = data.getData();
            }

            Uri result = null;
            if (selectedFile != null) {
                // Resolve the Uri to a local file
                File localFile = resolveFile(GameSDK.defaultSDK().getActivityContext(), selectedFile);
                if (localFile != null) {
                    result = Uri.fromFile(localFile);
                }
            }

            // Only callbacks still set receive the file URI, and each is cleared so it fires once.
            if (result != null) {
                if (this.uriCallback != null) {
                    this.uriCallback.onReceiveValue(result);
                    this.uriCallback = null;
                }

                if (this.uriArrayCallback != null) {
                    this.uriArrayCallback.onReceiveValue(new Uri[] {result});
                    this.uriArrayCallback = null;
                }
            } else {
                this.cancel();
            }
        } catch (Exception e) {
            // Any exception, such as a URI with no scheme, shows the fileChooseError toast and
            // then answers the callbacks with empty results.
            e.printStackTrace();
            ShadowHookConfig.showToast(LocaleStrings.fileChooseError);
            this.cancel();
        }
    }

    @TargetApi(21)
    @Override
    public final void openChooser(Activity activity) {
        if (this.fileChooserParams != null && this.fileChooserParams.getAcceptTypes() != null
                && this.fileChooserParams.getAcceptTypes().length > 0
                && this.fileChooserParams.getAcceptTypes()[0].equals("image/*")) {
            // Image picks use request code 1.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            activity.startActivityForResult(intent, 1);
        } else if (this.fileChooserParams != null && this.fileChooserParams.getAcceptTypes() != null
                && this.fileChooserParams.getAcceptTypes().length > 0
                && this.fileChooserParams.getAcceptTypes()[0].equals("video/*")) {
            // Offer video recording alongside picking a file
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("video/*");
            // Video capture is offered only when PermissionUtils reports the camera permission
            // and, on API 23 and later, the runtime check also returns 0 (PERMISSION_GRANTED).
            if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)
                    && (Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(
                            Manifest.permission.CAMERA) == 0)) {
                Intent intentVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // In MediaStore, quality 1 asks for high quality and the duration limit is in
                // seconds.
                intentVideo.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intentVideo.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
                // The chooser lists the video pickers plus the capture intent; both branches use
                // request code 3.
                Intent chooserIntent = Intent.createChooser(pickIntent, null);
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intentVideo});
                activity.startActivityForResult(chooserIntent, 3);
            } else {
                // Without camera permission, only pick a file.
                activity.startActivityForResult(pickIntent, 3);
            }
        } else if (this.fileChooserParams != null && this.fileChooserParams.getAcceptTypes() != null
                && this.fileChooserParams.getAcceptTypes().length > 0
                && this.fileChooserParams.getAcceptTypes()[0].equals("*/*")) {
            FileChooserHandler.startGetContent(activity);
        } else {
            FileChooserHandler.startGetContent(activity);
        }
    }
}
