/*
 * Request for the device's pairing status. It carries the serial number, the app type and freshly
 * built device info and identity objects under capitalized JSON keys; processMessage only logs.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;

public final class GetPairedToSkyStatus extends BaseMessage {

    private static final String TAG = "GetPairedToSkyStatus";
    @SerializedName("AppType")                  public int appType;
    @SerializedName("DeviceInfo")               public DeviceInfoInternal deviceInfo;
    @SerializedName("DeviceSerialNumber")       public String deviceSerialNumber;
    @SerializedName("WhoAmI")                   public WhoAmIInternal whoAmI;




    public GetPairedToSkyStatus(final String deviceSerialNumber, final int appType) {

        this.deviceSerialNumber = deviceSerialNumber;
        this.appType = appType;
        this.deviceInfo = new DeviceInfoInternal();
        this.whoAmI = new WhoAmIInternal();
    }




    @Override
    public void processMessage() {
        Log.d(TAG, "Processing message GetPairedToSkyStatus");
    }




    @Override
    public String toString() {
        // One-line summary with the serial number, the IMEI from whoAmI and the Bluetooth MAC from
        // deviceInfo; the constructor sets both objects before this can be called.
        return String.format("GetPairedToSkyStatus: DSN = %s for %s and MAC = %s.",
                deviceSerialNumber, whoAmI.getImei(), deviceInfo.getBluetoothMacAddress());
    }
}
