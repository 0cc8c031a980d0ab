package com.c3733.sdk.core.ui.floatview.phonebind;

/**
 * Dialog slot of the wallet page; the page keeps a reference and drops it on release, and no
 * dialog is opened through it.
 */
public final class DialogHelper {
}
