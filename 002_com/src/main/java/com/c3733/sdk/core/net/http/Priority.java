/*
 * Ranks requests. Request.compareTo sends later constants, which have a higher ordinal, first.
 */
package com.c3733.sdk.core.net.http;

/**
 * 请求优先级, 高的先发
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
