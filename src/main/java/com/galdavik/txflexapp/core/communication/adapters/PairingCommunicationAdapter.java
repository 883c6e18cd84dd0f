/*
 * Sends pair, unpair and pairing-status requests for this device to the server. Each public method
 * reads the IMEI stored under "ImeiTxsky" in shared preferences and passes it to a private
 * overload. That overload reads the device type from "SkyDeviceType", builds the JSON message and
 * sends it through ServerCommunicationControl. Pair and unpair register an
 * OnFailureDoNothingCallback, while the status request is sent without one.
 */
package com.galdavik.txflexapp.core.communication.adapters;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.core.communication.ServerCommunicationControl;
import com.galdavik.txflexapp.core.communication.callback.OnFailureDoNothingCallback;
import com.galdavik.txflexapp.core.communication.push.PubNubPush;
import com.galdavik.txflexapp.jsonMessages.GetPairedToSkyStatus;
import com.galdavik.txflexapp.jsonMessages.PairDeviceToSky;
import com.galdavik.txflexapp.jsonMessages.UnPairDeviceFromSky;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;
import app.events.SharedPreferencesWrapper;

public class PairingCommunicationAdapter extends CommunicationAdapterBase implements PairingCommunicationTarget {
    private static final String TAG = "PairingCommunicationAdapter";

    @Override
    public void pairDeviceOnSky() {
        // If no IMEI is stored, the empty default is passed on, logged and sent as it is.
        String imei = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ImeiTxsky", "");
        pairDeviceOnSky(imei);
        // The PubNub first-connection flag is set once the pair request has been handed to send,
        // not when a reply arrives.
        PubNubPush.setFirstConnection(true);
    }

    @Override
    public void unpairDeviceFromSky() {
        String imei = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ImeiTxsky", "");
        unpairDeviceFromSky(imei);
    }

    @Override
    public void getPairedToSkyStatus() {
        String imei = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ImeiTxsky", "");
        getPairedToSkyStatus(imei);
    }

    private void pairDeviceOnSky(String imei) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "pairDeviceOnSky " + imei);
        // The device type defaults to "7" when nothing is stored. Integer.valueOf throws
        // NumberFormatException if the stored value is not an integer string.
        int deviceType = Integer.valueOf(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("SkyDeviceType", "7"));
        // The request is stamped with the synced seconds-since-2000 value from TimeUtility.
        PairDeviceToSky pairDeviceToSky = new PairDeviceToSky(imei, deviceType, TimeUtility.getSecondsSince2000Synced());
        ServerCommunicationControl.getInstance().send(pairDeviceToSky, registerCallback(new OnFailureDoNothingCallback()));
    }

    private void unpairDeviceFromSky(String imei) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "unpairDeviceFromSky " + imei);
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());
        int deviceType = Integer.valueOf(sharedPreferencesWrapper.getValue("SkyDeviceType", "7"));
        String tStamp = sharedPreferencesWrapper.getValue("ServerTimestamp", "");
        // An empty stored "ServerTimestamp" becomes 0L; for example, "" gives 0 and "12345" gives
        // 12345L. A non-numeric value makes Long.parseLong throw.
        UnPairDeviceFromSky unPairDeviceFromSky = new UnPairDeviceFromSky(imei, deviceType, tStamp.isEmpty() ? 0L : Long.parseLong(tStamp));
        ServerCommunicationControl.getInstance().send(unPairDeviceFromSky, registerCallback(new OnFailureDoNothingCallback()));
    }

    private void getPairedToSkyStatus(String imei) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "getPairedToSkyStatus " + imei);
        int deviceType = Integer.valueOf(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("SkyDeviceType", "7"));
        GetPairedToSkyStatus getPairedToSkyStatus = new GetPairedToSkyStatus(imei, deviceType);
        ServerCommunicationControl.getInstance().send(getPairedToSkyStatus);
    }
}
