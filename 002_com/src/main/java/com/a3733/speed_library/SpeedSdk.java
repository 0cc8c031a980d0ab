/*
 * Loads the native speed library once per process and reports whether that worked. If the library
 * file is in the app's native library directory, it is loaded, the hook engine is started, and the
 * native side is given that directory. If the file is not there, the work is handed to
 * SpeedEngine. After a successful load, setSpeed passes the speed factor to native code.
 */
package com.a3733.speed_library;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.a3733.speed_library.shadowhook.ShadowHook;
import com.a3733.speed_library.shadowhook.ShadowHookConfigBuilder;
import com.a3733.speed_library.shadowhook.ShadowHookMode;

import java.io.File;

public class SpeedSdk {

    private boolean initStarted = false; // 加载标记
    private boolean loaded = false; // 加载成功标记

    public static synchronized SpeedSdk getInstance() {
        return SpeedSdkHolder.instance;
    }

    /**
     * 加载
     */
    public final boolean load(Context context) {
        // A second call returns the first call's result without retrying, so one failed load stays
        // failed for the process.
        if (initStarted) {
            return loaded;
        }
        initStarted = true;

        try {
            String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
            if (TextUtils.isEmpty(nativeLibDir)) {
                // Fallback path used when ApplicationInfo gives no directory; a trailing slash is
                // added next, so the file name can be appended, e.g. "/data/app/x/lib/arm64"
                // becomes "/data/app/x/lib/arm64/libYy3733Speed.so".
                nativeLibDir = "/data/data/" + context.getPackageName() + "/lib";
            }
            if (!nativeLibDir.endsWith("/")) {
                nativeLibDir += "/";
            }
            String soPath = nativeLibDir + "libYy3733Speed.so";

            File soFile = new File(soPath);
            if (soFile.exists()) {
                System.load(soPath);

                // Shadowhook 初始化
                if (ShadowHook.initialize(new ShadowHookConfigBuilder().setMode(ShadowHookMode.UNIQUE).build()) != 0) {
                    Log.e("SpeedSdk", "load 3733 SpeedSdk shadowhook init failed");
                    return false;
                }

                // The native init is bound only after System.load above, so it must not run before
                // it; it gets the library directory.
                init(soFile.getParent());
                loaded = true;
                Log.d("SpeedSdk", "load 3733 SpeedSdk init success");
            } else {
                // No bundled library here, so the other engine is given the same directory and its
                // result becomes the load result.
                loaded = com.melvoto.speed.SpeedEngine.init(soFile.getParent());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            loaded = false;
        }

        return loaded;
    }

    public final boolean isLoaded() {
        // Both flags are needed, since loaded alone is false both before any attempt and after a
        // failed one.
        return initStarted && loaded;
    }

    /* 变速 */
    public native static void setSpeed(float speed);

    private native static void init(String s);
}
