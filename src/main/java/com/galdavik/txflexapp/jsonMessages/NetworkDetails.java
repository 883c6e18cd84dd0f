/*
 * Snapshots the phone's network for a keep-alive message: network type, cellular signal in dBm,
 * Wi-Fi signal as a percent, and a connection state number. The constructor gathers each value
 * once through the utility helpers and the connectivity service. Both signal values go through the
 * same clamp and two-decimal rounding. The state lookup uses the application context, not the
 * context passed in.
 */
package com.galdavik.txflexapp.jsonMessages;

import app.flex.FlexApplication;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.Utility;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class NetworkDetails implements Serializable {

    /**
     * Starts at DISCONNECTED, which is the value returned when the active network is absent or in
     * any other detailed state.
     */
    private int currentOSNetworkState = OSNetworkState.DISCONNECTED;

    @SerializedName("OSNetworkState")               private int osNetworkState;

    @SerializedName("MobileDataSignalStrength")     private float mobileDataSignalStrength;
    @SerializedName("WifiDataSignalStrength")       private float wifiDataSignalStrength;
    @SerializedName("CurrentNetwork")               private String currentNetwork;




    public NetworkDetails(final Context context) {
        this.currentNetwork = Utility.getNetworkType(context);
        this.mobileDataSignalStrength = putIntoCorrectFloatFormat(Utility.getCellSignalDbm(context));
        // The percent is cast to float, so 73 becomes 73.0 and passes the clamp and rounding
        // unchanged.
        this.wifiDataSignalStrength = putIntoCorrectFloatFormat((float) Utility.getWifiSignalPercent(context));
        this.osNetworkState = getOSNetworkState();
    }




    private int getOSNetworkState() {
        final Context myContext = FlexApplication.getAppContext();
        final ConnectivityManager connectivityManager = (ConnectivityManager) myContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // A null result, meaning no active network, skips the checks and keeps the current value.
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED) {
                currentOSNetworkState = OSNetworkState.DISCONNECTED;
            }
            else if (activeNetwork.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
                currentOSNetworkState = OSNetworkState.CONNECTING;
            }
            else if (activeNetwork.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                currentOSNetworkState = OSNetworkState.CONNECTED;
            }
        }

        return currentOSNetworkState;
    }




    /**
     * Clamps to the range -999.99 to 999.99 and rounds to two decimals. For example, -85.126 times
     * 100 is -8512.6, which rounds to -8513 and gives -85.13.
     */
    private float putIntoCorrectFloatFormat(final float networkSignalStrength) {

        if (networkSignalStrength < -999.99f) {
            return -999.99f;
        } else if (networkSignalStrength > 999.99f) {
            return 999.99f;
        } else {
            return Math.round(networkSignalStrength * 100f) / 100f;
        }
    }




    public String getCurrentNetwork() {
        return currentNetwork;
    }




    public float getMobileDataSignalStrength() {
        return mobileDataSignalStrength;
    }




    public float getWifiDataSignalStrength() {
        return wifiDataSignalStrength;
    }




    /**
     * SOURCE retention leaves the annotation out of the compiled class; only the int constants are
     * used at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OSNetworkState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
    }
}
