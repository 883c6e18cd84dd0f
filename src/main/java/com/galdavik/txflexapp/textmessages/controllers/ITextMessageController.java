/*
 * Declares the operations the app uses for text messages and addressees. These cover sending and
 * listing messages, storing batches received from elsewhere, and changing message status. They
 * also cover counting and finding unread messages, looking up single messages and addressees, and
 * formatting message times. TextMessageControllerBase supplies the storage lookups, and
 * TextMessageController supplies sending, status updates and the queries that depend on the OBC
 * connection.
 */
package com.galdavik.txflexapp.textmessages.controllers;

import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.tpi.dto.Addressee;

import java.util.List;

public interface ITextMessageController {
    void newOutgoingTextMessage(TextMessage message);
    List<TextMessage> getTextMessages();
    List<TextMessage> getTextMessages(TextMessageType type);
    List<TextMessage> getTextMessages(String filterImageUri);
    void receivedTextMessages(List<TextMessage> textMessages, boolean doDatabaseCleanup);
    void removeAllMessages();
    List<Addressee> getAddressees();
    void setTextMessageServerId(final TextMessage message);
    void updateTextMessageStatus(TextMessage message, boolean informDriver, boolean postEvent);
    long getNumberOfUnreadIncomingTextMessages();
    ICommunicationCallback getSendNewMessageCallBackServer(final long obcMessageId);
    void receivedAddressees(List<Addressee> addressees, boolean doDatabaseCleanup);
    TextMessage getTextMessage(long msgId, long obcMsgId);
    Addressee getAddressee(long id);
    String getMessageLocalTime(long time);
    long getHighestUnreadInboxMessageId();
    List<TextMessage> getUnReadMessages(List<TextMessage> messageList);
    boolean sendServiceAvailable();
}
