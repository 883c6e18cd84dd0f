package navigation;

import android.content.Context;

import app.remote.RemoteConnection;

/**
 * Binds the navigation service from API 34 on, where a bound service may bring its app to the front
 * only if the binding allows activity starts.
 */
final class BrilabexServiceConnector {

    private BrilabexServiceConnector() {
    }

    static void connect(Context context, RemoteConnection remoteConnection) {
        context.bindService(remoteConnection.bindIntent, remoteConnection.connection,
                Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS);
    }
}
