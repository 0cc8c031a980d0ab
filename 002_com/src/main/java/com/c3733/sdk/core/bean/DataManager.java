package com.c3733.sdk.core.bean;

public class DataManager {
}
