// Stand-in for the navigation app's remote SDK (com.brilabex.sdk.remoteapi, a host-app SDK not served by any registry): only the members this app calls.
package com.brilabex.sdk.remoteapi;

public interface ApiCallback {
    void onEvent(int id, String data);

    void onServiceConnected();

    void onServiceDisconnected();
}
