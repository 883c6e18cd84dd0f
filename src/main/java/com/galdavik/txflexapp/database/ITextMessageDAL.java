/*
 * Declares storage for text messages and their addressees. Messages are inserted, listed, updated
 * in status, given server ids and counted when unread. Addressees are stored on their own and tied
 * to messages through addresseeMsgLink.
 */
package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.tpi.dto.Addressee;

import java.util.List;

public interface ITextMessageDAL {


    // **********************
    // text messages
    // **********************

    void insertTextMessage(TextMessage textMessage);

    List<TextMessage> getTextMessages(TextMessageType type);

    void updateTextMessageStatus(TextMessage textMessage);

    long getNumberOfUnreadIncomingTextMessages();

    long getHighestUnreadInboxMessageId();

    void cleanup();

    void setTextMessageServerId(TextMessage textMessage);

    /**
     * The link records the message's local id, its server id and the addressee id together.
     */
    void addresseeMsgLink(long addresseeId, long textMessageId, long serverId);

    void cleanAddressees();

    void cleanTextMessages();

    List<TextMessage> getTextMessages(String sortBy);

    /**
     * Looks a message up by both its local id and its server id.
     */
    TextMessage getTextMessage(long messageId, long msgServerId);


    // **********************
    // addressees
    // **********************


    void insertAddressee(Addressee addressee);

    List<Addressee> getAddressees();

    Addressee getAddressee(long addresseeId);

    void removeAllMessages();
}
