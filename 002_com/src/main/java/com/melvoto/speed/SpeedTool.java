package com.melvoto.speed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.a3733.speed_library.SpeedSdk;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.config.SpeedConfig;
import com.c3733.sdk.core.helper.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Singleton choosing one of three speed backends: a WebView found in the current activity,
 * SpeedSdk, or a native library loaded from a file path.
 */
public class SpeedTool {
    private static SpeedTool instance = new SpeedTool();
    /**
     * Values of the config "type" field that select the WebView and SpeedSdk backends.
     */
    private static int webViewType = 7;
    private static int sdkType = 8;

    private boolean initialized;
    private boolean loaded;
    private JSONObject config;

    public static native void apply(JSONObject parameters);
    private static native void changeSpeed(float multiplier);
    public static native int getVersion();

    public SpeedTool() {
        initialized = false;
        loaded = false;
    }

    public static SpeedTool getInstance() {
        return instance;
    }

    public final boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs once; later calls return the first result even when it was false. Reads the config
     * field, so loadConfig should be called first or the native path is taken directly.
     */
    public final boolean initialize(Context context) {
        if (initialized) {
            return loaded;
        }
        initialized = true;
        if (config != null) {
            Logger.log("SpeedTool", "speedConfig " + config);
            // If attaching to a WebView fails, control falls through: type 7 does not match 8, so
            // the native library is tried next.
            if (config.optInt("type") == webViewType) {
                loaded = WebSpeedInjector.getInstance().attach();
                if (loaded) {
                    return true;
                }
            }
            if (config.optInt("type") == sdkType) {
                loaded = SpeedSdk.getInstance().load(context);
                return loaded;
            }
        }
        // Fall back to the native speed library
        try {
            // A missing or zero-length file leaves loaded false. Any Throwable, including a failed
            // System.load or apply, is swallowed; loaded stays false because it is only set after
            // apply returns.
            String path = SpeedConfig.getInstance().getLibraryPath();
            File file = new File(path);
            if (file.exists() && (file.length() > 0)) {
                System.load(path);
                // Receives null when no config was loaded.
                apply(config);
                loaded = true;
            } else {
                loaded = false;
            }
        } catch (Throwable ignored) {}
        return loaded;
    }

    /**
     * Order: cached non-empty config, then the asset, then the AuthState config, else null. A
     * parse error leaves config unchanged.
     */
    public final JSONObject loadConfig(Context context) {
        if (config != null && config.length() > 0) {
            return config;
        }
        String jsonStr = readAsset(context, "sqss_speed_cfg.json");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                config = new JSONObject(jsonStr);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        if (config != null && config.length() > 0) {
            return config;
        }
        JSONObject fallback = AuthState.getInstance().getSpeedConfig();
        if (fallback != null && fallback.length() > 0) {
            config = fallback;
            return fallback;
        }
        return null;
    }

    /**
     * Lines are joined without separators. A missing asset or read error returns whatever was read
     * so far, possibly empty, never null.
     */
    private static String readAsset(Context context, String fileName) {
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        final AssetManager assets = context.getAssets();
        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Precedence is WebView, then SpeedSdk (the stand-in engine when its library is absent), then
     * the native method once the library has been loaded.
     */
    public static void setSpeed(float f) {
        if (WebSpeedInjector.getInstance().isAttached()) {
            WebSpeedInjector.getInstance().applySpeed(f);
        } else if (SpeedSdk.getInstance().isLoaded()){
            try {
                SpeedSdk.setSpeed(f);
            } catch (UnsatisfiedLinkError absent) {
                SpeedEngine.setSpeed(f);
            }
        } else if (instance.loaded) {
            changeSpeed(f);
        }
    }
}
