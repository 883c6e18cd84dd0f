/*
 * A push transport contract: setup with a credential, client and Android context, then connect,
 * reconnect, disconnect or stop, plus status queries.
 */
package com.galdavik.txflexapp.core.communication.push;

import android.content.Context;

import com.pubnub.api.PubNubException;
import com.galdavik.txflexapp.core.communication.ServerPushClientInterface;

public interface PushType {

    int setup(final PushCredential credential,
              final ServerPushClientInterface push, Context context);

    int connect() throws PubNubException;
    void reconnect();
    int disconnect();
    int stop();
    boolean isConnected();

    String connectedTo();
}
