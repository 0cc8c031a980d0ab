package com.c3733.sdk.core.helper;

public class AnimHelper {
}
