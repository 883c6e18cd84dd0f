package com.galdavik.txflexapp.utility;

/**
 * Utility class to support wakelocks.
 */
public final class WakelockUtility {

    /**
     * Returns the wakelock tag depending on the current device brand.
     * <p>
     * - Huawei -> "LocationManagerService".
     * <p>
     * - Others -> same tag provided.
     *
     * @param tag the tag to return
     *
     * @return the tag for the wakelock
     */
    public static String getWakelockTag(String tag){
        // When the brand check is true, the caller's tag is replaced by a fixed tag. Otherwise tag
        // is returned as is, null included.
        return MobileDeviceUtility.isHuawei() ? "LocationManagerService" : tag;
    }

}
