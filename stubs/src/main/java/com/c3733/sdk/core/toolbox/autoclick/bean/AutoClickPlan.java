/*
 * Stand-in type of the auto-click plug-in (see AutoClickManager), which the game box downloads and
 * this build does not contain: a plan, a named sequence of taps the player recorded.
 */
package com.c3733.sdk.core.toolbox.autoclick.bean;

public class AutoClickPlan {
    public String id;
    public String name;

    public AutoClickPlan(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
