/*
 * Request that pairs the device. It carries the serial number, the app type, the pairing time and
 * freshly built device info and identity objects under capitalized JSON keys. The getters expose
 * all of these except the pairing time, and processMessage only logs.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.Utility;

public final class PairDeviceToSky extends BaseMessage {

    private final static String TAG = "PairDeviceToSky";


    @SerializedName("AppType")                  private int appType;
    @SerializedName("DeviceInfo")               private DeviceInfoInternal deviceInfo;
    @SerializedName("DeviceSerialNumber")       private String deviceSerialNumber;
    @SerializedName("WhoAmI")                   private WhoAmIInternal whoAmI;
    @SerializedName("PairingTime")              private long pairingTime;




    public PairDeviceToSky(final String deviceSerialNumber, final int appType, final long pairingTime) {

        super();

        this.deviceSerialNumber = deviceSerialNumber;
        this.appType = appType;
        this.pairingTime = pairingTime;

        // Both objects are created here rather than passed in, and toString reads the IMEI and the
        // MAC from them.
        this.deviceInfo = new DeviceInfoInternal();
        this.whoAmI = new WhoAmIInternal();
    }




    public int getAppType() {
        return appType;
    }




    public DeviceInfoInternal getDeviceInfo() {
        return deviceInfo;
    }




    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }




    public WhoAmIInternal getWhoAmI() {
        return whoAmI;
    }




    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message PairDeviceToSky");
    }




    @Override
    public String toString() {
        // Adds the id from Utility.getOrCreateUuid to the summary; it is only part of this text
        // and is not a serialized field.
        return String.format("PairDeviceToSky: DSN = %s at %s for %s and MAC = %s, ID = %s.", deviceSerialNumber, pairingTime,
                whoAmI.getImei(), deviceInfo.getBluetoothMacAddress(), Utility.getOrCreateUuid());
    }
}
