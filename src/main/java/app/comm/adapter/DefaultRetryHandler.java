/*
 * Each of the three pairing requests reads the OBC serial and device type from the shared
 * preferences at call time, builds one pairing message and hands it to the
 * ServerCommunicationControl singleton. Nothing is cached, queued or retried here.
 */
package app.comm.adapter;

import app.events.SharedPreferencesWrapper;
import app.flex.FlexApplication;

import bluetooth.control.ServerCommunicationControl;

import com.galdavik.txflexapp.jsonMessages.GetPairedToSkyStatus;
import com.galdavik.txflexapp.jsonMessages.PairDeviceToSkyV2;
import com.galdavik.txflexapp.jsonMessages.UnPairDeviceFromSkyV2;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

/**
 * Sends the pairing messages to the server through ServerCommunicationControl. The device is the
 * OBC serial stored as ImeiTxsky; its type is SkyDeviceType.
 */
public class DefaultRetryHandler implements RetryHandler {
    private static final String TAG = "DefaultRetryHandler";

    /**
     * Looked up on every call through the application context, so each request sees the values
     * stored at that moment.
     */
    private static SharedPreferencesWrapper preferences() {
        return SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
    }

    @Override
    public void scheduleRetry() {
        String imei = preferences().readString("ImeiTxsky", "");
        // A missing SkyDeviceType gives 7; a stored value that is not an integer makes parseInt
        // throw NumberFormatException before anything is sent.
        int deviceType = Integer.parseInt(preferences().readString("SkyDeviceType", "7"));
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "pairDeviceToSky " + imei);
        // The pairing request carries the synced seconds-since-2000 clock.
        ServerCommunicationControl.getInstance().sendMessage(
                new PairDeviceToSkyV2(imei, deviceType, TimeUtility.getSecondsSince2000Synced()));
    }

    @Override
    public void scheduleOfflineRetry() {
        String imei = preferences().readString("ImeiTxsky", "");
        int deviceType = Integer.parseInt(preferences().readString("SkyDeviceType", "7"));
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "getPairedToSkyStatus " + imei);
        // The status query carries only the serial and type, no timestamp.
        ServerCommunicationControl.getInstance().sendMessage(new GetPairedToSkyStatus(imei, deviceType));
    }

    @Override
    public void clearPending() {
        String imei = preferences().readString("ImeiTxsky", "");
        int deviceType = Integer.parseInt(preferences().readString("SkyDeviceType", "7"));
        // The pairing time the server gave in its pairing reply.
        String pairingTime = preferences().readString("ServerTimestamp", "");
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.SERVER, "unPairDeviceFromSky " + imei);
        // A stored "1234" is sent as 1234L and a missing value as 0L; a non-numeric stored value
        // throws NumberFormatException from parseLong.
        ServerCommunicationControl.getInstance().sendMessage(new UnPairDeviceFromSkyV2(imei, deviceType,
                pairingTime.isEmpty() ? 0L : Long.parseLong(pairingTime)));
    }
}
