/*
 * Declares the outgoing text-message operations: syncing addressees and messages, reporting one
 * message's status, and sending a driver message with a result callback.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

public interface MessageCommunicationTarget {
    void sendAddresseeSync();

    void sendTextMessageSync();

    void sendTextMessageStatus(TextMessage textMessage);

    void sendTextMessageDriver(TextMessage textMessage, ICommunicationCallback callback);
}
