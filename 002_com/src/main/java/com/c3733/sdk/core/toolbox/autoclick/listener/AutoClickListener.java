package com.c3733.sdk.core.toolbox.autoclick.listener;

import com.c3733.sdk.core.toolbox.autoclick.bean.AutoClickPlan;

/**
 * Progress of an auto-click plan: each completed run is reported with the run count, and the end
 * of the plan is announced once.
 */
public interface AutoClickListener {
    void onPlanReport(AutoClickPlan plan, int runCount);

    void onPlanFinished();
}
