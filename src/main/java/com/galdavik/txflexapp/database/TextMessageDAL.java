/*
 * Text messages and their addressees are stored through a singleton that wraps
 * DatabaseHelperTextMessage, held from construction. Messages and addressees are linked by a
 * separate record that pairs an addressee id with the on-board and server message ids. Read
 * methods load messages first and then attach each addressee by that pair of ids. Messages with
 * DELETED status are removed or cleaned up rather than kept.
 */
package com.galdavik.txflexapp.database;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.enums.TextMessageType;
import com.galdavik.txflexapp.tpi.dto.Addressee;

import java.util.List;

public final class TextMessageDAL implements ITextMessageDAL
{
    private final DatabaseHelperTextMessage dbHelper;

    private static final class LazyHolder
    {
        static final TextMessageDAL INSTANCE = new TextMessageDAL();
    }

    public static ITextMessageDAL getInstance()
    {
        return LazyHolder.INSTANCE;
    }

    private TextMessageDAL()
    {
        dbHelper = DatabaseHelperTextMessage.getDBInstance();
    }

    /**
     * The message row is always inserted first; then a deleted or addressee-less message triggers
     * cleanup, and any other message gets an addressee link. getStatus must not return null, since
     * equals is called on it.
     */
    @Override
    public void insertTextMessage(TextMessage textMessage)
    {
        dbHelper.insertTextMessage(textMessage);

        if (textMessage.getStatus().equals(TextMessageStatus.DELETED)||textMessage.getAddressee()==null)
            dbHelper.cleanup();
        else
            addresseeMsgLink(textMessage.getAddressee().getId(), textMessage.getObcMsgId(), textMessage.getServerMsgId());
    }

    @Override
    public List<TextMessage> getTextMessages(String searchTerms)
    {
        // The loop expects the helper to return a list, not null; each message then costs one more
        // addressee lookup, so 20 messages cause 21 helper calls.
        List<TextMessage> textMessages = dbHelper.getTextMessages(searchTerms);
        for (TextMessage textMessage : textMessages)
        {
            textMessage.setAddressee(dbHelper.getAddresseForMessage(textMessage.getObcMsgId(),textMessage.getServerMsgId()));
        }

        return textMessages;
    }

    @Override
    public List<TextMessage> getTextMessages(TextMessageType textMessageType)
    {
        List<TextMessage> textMessages = dbHelper.getTextMessages(textMessageType);
        for (TextMessage textMessage : textMessages)
        {
            textMessage.setAddressee(dbHelper.getAddresseForMessage(textMessage.getObcMsgId(), textMessage.getServerMsgId()));
        }

        return textMessages;
    }

    @Override
    public void cleanTextMessages()
    {
        dbHelper.cleanTextMessages();
    }

    @Override
    public void addresseeMsgLink(long addressee, long obcmessageId, long serverMessageId)
    {
        dbHelper.addresseeMsgLink(addressee, obcmessageId, serverMessageId);
    }

    /**
     * A DELETED status removes the message through deleteTextMessage instead of storing the new
     * status.
     */
    @Override
    public void updateTextMessageStatus(TextMessage txtMessage)
    {
        if(txtMessage.getStatus().equals(TextMessageStatus.DELETED))
        {
            dbHelper.deleteTextMessage(txtMessage);
        }
        else
        {
            dbHelper.updateTextMessageStatus(txtMessage);
        }
    }

    @Override
    public List<Addressee> getAddressees()
    {
        return dbHelper.getAddressees();
    }

    @Override
    public void setTextMessageServerId(TextMessage textMessage)
    {
        dbHelper.setTextMessageServerId(textMessage);
    }

    @Override
    public long getNumberOfUnreadIncomingTextMessages()
    {
        return dbHelper.getNumberOfUnreadIncomingTextMessages();
    }

    @Override
    public void cleanAddressees()
    {
        dbHelper.cleanAddressees();
    }

    @Override
    public void insertAddressee(Addressee addressee)
    {
        dbHelper.insertAddressee(addressee);
    }

    @Override
    public Addressee getAddressee(long addresseeId)
    {
        return dbHelper.getAddressee(addresseeId);
    }

    @Override
    public long getHighestUnreadInboxMessageId()
    {
        return dbHelper.getHighestUnreadInboxTextMessageId();
    }

    @Override
    public void cleanup()
    {
        dbHelper.cleanup();
    }

    /**
     * A null result from the helper is returned as is, with no addressee lookup.
     */
    @Override
    public TextMessage getTextMessage(long obcMsgId, long serverMsgId)
    {
        TextMessage currentTextMessage = dbHelper.getTextMessage(obcMsgId, serverMsgId);

        if (currentTextMessage != null)
        {
            currentTextMessage.setAddressee(dbHelper.getAddresseForMessage(currentTextMessage.getObcMsgId(), currentTextMessage.getServerMsgId()));
        }
        return currentTextMessage;
    }

    @Override
    public void removeAllMessages()
    {
        dbHelper.removeAllMessages();
    }
}
