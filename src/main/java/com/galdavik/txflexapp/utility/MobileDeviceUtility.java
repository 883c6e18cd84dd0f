package com.galdavik.txflexapp.utility;

import android.os.Build;

/**
 * Utility class that returns information about the mobile device.
 *
 */
public final class MobileDeviceUtility {
	private static final String MANUFACTURER_HUAWEI = "huawei";
	private static final String MANUFACTURER_TCL = "tcl";
	private static final String BRAND_ALCATEL = "alcatel";

	/**
	 * Private constructor to prevent instantiation
	 */
	private MobileDeviceUtility() {
		// prevent instantiation of this class
	}

	/**
	 * Checks if the manufacturer of the mobile device is Huawei
	 *
	 * @return true if the device manufacturer is Huawei
	 */
	public static final boolean isHuawei() {
		// Calling equalsIgnoreCase on the constant gives false rather than throwing when
		// Build.MANUFACTURER is null. It matches any case, such as "HUAWEI".
		return MANUFACTURER_HUAWEI.equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Checks if the mobile device is manufactured by TCL & has Alcatel brand
	 *
	 * @return true if the device is manufactured by TCL & has Alcatel brand
	 */
	public static final boolean isAlcatel() {
		// Both fields must match, so a TCL device of another brand gives false.
		return MANUFACTURER_TCL.equalsIgnoreCase(Build.MANUFACTURER) && BRAND_ALCATEL.equalsIgnoreCase(Build.BRAND);
	}
}
