/*
 * Message object carrying a device serial. Gson writes the serial under the key "DeviceSerial",
 * and LoggingCommunicationSender.resetLogRequest fills it with the stored IMEI.
 */
package com.galdavik.txflexapp.logging;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.jsonMessages.BaseMessage;

public class ResetLogRequest extends BaseMessage {
    /**
     * Gson uses this annotated key instead of the Java field name.
     */
    @SerializedName("DeviceSerial")
    protected String deviceSerial;

    public ResetLogRequest(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    @Override
    public String toString() {
        return "ResetLogRequest{" +
                "deviceSerial='" + deviceSerial + '\'' +
                '}';
    }
}
