/*
 * Sends login and forced-logoff requests to the server through the ServerCommunicationControl
 * singleton, and clears local session state on disconnect. A plain disconnect and both outcomes of
 * the logoff reply run the same static closeSession before asking the DeviceConnectionHandler to
 * disconnect. The direct call passes true to performDisconnect and the reply paths pass false. The
 * forced logoff registers its callback with the dispatcher first, so the message goes out under
 * the id that registration returns.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.jsonMessages.FlexForceLogoffReply;
import com.galdavik.txflexapp.jsonMessages.LoginAtHome;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.parsers.pushin.FlexIdentification;

import java.math.BigInteger;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.presenter.provider.DeviceConnectionHandler;
import app.controller.ListStore;
import app.controller.ReportQueue;
import bluetooth.control.ServerCommunicationControl;

public class AuthenticationCommunicationAdapter extends CommunicationAdapterBase implements AuthenticationSender {
    public final ReportQueue session;
    public final DeviceConnectionHandler connectionManager;
    public final ListStore connectionState;

    public AuthenticationCommunicationAdapter(ReportQueue session, ListStore connectionState, DeviceConnectionHandler connectionManager) {
        this.session = session;
        this.connectionState = connectionState;
        this.connectionManager = connectionManager;
    }

    @Override
    public void authenticateUser(long requestId, String clientName, String login, String password, boolean force) {
        // The password is never put into the log line; only a masked placeholder follows the login
        // name.
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "AuthenticationCommunicationAdapter : authenticateUser - " + requestId + "," + clientName + "," + login + ",***");
        LoginAtHome credentialsPartialLoginPayload = new LoginAtHome(requestId, login, password, clientName);
        // Sent with message id zero and no callback, so no reply handler is registered for a
        // login; force is passed straight through to the send.
        ServerCommunicationControl.getInstance().sendMessageNoDelay(credentialsPartialLoginPayload, BigInteger.valueOf(0L), null, force);
    }

    @Override
    public void disconnect() {
        // Local state is cleared before the connection is dropped, the same order both logoff
        // callback paths use.
        closeSession(session, connectionState);
        connectionManager.performDisconnect(true);
    }

    /**
     * Static so the logoff callback can reuse it. Session is cleared first, then connectionState's
     * day and week eco data.
     */
    public static void closeSession(ReportQueue session, ListStore connectionState) {
        session.clear();
        connectionState.clearItems();
        connectionState.clearDrafts();
    }

    @Override
    public Callback createLogoffCallback() {
        return new Callback() {
            @Override
            public Object[] callbackArguments() {
                return null;
            }

            @Override
            public boolean onFailure(CommChannel commChannel, BigInteger msgId) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "FlexForceLogoffReply onFailure: disconnecting");
                closeSession(session, connectionState);
                connectionManager.performDisconnect(false);
                return true;
            }

            @Override
            public void onSuccess(CommChannel commChannel, BigInteger msgId) {
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "FlexForceLogoffReply onSuccess: disconnecting");
                closeSession(session, connectionState);
                connectionManager.performDisconnect(false);
            }

            @Override
            public int uniqueFunctionCode() {
                // Every logoff callback built here reports the same fixed code, 2.
                return 2;
            }
        };
    }

    @Override
    public void forceLogoff(FlexIdentification lastTokenPayload) {
        // Flex IMEI, token and OBC IMEI are copied from the last identification payload into the
        // reply; a null payload throws here, before anything is registered or sent.
        FlexForceLogoffReply payload = new FlexForceLogoffReply(lastTokenPayload.getIMEIFlex(), lastTokenPayload.getToken(), lastTokenPayload.getIMEIObc());
        Callback callback = createLogoffCallback();
        // The callback is registered first and the id it returns tags the outgoing message; a
        // logoff send is always forced.
        ServerCommunicationControl.getInstance().sendMessageNoDelay(payload, registerCallback(callback), callback, true);
    }

}
