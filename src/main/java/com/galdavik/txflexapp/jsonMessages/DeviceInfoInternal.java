/*
 * Builds the device identity block for a pairing message from two parts: an address read from the
 * Bluetooth stack, with fallbacks, and the app version name. When an adapter exists, the chosen
 * value is stored under "MacBth" in shared preferences. When no adapter exists, the last stored
 * value is read back instead, so the field keeps a value on devices that report no adapter.
 */
package com.galdavik.txflexapp.jsonMessages;

import app.flex.FlexApplication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import app.events.SharedPreferencesWrapper;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.utility.PackageUtility;
import com.galdavik.txflexapp.utility.Utility;

import java.io.Serializable;

public final class DeviceInfoInternal implements Serializable {

    private static final long               serialVersionUID = 1L;

    @SerializedName("IMSI")                 private String imsi = "";
    @SerializedName("AppVersion")           private String appVersion = "0.0.0.0";
    @SerializedName("MAC")                  private String bluetoothMacAddress;


    /**
     * class constructor
     */
    public DeviceInfoInternal() {

        final SharedPreferencesWrapper preferenceStore = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        final BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
        if (bta != null) {
            String anyMac;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) { // below api 32 the address is read from the secure settings
                anyMac = Settings.Secure.getString(FlexApplication.getAppContext().getContentResolver(), "bluetooth_address");
            }
            else {
                final BluetoothManager bluetoothManager =
                        (BluetoothManager) FlexApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
                anyMac = bluetoothManager.getAdapter().getAddress();
            }
            // An empty or missing address falls back to the persisted or newly created UUID. Only
            // if that is also empty does it fall back to a fixed placeholder string, so this
            // branch always ends with a non-empty value.
            if (anyMac == null || anyMac.isEmpty()) {
                anyMac = Utility.getOrCreateUuid();
            }
            if (anyMac == null || anyMac.isEmpty()) {
                anyMac = "123456789";
            }
            bluetoothMacAddress = anyMac;
            preferenceStore.putStringValue("MacBth", bluetoothMacAddress);
        } else {
            // No adapter, so reuse the value stored by an earlier run. The default passed in is
            // the still-unassigned field, so with nothing stored the address stays null.
            bluetoothMacAddress = preferenceStore.readString("MacBth", bluetoothMacAddress);
        }

        appVersion = PackageUtility.getAppVersionName();
    }


    public String getBluetoothMacAddress() {
        return bluetoothMacAddress;
    }

    public void setAppVersion(String myAppVersion) {
        this.appVersion = myAppVersion;
    }

    public void setBluetoothMacAddress(String myMac) {
        this.bluetoothMacAddress = myMac;
    }
}
