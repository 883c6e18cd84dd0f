/*
 * Turns connectivity callbacks from the Android ConnectivityManager into log entries and sticky
 * NetworkAvailableEvent posts on the default EventBus. onAvailable posts a CONNECTED state, while
 * onLost and onUnavailable post NONE. Because the posts are sticky, a subscriber that registers
 * later still receives the latest state. Capability changes are only logged and post no event. The
 * callbacks share no fields, so the last sticky event is the only state carried between them.
 */
package com.galdavik.txflexapp.receivers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ConnectionState;
import com.galdavik.txflexapp.events.NetworkAvailableEvent;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.NetworkLogUtility;

import org.greenrobot.eventbus.EventBus;

public final class NetworkStateMonitor extends ConnectivityManager.NetworkCallback {

    private static final String TAG = "NetworkStateMonitor";

    public NetworkStateMonitor() {
        new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .build();
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "onAvailable()");
        // Logs a description of the current network built from the application context, after the
        // bare callback name logged just before.
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, NetworkLogUtility.getNetworkChangeLog(FlexApplication.getAppContext()));
        EventBus.getDefault().postSticky(new NetworkAvailableEvent(ConnectionState.CONNECTED.getValue()));
    }


    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        ConnectivityManager connectivityManager =
                (ConnectivityManager) FlexApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only cellular and Wi-Fi capabilities are logged, with cellular checked first, so a
        // network reporting both transports is logged once. Ethernet or any other transport
        // produces no log.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Network connectivity change detected. Network: "
                    + networkCapabilities.toString());
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "Network connectivity change detected. Network: "
                    + networkCapabilities.toString());
        }
    }



    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties);
    }


    @Override
    public void onLost(Network network) {
        super.onLost(network);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "onLost()");
        // Posts NONE without checking whether another network is still connected. A later
        // onAvailable replaces this sticky event with CONNECTED.
        EventBus.getDefault().postSticky(new NetworkAvailableEvent(ConnectionState.NONE.getValue()));
    }


    @Override
    public void onUnavailable() {
        super.onUnavailable();
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "onUnavailable()");
        EventBus.getDefault().postSticky(new NetworkAvailableEvent(ConnectionState.NONE.getValue()));
    }

}
