/*
 * Shared repository logic that reads and writes messages and addressees through the TextMessageDAL
 * singleton; subclasses supply isLegacyMode, which picks the timestamp format.
 */
package app.messages;

import com.galdavik.txflexapp.controllers.ControllerBase;

import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import com.galdavik.txflexapp.database.TextMessageDAL;

import java.util.List;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

public abstract class BaseMessageRepository extends ControllerBase implements MessageRepository {

    public static TextMessage findMessage(long sendTime, long messageId) {
        return TextMessageDAL.getInstance().getTextMessage(sendTime, messageId);
    }

    public abstract boolean isLegacyMode();

    @Override
    public long getTotalCount() {
        // Returns what the DAL reports as the highest unread inbox message id.
        return TextMessageDAL.getInstance().getHighestUnreadInboxMessageId();
    }

    @Override
    public String formatTimestamp(long timestamp) {
        // Legacy mode uses the day-and-time format; otherwise Utility.formatTimestamp is called
        // with 0 as its second argument.
        if (isLegacyMode()) {
            return TimeUtility.formatDayAndTime(timestamp);
        }

        return Utility.formatTimestamp(timestamp, 0L);
    }

    @Override
    public List<Addressee> getAddressees() {
        return TextMessageDAL.getInstance().getAddressees();
    }

    @Override
    public Addressee getAddressee(long id) {
        return TextMessageDAL.getInstance().getAddressee(id);
    }

    @Override
    public void replaceAddressees(List<Addressee> addressees, boolean deleteOldContacts) {
        // Clearing happens before the inserts so the new addressees survive it; cleanup runs after
        // the inserts whether or not old ones were cleared.
        if (deleteOldContacts) {
            TextMessageDAL.getInstance().cleanAddressees();
        }
        for (Addressee addr : addressees) {
            TextMessageDAL.getInstance().insertAddressee(addr);
        }
        TextMessageDAL.getInstance().cleanup();
    }

    @Override
    public TextMessage getMessage(long sendTime, long messageId) {
        return findMessage(sendTime, messageId);
    }

    @Override
    public void updateMessage(TextMessage msg) {
        TextMessageDAL.getInstance().setTextMessageServerId(msg);
    }
}
