/*
 * Gson-mapped message that carries a device serial number, app type and pairing time under
 * capitalised JSON keys, together with a DeviceInfo and a WhoAmI block. The constructor builds
 * both nested blocks. processMessage only writes a debug line.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.Utility;

public class UnPairDeviceFromSkyV2 extends BaseMessage {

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

	public UnPairDeviceFromSkyV2(String deviceSerialNumber, int appType, long pairingTime) {
		this.deviceSerialNumber = deviceSerialNumber;
		this.appType = appType;
		this.pairingTime = pairingTime;
		// Both nested blocks are created here so that toString can call getImei and
		// getBluetoothMacAddress on a constructed instance without a null check.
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
		Log.d(TAG, "Processing message " + "UnPairDeviceFromSkyV2");
	}

	@Override
	public String toString() {
		// The ID part comes from Utility.getOrCreateUuid() at the moment of formatting, not from a
		// field of this message.
		return String.format("UnPairDeviceFromSkyV2: DSN = %s at %s for %s and MAC = %s, ID = %s.", deviceSerialNumber, pairingTime, whoAmI.getImei(),
				deviceInfo.getBluetoothMacAddress(), Utility.getOrCreateUuid());
	}

	private static final String TAG = "UnPairDeviceFromSkyV2";
}
