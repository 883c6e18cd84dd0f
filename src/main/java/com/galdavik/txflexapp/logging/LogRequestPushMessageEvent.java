package com.galdavik.txflexapp.logging;

/**
 * Posted when the server asks for log files; carries the request.
 */
public final class LogRequestPushMessageEvent {
    private final LogRequestPushMessage logRequestPushMessage;

    public LogRequestPushMessageEvent(LogRequestPushMessage logRequestPushMessage) {
        this.logRequestPushMessage = logRequestPushMessage;
    }

    public LogRequestPushMessage getLogRequestPushMessage() {
        return logRequestPushMessage;
    }
}
