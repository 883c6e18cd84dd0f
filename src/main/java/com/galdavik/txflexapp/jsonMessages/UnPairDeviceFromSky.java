/*
 * Gson-serialized unpair request carrying the device serial number, app type and pairing time,
 * plus DeviceInfoInternal and WhoAmIInternal objects that the constructor creates fresh. Its JSON
 * names are capitalised. toString builds a one-line summary from the serial number, pairing time,
 * WhoAmI IMEI, Bluetooth MAC and the id from Utility.getOrCreateUuid.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.Utility;

public final class UnPairDeviceFromSky extends BaseMessage {

	@SerializedName("DeviceSerialNumber")
	private String deviceSerialNumber;
	@SerializedName("AppType")
	private int appType;
	@SerializedName("PairingTime")
	private long pairingTime;
	@SerializedName("DeviceInfo")
	private DeviceInfoInternal deviceInfo;
	@SerializedName("WhoAmI")
	private WhoAmIInternal whoAmI;

	public UnPairDeviceFromSky(String deviceSerialNumber, int appType, long pairingTime) {
		this.deviceSerialNumber = deviceSerialNumber;
		this.appType = appType;
		this.pairingTime = pairingTime;
		// Both objects are created here, so toString can call their getters without a null check.
		deviceInfo = new DeviceInfoInternal();
		whoAmI = new WhoAmIInternal();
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

	public long getPairingTime() {
		return pairingTime;
	}

	public WhoAmIInternal getWhoAmI() {
		return whoAmI;
	}

	@Override
	public void processMessage() {
		Log.d(TAG, "Processing message " + "pairDeviceOnSky");
	}

	@Override
	public String toString() {
		return String.format("UnPairDeviceFromSky: DSN = %s at %s for %s and MAC = %s, ID = %s.", deviceSerialNumber, pairingTime, whoAmI.getImei(),
				deviceInfo.getBluetoothMacAddress(), Utility.getOrCreateUuid());
	}

	private static final String TAG = "UnPairDeviceFromSky";
}
