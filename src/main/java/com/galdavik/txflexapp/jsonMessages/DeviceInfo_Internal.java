/*
 * Gathers device details for an outgoing message: a Bluetooth address or a fallback identifier,
 * and the app version read from the package. The constructor does all the work. It saves the
 * address in shared preferences so that a later run without an adapter can reuse it. The IMSI
 * field keeps its empty default.
 */
package com.galdavik.txflexapp.jsonMessages;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.utility.PackageUtility;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

import java.io.Serializable;

public final class DeviceInfo_Internal implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("IMSI")
    private String imsi = "";
    @SerializedName("AppVersion")
    private String appVersion = "0.0.0.0";
    @SerializedName("MAC")
    private String bluetoothMacAddress;

    public DeviceInfo_Internal() {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext());

        if (BluetoothAdapter.getDefaultAdapter() != null) {
            String macAddress;

            // Below Android M the adapter reports its address directly; from M on it is read from
            // secure settings instead.
            if (Build.VERSION_CODES.M > Build.VERSION.SDK_INT) {
                macAddress = BluetoothAdapter.getDefaultAdapter().getAddress();
            } else {
                macAddress = Settings.Secure.getString(FlexApplication.getAppContext().getContentResolver(), "bluetooth_address");
            }
            // A null or empty address falls back to a UUID from Utility, and then to a fixed
            // string if that is also empty, so the stored value is never null or empty.
            if (macAddress == null || macAddress != null && macAddress.isEmpty()) {
                macAddress = Utility.getOrCreateUuid();
            }
            if (macAddress == null || macAddress != null && macAddress.isEmpty()) {
                macAddress = "123456789";
            }
            bluetoothMacAddress = macAddress;

            // Store mac so we have a value on next startup.
            sharedPreferencesWrapper.putToSharedPreferences("MacBth",macAddress);
        } else {
            // Try to get connected address from cache, note that this may also be null!
            bluetoothMacAddress = sharedPreferencesWrapper.getValue("MacBth", bluetoothMacAddress);
        }

        appVersion = PackageUtility.getPackageVersion();
    }

    public String getBluetoothMacAddress() {
        return bluetoothMacAddress;
    }

    public void setBluetoothMacAddress(String bluetoothMacAddress) {
        this.bluetoothMacAddress = bluetoothMacAddress;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
