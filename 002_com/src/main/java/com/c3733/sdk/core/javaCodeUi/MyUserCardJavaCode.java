package com.c3733.sdk.core.javaCodeUi;

public class MyUserCardJavaCode {
}
