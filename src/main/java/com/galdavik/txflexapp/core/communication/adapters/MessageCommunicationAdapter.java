/*
 * Builds JSON server messages for addressee sync, text message sync, status updates and
 * driver-written text messages, and hands each to the shared ServerCommunicationControl singleton.
 * Every method logs first, then builds its message object, then sends it. Only the status path
 * also notifies the UI, and only the driver path attaches a callback, registered through the base
 * class.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.callback.ICommunicationCallback;
import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;
import com.galdavik.txflexapp.jsonMessages.AddresseeSync;
import com.galdavik.txflexapp.jsonMessages.TextMessageDriver;
import com.galdavik.txflexapp.jsonMessages.TextMessageStatus;
import com.galdavik.txflexapp.jsonMessages.TextMessageSync;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class MessageCommunicationAdapter extends CommunicationAdapterBase implements MessageCommunicationTarget {
    private static final String TAG = "MessageCommunicationAdapter";

    @Override
    public void sendAddresseeSync() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + " : addresseeSync");
        AddresseeSync addresseeSync = new AddresseeSync();
        ServerCommunicationControl.getInstance().send(addresseeSync);
    }

    @Override
    public void sendTextMessageSync() {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + " : textMessageSync");
        TextMessageSync textMessageSync = new TextMessageSync();
        ServerCommunicationControl.getInstance().send(textMessageSync);
    }

    @Override
    public void sendTextMessageStatus(TextMessage textMessage) {
        // textMessage and its status must be non-null, since the status is dereferenced here and
        // again for its numeric value when the message is built.
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + " : textMessageStatus - " + textMessage.getServerMsgId() + " - " + textMessage.getStatus());
        TextMessageStatus textMessageStatus = new TextMessageStatus(textMessage.getServerMsgId(), textMessage.getStatus().getValue());
        ServerCommunicationControl.getInstance().send(textMessageStatus);

        // The MESSAGEUPDATE event is posted right after the send call returns, with no check of
        // the send's outcome.
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.MESSAGEUPDATE);
    }

    @Override
    public void sendTextMessageDriver(TextMessage textMessage, ICommunicationCallback callback) {
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, TAG + " : textMessageDriver - " + textMessage.getServerMsgId() + " - " + textMessage.getStatus());
        TextMessageDriver textMessageDriver = new TextMessageDriver(textMessage);
        // The caller's callback is passed through registerCallback from CommunicationAdapterBase
        // before sending. This is the only send in this class that carries a callback.
        ServerCommunicationControl.getInstance().send(textMessageDriver, registerCallback(callback));
    }
}
