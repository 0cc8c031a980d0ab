package com.c3733.sdk.core.message.model;

/**
 * A pending login message: its text is the account name the login screen signs in with
 * (ExitView.showMessage → MessageLoginTask).
 */
public final class UiMessage {

    private final String message;

    public UiMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
