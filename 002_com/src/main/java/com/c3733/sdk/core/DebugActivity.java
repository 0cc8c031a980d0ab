package com.c3733.sdk.core;

public class DebugActivity {
}
