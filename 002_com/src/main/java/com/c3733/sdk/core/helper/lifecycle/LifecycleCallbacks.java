package com.c3733.sdk.core.helper.lifecycle;

public interface LifecycleCallbacks {
}
