/*
 * Contract for storing, querying and updating text messages and addressees, plus counts, timestamp
 * formatting and connection state; DefaultMessageRepository implements it on top of TextMessageDAL
 * through BaseMessageRepository.
 */
package app.messages;

import app.codes.MessageFolder;

import com.galdavik.txflexapp.tpi.dto.Addressee;

import java.util.List;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

public interface MessageRepository {
    // Message operations
    public List<TextMessage> getInboxMessages();
    public List<TextMessage> getMessagesByFolder(MessageFolder folder);
    public void saveMessage(TextMessage message, boolean sendState, boolean updateContacts);
    /**
     * BaseMessageRepository treats the first argument as a send time and the second as a message
     * id, and callers pass -1 for whichever part they do not use.
     */
    public TextMessage getMessage(long messageId, long reference);
    public void updateMessage(TextMessage message);
    public void replaceMessages(List<TextMessage> messages, boolean deleteOldMessages);
    public List<TextMessage> filterDelivered(List<TextMessage> messages);
    public void storeAndAcknowledge(TextMessage message);
    public List<TextMessage> searchMessages(String searchterm);

    // Contact operations
    public List<Addressee> getAddressees();
    public Addressee getAddressee(long id);
    public void replaceAddressees(List<Addressee> addresses, boolean deleteOldContacts);

    // Utility operations
    public long getUnreadCount();
    public long getTotalCount();
    public String formatTimestamp(long timestamp);
    public boolean isConnected();
}
