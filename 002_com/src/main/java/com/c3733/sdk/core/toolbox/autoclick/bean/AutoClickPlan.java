package com.c3733.sdk.core.toolbox.autoclick.bean;

/**
 * An auto-click plan: a named sequence of taps the player recorded.
 */
public class AutoClickPlan {
    public String id;
    public String name;

    public AutoClickPlan(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
