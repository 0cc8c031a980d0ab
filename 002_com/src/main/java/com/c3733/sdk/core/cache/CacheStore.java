package com.c3733.sdk.core.cache;

public class CacheStore {
}
