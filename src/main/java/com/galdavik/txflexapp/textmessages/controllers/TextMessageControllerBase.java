/*
 * Implements the storage-backed part of ITextMessageController by forwarding each call to the
 * TextMessageDAL singleton. Sending, status changes and connection checks are left to subclasses.
 * Each subclass declares through messagesStoredInUTC how stored times are kept, and that choice
 * selects the formatter getMessageLocalTime uses.
 */
package com.galdavik.txflexapp.textmessages.controllers;

import com.galdavik.txflexapp.controllers.ControllerBase;
import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.tpi.dto.Addressee;
import com.galdavik.txflexapp.utility.TimeUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.util.List;

public abstract class TextMessageControllerBase extends ControllerBase implements ITextMessageController {

    @Override
    public List<Addressee> getAddressees() {
        return TextMessageDAL.getInstance().getAddressees();
    }

    @Override
    public void setTextMessageServerId(final TextMessage message) {
        TextMessageDAL.getInstance().setTextMessageServerId(message);
    }

    @Override
    public void receivedAddressees(List<Addressee> addressees, boolean doDatabaseCleanup) {
        // With cleanup the stored addressees are cleared first, so the batch replaces them;
        // otherwise it is added to them.
        if (doDatabaseCleanup) {
            TextMessageDAL.getInstance().cleanAddressees();
        }

        for (final Addressee a : addressees) {
            TextMessageDAL.getInstance().insertAddressee(a);
        }

        // Runs after every batch, whether or not the earlier clearing happened.
        TextMessageDAL.getInstance().cleanup();
    }

    @Override
    public TextMessage getTextMessage(long msgId, long obcMsgId) {
        return TextMessageDAL.getInstance().getTextMessage(msgId, obcMsgId);
    }

    @Override
    public Addressee getAddressee(long id) {
        return TextMessageDAL.getInstance().getAddressee(id);
    }

    @Override
    public long getHighestUnreadInboxMessageId() {
        return TextMessageDAL.getInstance().getHighestUnreadInboxMessageId();
    }

    @Override
    public String getMessageLocalTime(long time) {
        // UTC times are converted to a localized string. Locally stored times go through
        // formatTimestamp.
        if (this.messagesStoredInUTC()) {
            return TimeUtility.formatDayAndTime(time);
        }
        return Utility.formatTimestamp(time, 0L);
    }

    /**
     * Decides which formatter getMessageLocalTime uses; TextMessageController answers false.
     */
    protected abstract boolean messagesStoredInUTC();
}
