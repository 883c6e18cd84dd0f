/*
 * Reports the Bluetooth link to the on-board device. The state number comes from the connection
 * control when the object is built. The signal strength stays 0 until set, and is clamped and
 * rounded before it is stored.
 */
package com.galdavik.txflexapp.jsonMessages;

import bluetooth.control.ObcCommunicationControl;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlexBluetoothDeviceDetails implements Serializable {

    @SerializedName("FlexDeviceBluetoothDetailsState")  private int state;
    @SerializedName("SignalStrength")                   private float signalStrength;




    public FlexBluetoothDeviceDetails() {
        final ObcCommunicationControl obcCommunicationControl = ObcCommunicationControl.getInstance();
        this.state = obcCommunicationControl.getConnectionState().getValue();
    }




    public float getSignalStrength() {
        return signalStrength;
    }

    public int getState() {
        return state;
    }




    public void setSignalStrength(final float signalStrength) {

        if (signalStrength < -999.99f) {
            this.signalStrength = -999.99f;
        } else if (signalStrength > 999.99f) {
            this.signalStrength = 999.99f;
        } else {
            // Rounds to two decimals: -67.456 times 100 is -6745.6, which rounds to -6746 and
            // divides back to -67.46. Values beyond ±999.99 were already pinned to that bound
            // above.
            this.signalStrength = Math.round(signalStrength * 100f) / 100f;
        }
    }
}
