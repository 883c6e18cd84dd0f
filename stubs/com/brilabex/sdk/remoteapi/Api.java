// Stand-in for the navigation app's remote SDK (com.brilabex.sdk.remoteapi, a host-app SDK not served by any registry): only the members this app calls.
package com.brilabex.sdk.remoteapi;

import android.content.Context;
import android.os.RemoteException;

/**
 * Plays the navigation app's service inside this process: connect() reports the connection, and
 * show() starts the app, which sends the app-started event (1010) to a registered callback.
 */
public class Api {
    private static final int EVENT_APP_STARTED = 1010;

    private final ApiCallback callback;
    private boolean callbackRegistered;
    private boolean appRunning;

    private Api(ApiCallback callback) {
        this.callback = callback;
    }

    public static Api init(Context context, String packageName, String serviceName, ApiCallback callback) {
        return new Api(callback);
    }

    public void connect() {
        callback.onServiceConnected();
    }

    public void registerCallback() throws RemoteException {
        callbackRegistered = true;
    }

    public void unregisterCallback() throws RemoteException {
        callbackRegistered = false;
    }

    public boolean isAppRunning() throws RemoteException {
        return appRunning;
    }

    public void show(boolean minimized) throws RemoteException {
        if (!appRunning) {
            appRunning = true;
            if (callbackRegistered) {
                callback.onEvent(EVENT_APP_STARTED, null);
            }
        }
    }

    /** Unbinds without calling onServiceDisconnected, which reports only an unexpected loss. */
    public void stopBrilabexService() {
        callbackRegistered = false;
        appRunning = false;
    }
}
