package com.c3733.sdk.core.message;

import com.c3733.sdk.core.message.model.UiMessage;

import java.util.ArrayDeque;

/**
 * The queue of pending login messages that the login dialog (ui.login.Host) shows first when no
 * saved account can sign in quickly.
 */
public final class MessageCenter {

    private static final MessageCenter instance = new MessageCenter();

    private final ArrayDeque<UiMessage> messages = new ArrayDeque<>();

    private MessageCenter() {
    }

    public static MessageCenter getInstance() {
        return instance;
    }

    public synchronized boolean isEmpty() {
        return messages.isEmpty();
    }

    public synchronized UiMessage peek() {
        return messages.peek();
    }
}
