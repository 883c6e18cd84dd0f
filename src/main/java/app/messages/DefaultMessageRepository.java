package app.messages;

import app.comm.adapter.Database;
import adapter.TextMessageSender;

import app.bluetooth.CommChannel;

import app.comm.callback.Callback;

import app.codes.MessageFolder;

import com.galdavik.txflexapp.utility.TimeUtility;

import com.galdavik.txflexapp.core.communication.ConnectionState;
import bluetooth.control.ObcCommunicationControl;

import app.database2.AddresseeDal;

import app.events.UiEventQueue;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessageStatus;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

public class DefaultMessageRepository extends BaseMessageRepository implements MessageRepository {

    public final Database store;

    public DefaultMessageRepository(Database store) {
        this.store = store;
    }

    public Callback newDeliveryCallback(final long messageId) {
        return createDeliveryCallback(messageId);
    }

    public static Callback createDeliveryCallback(final long messageId) {
        return new Callback() {
            @Override
            public Object[] callbackArguments() {
                return new Object[]{messageId};
            }

            @Override
            public void onSuccess(final CommChannel commChann, BigInteger block) {
                TextMessage msg = findMessage(-1, messageId);
                if (msg.getStatus().equals(TextMessageStatus.SENT)) {
                    msg.setStatus(TextMessageStatus.DELIVERED);
                    persistMessage(msg, false, true);
                }
            }

            @Override
            public boolean onFailure(CommChannel channel, BigInteger reason) {
                return true;
            }

            @Override
            public int uniqueFunctionCode() {
                return 20;
            }
        };
    }

    @Override
    public void saveMessage(TextMessage message, boolean save, boolean notify) {
        persistMessage(message, save, notify);
    }

    public static void persistMessage(TextMessage msg, boolean save, boolean notify) {
        if (save)
            TextMessageSender.sendTextMessageStatus(msg);

        AddresseeDal.getInstance().updateAddresseeRecord(msg);

        if (notify) {
            UiEventQueue.getInstance().postUiEvent(11121);
            org.greenrobot.eventbus.EventBus.getDefault().post(msg);
        }
    }

    @Override
    public void replaceMessages(List<TextMessage> messages, boolean deleteOldMessages) {
        if (deleteOldMessages)
            AddresseeDal.getInstance().commitAddressees();
        for (TextMessage textMessageInterface : messages)
            AddresseeDal.getInstance().saveAddresseeRecord(textMessageInterface);
    }

    @Override
    public List<TextMessage> filterDelivered(List<TextMessage> messages) {
        List<TextMessage> delivered = new ArrayList<TextMessage>();
        for (TextMessage msg : messages) {
            TextMessageStatus status = msg.getStatus();
            if (status == TextMessageStatus.DELIVERED && msg.getExpiryTime() != -1 && msg.getExpiryTime() != 0)
                delivered.add(msg);
        }
        return delivered;
    }

    @Override
    public void storeAndAcknowledge(TextMessage message) {
        store.sendTextMessageDriver(message, newDeliveryCallback(message.getLocalId()));
        AddresseeDal.getInstance().saveAddresseeRecord(message);
        if (message.getReplyToId() != -1) {
            TextMessage repliedTo = getMessage(message.getReplyToId(), -1);
            if (repliedTo != null) {
                repliedTo.setStatus(TextMessageStatus.REPLIED);
                saveMessage(repliedTo, true, true);
            }
        }
    }

    @Override
    public List<TextMessage> searchMessages(String searchterm) {
        if (ObcCommunicationControl.getInstance().getConnectionState() != ConnectionState.NONE) {
            return AddresseeDal.getInstance().getAddresseesByName(searchterm);
        }
        return new ArrayList<TextMessage>();
    }

    public final List<TextMessage> removeExpired(List<TextMessage> messages) {
        List<TextMessage> nExpireds = new ArrayList<TextMessage>();
        Set<TextMessageStatus> noExpireds = new HashSet<TextMessageStatus>();
        noExpireds.add(TextMessageStatus.READ);
        noExpireds.add(TextMessageStatus.DELETED);
        noExpireds.add(TextMessageStatus.FORWARDED);
        noExpireds.add(TextMessageStatus.REPLIED);
        noExpireds.add(TextMessageStatus.TREATED);

        for (TextMessage msg : messages) {
            if (msg.getFolderCode() == MessageFolder.INBOX.getCode() && !noExpireds.contains(msg.getStatus())) {
                if ((msg.getExpiryTime() < 0L) && (msg.getStatus() == TextMessageStatus.DELIVERED)) {
                    nExpireds.add(msg);
                } else if (msg.getExpiryTime() > 0L && msg.getExpiryTime() <= TimeUtility.now()) {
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
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return new ArrayList<>();
        }

        return removeExpired(searchMessages(""));
    }

    @Override
    public List<TextMessage> getMessagesByFolder(MessageFolder folder) {
        if (MessageFolder.ALL == folder)
            return getInboxMessages();

        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return new ArrayList<>();
        }

        return AddresseeDal.getInstance().getAddresseesByFilter(folder);
    }

    @Override
    public boolean isConnected() {
        return ObcCommunicationControl.getInstance().getConnectionState() != ConnectionState.NONE;
    }

    @Override
    public long getUnreadCount() {
        if (ObcCommunicationControl.getInstance().getConnectionState() == ConnectionState.NONE) {
            return 0;
        }
        return AddresseeDal.getInstance().getLastSyncTime();
    }

    @Override
    public boolean isLegacyMode() {
        return false;
    }
}
