/*
 * Creates the single LoginManager when getInstance first touches this holder class.
 */
package com.c3733.sdk.core.helper;

import android.annotation.SuppressLint;

class LoginManagerHolder {
    @SuppressLint({"StaticFieldLeak"})
    static final LoginManager instance = new LoginManager((byte) 0);
}
