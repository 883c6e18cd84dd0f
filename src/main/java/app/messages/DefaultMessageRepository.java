/*
 * Message repository that sends driver messages through a Database store, keeps message status in
 * TextMessageDAL and notifies the UI of changes. Reads return empty results or zero while the OBC
 * connection state is NONE. Status changes go through persistMessage, which the delivery callback,
 * storeAndAcknowledge and removeExpired all use, so reading the inbox can itself mark expired
 * messages DELETED.
 */
package app.messages;

import app.comm.adapter.Database;
import app.comm.adapter.MessageCommunicationAdapter;

import app.bluetooth.CommChannel;

import app.comm.callback.Callback;

import app.codes.MessageFolder;

import com.galdavik.txflexapp.utility.TimeUtility;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;

import com.galdavik.txflexapp.database.TextMessageDAL;
import com.galdavik.txflexapp.enums.TextMessageType;

import app.events.UiEventQueue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class DefaultMessageRepository extends BaseMessageRepository implements MessageRepository {

    /**
     * Used only by storeAndAcknowledge to send outgoing messages.
     */
    public final Database store;

    public DefaultMessageRepository(Database store) {
        this.store = store;
    }

    public Callback newDeliveryCallback(final long messageId) {
        return createDeliveryCallback(messageId);
    }

    /**
     * The callback keeps messageId for lookup; on success it moves the message from SENT to
     * DELIVERED, leaving any other status alone, and persists it without sending the status out
     * but with UI notification. onFailure always returns true, and the function code is 20.
     */
    public static Callback createDeliveryCallback(final long messageId) {
        return new Callback() {
            public Object[] callbackArguments() {
                return new Object[]{messageId};
            }

            @Override
            public void onSuccess(final CommChannel commChann, BigInteger block) {
                TextMessage msg = findMessage(-1, messageId);
                if (msg != null && TextMessageStatus.SENT.equals(msg.getStatus())) {
                    msg.setStatus(TextMessageStatus.DELIVERED);
                    persistMessage(msg, false, true);
                }
            }

            @Override
            public boolean onFailure(CommChannel channel, BigInteger reason) {
                return true;
            }

            public int uniqueFunctionCode() {
                return 20;
            }
        };
    }

    @Override
    public void saveMessage(TextMessage message, boolean save, boolean notify) {
        persistMessage(message, save, notify);
    }

    /**
     * Order: the status is sent out first when save is true, the DAL is always updated, then when
     * notify is true a MESSAGEUPDATE UI event and the message itself are posted on the EventBus.
     */
    public static void persistMessage(TextMessage msg, boolean save, boolean notify) {
        if (save)
            MessageCommunicationAdapter.sendTextMessageStatus(msg);

        TextMessageDAL.getInstance().updateTextMessageStatus(msg);

        if (notify) {
            UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.MESSAGEUPDATE);
            org.greenrobot.eventbus.EventBus.getDefault().post(msg);
        }
    }

    @Override
    public void replaceMessages(List<TextMessage> messages, boolean deleteOldMessages) {
        if (deleteOldMessages)
            TextMessageDAL.getInstance().cleanTextMessages();
        for (TextMessage textMessageInterface : messages)
            TextMessageDAL.getInstance().insertTextMessage(textMessageInterface);
    }

    @Override
    public List<TextMessage> filterDelivered(List<TextMessage> messages) {
        List<TextMessage> delivered = new ArrayList<TextMessage>();
        for (TextMessage msg : messages) {
            TextMessageStatus status = msg.getStatus();
            // Keeps only DELIVERED messages whose validUntil is neither -1 nor 0; for example
            // validUntil 500 is kept, while validUntil 0 is dropped.
            if (status == TextMessageStatus.DELIVERED && msg.getValidUntil() != -1 && msg.getValidUntil() != 0)
                delivered.add(msg);
        }
        return delivered;
    }

    @Override
    public void storeAndAcknowledge(TextMessage message) {
        // The delivery callback is keyed by the OBC message id. If the message relates to another
        // (related id not -1), that one is looked up with the related id as first argument and -1
        // as second, then marked REPLIED and saved with status sending and UI notification.
        store.sendTextMessageDriver(message, newDeliveryCallback(message.getObcMsgId()));
        TextMessageDAL.getInstance().insertTextMessage(message);
        if (message.getMsgRelatedId() != -1) {
            TextMessage repliedTo = getMessage(message.getMsgRelatedId(), -1);
            if (repliedTo != null) {
                repliedTo.setStatus(TextMessageStatus.REPLIED);
                saveMessage(repliedTo, true, true);
            }
        }
    }

    @Override
    public List<TextMessage> searchMessages(String searchterm) {
        if (ObcCommunicationControl.getInstance().getConnectionState() != ConnectionState.NONE) {
            return TextMessageDAL.getInstance().getTextMessages(searchterm);
        }
        return new ArrayList<TextMessage>();
    }

    /**
     * Keeps non-inbox messages and those whose status is READ, DELETED, FORWARDED, REPLIED or
     * TREATED. Other inbox messages are dropped only when validUntil is positive and not after now
     * in seconds since 2000; such a message is marked DELETED and saved. Example: validUntil 100
     * at time 200 is dropped, while validUntil 0, or any negative value, is kept.
     */
    public final List<TextMessage> removeExpired(List<TextMessage> messages) {
        List<TextMessage> nExpireds = new ArrayList<TextMessage>();
        Set<TextMessageStatus> noExpireds = new HashSet<TextMessageStatus>();
        noExpireds.add(TextMessageStatus.READ);
        noExpireds.add(TextMessageStatus.DELETED);
        noExpireds.add(TextMessageStatus.FORWARDED);
        noExpireds.add(TextMessageStatus.REPLIED);
        noExpireds.add(TextMessageStatus.TREATED);

        for (TextMessage msg : messages) {
            if (msg.getType() == MessageFolder.INBOX.getCode() && !noExpireds.contains(msg.getStatus())) {
                if ((msg.getValidUntil() < 0L) && (msg.getStatus() == TextMessageStatus.DELIVERED)) {
                    nExpireds.add(msg);
                } else if (msg.getValidUntil() > 0L && msg.getValidUntil() <= TimeUtility.getSecondsSince2000()) {
                    // expired inbox messages are marked deleted and left out
                    msg.setStatus(TextMessageStatus.DELETED);
                    saveMessage(msg, true, true);
                } else
                    nExpireds.add(msg);
            } else
                nExpireds.add(msg);
        }
        return nExpireds;
    }

    @Override
    public List<TextMessage> getInboxMessages() {
        // Empty while disconnected; otherwise the result of an empty search term is passed through
        // removeExpired.
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return new ArrayList<>();
        }

        return removeExpired(searchMessages(""));
    }

    @Override
    public List<TextMessage> getMessagesByFolder(MessageFolder folder) {
        // ALL is served by the inbox path; other folders map to the TextMessageType constant of
        // the same name, and Enum.valueOf throws IllegalArgumentException when none exists.
        if (MessageFolder.ALL == folder)
            return getInboxMessages();

        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return new ArrayList<>();
        }

        return TextMessageDAL.getInstance().getTextMessages(TextMessageType.valueOf(folder.name()));
    }

    @Override
    public boolean isConnected() {
        return ObcCommunicationControl.getInstance().getConnectionState() != ConnectionState.NONE;
    }

    @Override
    public long getUnreadCount() {
        // Zero while disconnected, without querying the DAL.
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return 0;
        }
        return TextMessageDAL.getInstance().getNumberOfUnreadIncomingTextMessages();
    }

    @Override
    public boolean isLegacyMode() {
        return false;
    }
}
