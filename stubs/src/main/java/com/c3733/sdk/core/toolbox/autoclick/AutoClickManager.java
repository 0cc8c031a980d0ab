/*
 * Stand-in for the auto-click ("挂机助手") engine, a plug-in the game box downloads separately and
 * that this build does not contain. It keeps the plan states the tool list asks about; start()
 * finds no engine, so no plan is created and the listener hears at once that nothing runs.
 */
package com.c3733.sdk.core.toolbox.autoclick;

import android.app.Activity;

import com.c3733.sdk.core.toolbox.autoclick.bean.AutoClickPlan;
import com.c3733.sdk.core.toolbox.autoclick.listener.AutoClickListener;

public final class AutoClickManager {
    private static final AutoClickManager instance = new AutoClickManager();

    private AutoClickPlan plan;
    private boolean running;
    private boolean starting;
    private boolean creating;

    private AutoClickManager() {
    }

    public static AutoClickManager getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isStarting() {
        return starting;
    }

    public boolean isCreating() {
        return creating;
    }

    public String getPlanName() {
        return plan == null ? "" : plan.name;
    }

    public void start(Activity activity, AutoClickListener listener) {
        running = false;
        starting = false;
        creating = false;
        if (listener != null) {
            listener.onPlanFinished();
        }
    }
}
