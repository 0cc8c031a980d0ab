package com.c3733.sdk.core.helper.callback;

/**
 * Told that a step is done (agreed, completed, confirmed). Callers and owners use several
 * spellings; each one by default hands on to the next (onAgree → onCallback → onComplete →
 * onDone → onAction → onConfirm), so the owner's override is reached.
 */
public interface ItemCallback {

    default void onAgree() {
        onCallback();
    }

    default void onCallback() {
        onComplete();
    }

    default void onComplete() {
        onDone();
    }

    default void onDone() {
        onAction();
    }

    default void onAction() {
        onConfirm();
    }

    default void onConfirm() {
    }
}
