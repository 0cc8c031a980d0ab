package com.c3733.sdk.core.manager;

public class CloudGameManager {
}
