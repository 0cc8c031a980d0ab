/*
 * Stand-in type of the auto-click plug-in (see AutoClickManager), which the game box downloads and
 * this build does not contain: progress of a plan, each completed run reported with the run count
 * and the end of the plan announced once.
 */
package com.c3733.sdk.core.toolbox.autoclick.listener;

import com.c3733.sdk.core.toolbox.autoclick.bean.AutoClickPlan;

public interface AutoClickListener {
    void onPlanReport(AutoClickPlan plan, int runCount);

    void onPlanFinished();
}
