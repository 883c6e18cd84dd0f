package app.comm.adapter;

import app.comm.callback.Callback;

import com.galdavik.txflexapp.domainModel.textMessages.TextMessage;

/**
 * Text message traffic with the server (MessageCommunicationAdapter).
 */
public interface Database {

    void sendAddresseeSync();

    void sendTextMessageDriver(TextMessage textMessage, Callback callback);

    void sendTextMessageSync();
}
