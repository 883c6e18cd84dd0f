/*
 * Tracks whether the device has network connectivity and publishes changes on the default EventBus
 * as a MutableCounter that carries a ConnectionState value. onReceive reacts only to the
 * connectivity-change broadcast. It logs the network type, reads the active network from
 * ConnectivityManager and passes "connected or connecting" to updateConnectionState.
 * updateConnectionState posts only on the first call or when the state flips.
 */
package com.galdavik.txflexapp.receivers;

import app.flex.FlexApplication;
import app.ui.event.MutableCounter;

import com.galdavik.txflexapp.core.communication.ConnectionState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.CommunicationUtility;
import com.galdavik.txflexapp.utility.Utility;

import org.greenrobot.eventbus.EventBus;

public final class NetworkChangeReceiver extends BroadcastReceiver {

    public boolean connected;
    public boolean initialized;

    public NetworkChangeReceiver() {
        // Starts from the current availability, so later updates compare against the real state,
        // while initialized=false still forces one post.
        connected = CommunicationUtility.isNetworkAvailable(FlexApplication.getAppContext());
        initialized = false;
    }

    public final void updateConnectionState(boolean connected) {
        // The first call always posts, even if the value equals the constructor's, so subscribers
        // get an initial state; after that only changes post. Example: constructed with
        // connected=true, update(true) posts CONNECTED, a second update(true) posts nothing, and
        // update(false) posts NONE.
        if( this.connected != connected || !initialized ) {
            initialized = true;
            this.connected = connected;

            if( connected ) {
                EventBus.getDefault().post(new MutableCounter(ConnectionState.CONNECTED.getValue()));
            }
            else {
                EventBus.getDefault().post(new MutableCounter(ConnectionState.NONE.getValue()));
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();

        if( ConnectivityManager.CONNECTIVITY_ACTION.equals(action) ) {
            try {
                LogUtility.log(this.getClass().getSimpleName(), LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, Utility.getNetworkType(FlexApplication.getAppContext()));
                final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager and no active network both count as disconnected.
                final NetworkInfo activeNetworkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;
                updateConnectionState(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
            } catch (Exception e) {
                Log.e(this.getClass().getSimpleName(), "Exception while logging network state changes: " + e.getMessage(), e);
            }
        }
    }
}
