package com.c3733.sdk.core.jsbridge;

public class BoxJSBradge {
}
