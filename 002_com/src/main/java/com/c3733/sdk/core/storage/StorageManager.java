package com.c3733.sdk.core.storage;

import android.content.Context;

import java.io.File;

/**
 * The SDK's private folders on the device. Native libraries taken out of a downloaded zip
 * (ShadowHookConfig.extractSoFromZip) are kept in the "so" folder of the app's data directory.
 */
public final class StorageManager {

    private static final StorageManager instance = new StorageManager();

    private StorageManager() {
    }

    public static StorageManager getInstance() {
        return instance;
    }

    /**
     * The folder for extracted .so files, created when missing.
     */
    public static File getSoDir(Context context) {
        return context.getDir("so", Context.MODE_PRIVATE);
    }
}
