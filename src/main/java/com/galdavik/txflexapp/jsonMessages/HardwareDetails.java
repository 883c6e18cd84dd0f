/*
 * Captures a one-time hardware and battery snapshot from Build constants and the sticky battery
 * broadcast into Gson-named fields. toString prints the same five values.
 */
package com.galdavik.txflexapp.jsonMessages;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Hardware snapshot of the tablet taken at construction, sent with the keep-alive: maker, model,
 * Android version, battery level in percent (-1 when unknown) and whether it is charging.
 */
public class HardwareDetails implements Serializable {

    @SerializedName("Manufacturer")     private String manufacturer;
    @SerializedName("Model")            private String model;
    @SerializedName("OSVersion")        private String osVersion;
    @SerializedName("BatteryLevel")     private int batteryLevel = -1;
    @SerializedName("IsCharging")       private boolean isCharging;

    public HardwareDetails(final Context context) {
        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        this.osVersion = Build.VERSION.RELEASE;
        // A null receiver registers nothing and only returns the last sticky battery intent. It is
        // null when there is none, and then the battery fields keep their defaults of -1 and
        // false.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Both extras must be present and scale positive, which rules out division by zero.
            // For example, level 45 with scale 50 gives 45*100/50 = 90, and integer division
            // truncates.
            if (level >= 0 && scale > 0) {
                this.batteryLevel = level * 100 / scale;
            }
            // Any non-zero plug source counts as charging, and a missing extra defaults to 0.
            this.isCharging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
    }

    @Override
    public String toString() {
        return "HardwareDetails{manufacturer='" + manufacturer + "', model='" + model + "', osVersion='" + osVersion
                + "', batteryLevel=" + batteryLevel + ", isCharging=" + isCharging + '}';
    }
}
