/*
 * Routes addressee and message storage through one AddresseeStore held from construction, with a
 * shared instance exposed as AddresseeAccess. Most writes pass straight down to the store. Reads
 * of messages by folder, by name or by id fetch the messages first, then attach each one's linked
 * addressees, found by its message id and notification id. Saving a message inserts it and then
 * links its addressee, so the link step relies on the message row written just before it.
 */
package app.database2;

import com.galdavik.txflexapp.tpi.dto.Addressee;

import app.codes.MessageFolder;
import app.message.MessageStatus;
import app.message.TextMessage;

import java.util.List;

public final class AddresseeDal implements AddresseeAccess {

    public final AddresseeStore dal;

    /**
     * The nested holder's static field is built when getInstance first reads it, so the instance
     * that getInstance returns is created once, on first use, without explicit locking.
     */
    public static abstract class InstanceHolder {
        public static final AddresseeDal instance = new AddresseeDal();
    }

    public static AddresseeAccess getInstance() {
        return InstanceHolder.instance;
    }

    public AddresseeDal() {
        dal = AddresseeStore.getInstance();
    }

    @Override
    public void saveAddressee(Addressee addressee) {
        dal.insertAddressee(addressee);
    }

    @Override
    public long getLastUpdateTime() {
        return dal.getLastUpdateTime();
    }

    @Override
    public long getLastSyncTime() {
        return dal.getLastSyncTime();
    }

    @Override
    public void clearAddressees() {
        dal.clearAddressees();
    }

    /**
     * The message is always inserted first. A deleted message, or one without an addressee, then
     * gets no link and only the store's clean-up runs, as in TextMessageDAL.insertTextMessage; the
     * stored addressees stay. A null status throws.
     */
    @Override
    public void saveAddresseeRecord(TextMessage textMessage) {
        dal.insertMessage(textMessage);
        if (textMessage.getStatus().equals(MessageStatus.DELETED)
                || textMessage.getAddressee() == null) {
            dal.commitChanges();
            return;
        }
        saveAddresseeLinks(textMessage.getAddressee()
                .getId(), textMessage.getMessageId(), textMessage.getNotificationId());
    }

    @Override
    public void resetAddressees() {
        dal.resetTable();
    }

    @Override
    public List getAllAddressees() {
        return dal.readAllAddressees();
    }

    @Override
    public void updateAddresseeRecord(TextMessage message) {
        // A DELETED status removes the message instead of updating it, any other status updates it
        // in place, and a null status throws NullPointerException.
        if (message.getStatus().equals(MessageStatus.DELETED)) {
            dal.deleteMessage(message);
        } else {
            dal.updateMessage(message);
        }
    }

    @Override
    public void commitAddressees() {
        dal.commitChanges();
    }

    /**
     * Writes only the link row joining addressee addrId to the message given by mcId and
     * notificationId; the message row itself is not touched.
     */
    public void saveAddresseeLinks(long addrId, long mcId, long notificationId) {
        dal.insertAddresseeLink(addrId, mcId, notificationId);
    }

    @Override
    public Addressee getAddresseeById(long addressId) {
        return dal.getAddressee(addressId);
    }

    @Override
    public List getAddresseesByFilter(MessageFolder folder) {
        List records = dal.getMessagesByFolder(folder);
        // The raw list is cast to TextMessage elements, and each record costs one more store call
        // for its links, so a folder of n messages takes n + 1 store calls.
        for (TextMessage record : (List<TextMessage>) records) {
            record.setAddressees(dal.getLinkedAddressees(record.getMessageId(), record.getNotificationId()));
        }
        return records;
    }

    @Override
    public TextMessage getAddresseeRecord(long addresseeId, long folderType) {
        TextMessage record = dal.getMessage(addresseeId, folderType);
        // A null record goes back to the caller as is, with no lookup of links.
        if (record != null) {
            record.setAddressees(dal.getLinkedAddressees(record.getMessageId(), record.getNotificationId()));
        }
        return record;
    }

    @Override
    public void storeAddresseeRecord(TextMessage record) {
        dal.storeMessage(record);
    }

    @Override
    public List getAddresseesByName(String name) {
        List records = dal.findMessages(name);
        for (TextMessage record : (List<TextMessage>) records) {
            record.setAddressees(dal.getLinkedAddressees(record.getMessageId(), record.getNotificationId()));
        }
        return records;
    }
}
