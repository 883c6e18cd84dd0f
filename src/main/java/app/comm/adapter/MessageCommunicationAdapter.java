/*
 * Sends text message traffic to the server: status updates, driver messages, and sync requests for
 * addressees and for text messages. A single lazily created instance holds the time of the last
 * sync request of each kind. Each sync method drops a request that comes within 30 seconds of the
 * previous accepted one. Status updates are static and also post a MESSAGEUPDATE UI event. Driver
 * messages register the caller's callback and go out with its id.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.jsonMessages.AddresseeSync;
import com.galdavik.txflexapp.jsonMessages.TextMessageDriver;
import com.galdavik.txflexapp.jsonMessages.TextMessageStatus;
import com.galdavik.txflexapp.jsonMessages.TextMessageSync;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import app.comm.callback.Callback;
import app.events.UiEventQueue;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import bluetooth.control.ServerCommunicationControl;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public final class MessageCommunicationAdapter extends CommunicationAdapterBase implements Database {
    public static MessageCommunicationAdapter instance;
    /**
     * Both timestamps are epoch milliseconds and start at zero, so the first sync of each kind is
     * always sent.
     */
    public long lastAddresseeSyncTime = 0L;
    public long lastTextSyncTime = 0L;

    public static MessageCommunicationAdapter getInstance() {
        if (instance == null) {
            instance = new MessageCommunicationAdapter();
        }
        return instance;
    }

    /**
     * Posts UI event MESSAGEUPDATE after handing the status to the server control.
     */
    public static void sendTextMessageStatus(TextMessage textMessage) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "MessageCommunicationAdapter : textMessageStatus - " + textMessage.getServerMsgId() + " - " + textMessage.getStatus());
        // Only the server message id and the numeric status value are sent.
        TextMessageStatus message = new TextMessageStatus(textMessage.getServerMsgId(), textMessage.getStatus().getValue());
        ServerCommunicationControl.getInstance().sendMessage(message);
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.MESSAGEUPDATE);
    }

    @Override
    public synchronized void sendAddresseeSync() {
        long now = System.currentTimeMillis();
        // Elapsed milliseconds since the last accepted request. For example, last at 100000 and
        // now at 120000 gives 20000, which is below the 30000 cooldown, so nothing is sent.
        long synrequestTime = now - this.lastAddresseeSyncTime;
        if (synrequestTime >= 30000L) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "MessageCommunicationAdapter  addresseeSync - time since last request (in sec): " + synrequestTime / 1000L);
            // The time is read again and stored before the send, so the cooldown starts even if
            // the send does not get through.
            this.lastAddresseeSyncTime = System.currentTimeMillis();
            AddresseeSync addresseeSync = new AddresseeSync();
            ServerCommunicationControl.getInstance().sendMessage(addresseeSync);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "MessageCommunicationAdapter : no Addressee Sync request will be made as still in CoolDown - total ms in Cooldown: " + synrequestTime);
        }

    }

    @Override
    public void sendTextMessageDriver(TextMessage textMessage, Callback callback) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "MessageCommunicationAdapter : textMessageDriver - " + textMessage.getServerMsgId() + " - " + textMessage.getStatus());
        TextMessageDriver message = new TextMessageDriver(textMessage);
        // The callback is registered first and its id is sent with the message.
        ServerCommunicationControl.getInstance().sendMessageTo(message, registerCallback(callback), callback);
    }

    @Override
    public synchronized void sendTextMessageSync() {
        long now = System.currentTimeMillis();
        long synrequestTime = now - this.lastTextSyncTime;
        if (synrequestTime >= 30000L) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "MessageCommunicationAdapter : txtMessageSync - time since last request: (in sec)" + synrequestTime / 1000L);
            this.lastTextSyncTime = System.currentTimeMillis();
            TextMessageSync message = new TextMessageSync();
            ServerCommunicationControl.getInstance().sendMessage(message);
        } else {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "MessageCommunicationAdapter : no TextMessage Sync request will be made as still in CoolDown - total ms in Cooldown: " + synrequestTime);
        }

    }
}
