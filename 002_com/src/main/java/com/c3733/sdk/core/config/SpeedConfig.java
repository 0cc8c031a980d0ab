package com.c3733.sdk.core.config;

import android.content.Context;

import com.c3733.sdk.GameSDK;
import com.melvoto.speed.SpeedTool;

import org.json.JSONObject;

import java.io.File;

/**
 * State of the game speed tool: whether the floating speed menu is wanted, whether speed is
 * running and at what factor, and the options of the speed config read by SpeedTool. The speed
 * itself is applied through SpeedTool, which is loaded on first use.
 */
public final class SpeedConfig {
    private static final SpeedConfig instance = new SpeedConfig();

    private boolean toolShowing = true;
    private boolean running;
    private float speed = 1.0f;

    private SpeedConfig() {
    }

    public static SpeedConfig getInstance() {
        return instance;
    }

    private static Context context() {
        return GameSDK.defaultSDK().getContext();
    }

    private JSONObject config() {
        Context ctx = context();
        JSONObject config = ctx == null ? null : SpeedTool.getInstance().loadConfig(ctx);
        return config == null ? new JSONObject() : config;
    }

    public boolean isToolShowing() {
        return toolShowing;
    }

    public void setToolShowing(boolean showing) {
        toolShowing = showing;
    }

    /**
     * The menu is offered only where a speed backend loads on this device.
     */
    public boolean canShowMenu() {
        return isEnabled();
    }

    /**
     * Loads the speed backend once (SpeedTool remembers the result).
     */
    public boolean isEnabled() {
        Context ctx = context();
        if (ctx == null) {
            return false;
        }
        SpeedTool.getInstance().loadConfig(ctx);
        return SpeedTool.getInstance().initialize(ctx);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starting applies the chosen factor, stopping puts the game back to normal speed.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if (isEnabled()) {
            SpeedTool.setSpeed(running ? speed : 1.0f);
        }
    }

    /**
     * Keeps the factor; it reaches the game at once while speed is running.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (running && isEnabled()) {
            SpeedTool.setSpeed(speed);
        }
    }

    /**
     * Speed-up in steps of 0.1 (else whole steps), and a speed-down mode, when the speed config
     * allows fractional factors.
     */
    public boolean isDecimalStep() {
        return config().optInt("speed_down", 0) == 1;
    }

    public boolean supportsSpeedDown() {
        return isDecimalStep();
    }

    /**
     * Speed-down covers 0.1 to 1.0 when the config says so, else only 0.1 and 0.2.
     */
    public boolean isExtendedRange() {
        return config().optInt("extended_range", 0) == 1;
    }

    /**
     * The native speed library shipped with the host app.
     */
    public String getLibraryPath() {
        Context ctx = context();
        String dir = ctx == null ? "" : ctx.getApplicationInfo().nativeLibraryDir;
        return new File(dir, config().optString("so_name", "libspeed.so")).getPath();
    }
}
