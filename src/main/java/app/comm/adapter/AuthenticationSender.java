/*
 * Contract for login, disconnect and forced logoff, plus a factory for the callback that handles
 * the logoff reply.
 */
package app.comm.adapter;

import com.galdavik.txflexapp.parsers.pushin.FlexIdentification;

import app.comm.callback.Callback;

public interface AuthenticationSender {
    void authenticateUser(long requestId, String clientName, String login, String password, boolean force);

    void disconnect();

    Callback createLogoffCallback();

    void forceLogoff(FlexIdentification lastFlexIdentification);
}
