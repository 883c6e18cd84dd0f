package com.galdavik.txflexapp.jsonMessages;

/**
 * Marks a feedback message whose loss the server can rectify later: when sending it finally
 * fails, the protocol remembers it (MessageKey) and holds back resends of the same feedback for a
 * while.
 */
public interface IRectifyableMessage {

    long getActionId();

    long getSelectionTime();

    void setSelectionTime(long selectionTime);
}
