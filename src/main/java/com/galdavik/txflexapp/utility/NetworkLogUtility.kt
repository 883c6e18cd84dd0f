/*
 * Builds a single human-readable line describing connectivity for logging when the network
 * changes. It takes the active, Wi-Fi and mobile NetworkInfo from ConnectivityManager and the
 * Wi-Fi switch from WifiManager. The mobile data state comes from the SIM state plus a system
 * setting. Small helpers turn each state into words, and the Wi-Fi SSID and link bandwidth are
 * added when available. Example: "Network connectivity change detected. Network:connected. Mobile:
 * available, enabled, not connected. Wifi: available, enabled, connected, SSID = …. Speed details
 * : …".
 */
package com.galdavik.txflexapp.utility

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

/**
 * The private constructor leaves only the companion's static functions usable.
 */
class NetworkLogUtility private constructor() {

    companion object {
        @JvmStatic
        fun getNetworkChangeLog(context: Context): String {
            val cm: ConnectivityManager? =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = cm?.activeNetworkInfo

            val wifiManager: WifiManager? =
                context.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
            // This reports whether the Wi-Fi radio is switched on, which is separate from the
            // connected state shown next to it.
            val isWifiEnabled = wifiManager != null && wifiManager.isWifiEnabled

            //Consider only mobile data as mobile data if sim is enabled/present
            val isMobileDataEnabled = isMobileDataEnabled(context)

            // These lookups by type can return null, for example on a device without that radio.
            // The helpers then print "not available" and "not connected".
            val wifiNetworkInfo: NetworkInfo? = cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileNetworkInfo: NetworkInfo? = cm?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

            val sb = StringBuilder()
            sb.append("Network connectivity change detected")
                .append(". Network:${connected(networkInfo)}")
                .append(". Mobile: ${available(mobileNetworkInfo)}, ${enabled(isMobileDataEnabled)}, ${connected(mobileNetworkInfo)}")
                .append(". Wifi: ${available(wifiNetworkInfo)}, ${enabled(isWifiEnabled)}, ${connected(wifiNetworkInfo)}")

            // The SSID goes only on the Wi-Fi part of the line. getWifiSSID throws if wifiManager
            // is null.
            if (wifiNetworkInfo != null) {
                sb.append(", SSID = ${getWifiSSID(wifiManager)}")
            }
            // activeNetwork and getNetworkCapabilities need API 23, so older devices log no speed
            // section at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sb.append(". Speed details : ${getNetworkSpeedLog(cm)}")
            }
            return sb.toString()
        }

        /**
         * A null ConnectivityManager throws here. With no active network the capabilities are
         * null, and an empty string ends the log after "Speed details : ".
         */
        private fun getNetworkSpeedLog(cm: ConnectivityManager?): String {
            val networkCapabilities: NetworkCapabilities? =
                cm!!.getNetworkCapabilities(
                    cm.activeNetwork
                )
            if (networkCapabilities != null) {
                // Example: "Download speed = 20000 Kbps,Upload speed = 5000 Kbps", with the two
                // parts joined by a comma and no space.
                return ("Download speed = ${networkCapabilities.linkDownstreamBandwidthKbps} Kbps," +
                        "Upload speed = ${networkCapabilities.linkUpstreamBandwidthKbps} Kbps")
            }
            return ""
        }

        @Suppress("DEPRECATION")
        private fun getWifiSSID(wifiManager: WifiManager?): String? {
            val wifiInfo: WifiInfo = wifiManager!!.connectionInfo
            // The SSID is returned exactly as WifiInfo reports it, with no trimming or unquoting.
            return wifiInfo.ssid
        }

        private fun available(networkInfo: NetworkInfo?): String {
            return if (networkInfo != null && networkInfo.isAvailable) "available" else "not available"
        }

        /**
         * Determines whether a real mobile data connection is enabled on the device
         */
        private fun isMobileDataEnabled(context: Context): Boolean {
            val telephonyService: TelephonyManager? = context
                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // This is true only when a SIM is READY and the "mobile_data" setting is 1. A missing
            // setting defaults to 1, so a ready SIM with no stored value counts as enabled.
            // Settings.Global is read from API 17, Settings.Secure before that.
            return telephonyService != null &&
                    telephonyService.simState == TelephonyManager.SIM_STATE_READY &&
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) Settings.Global.getInt(
                        context.contentResolver, "mobile_data", 1
                    ) == 1
                    else Settings.Secure.getInt(
                        context.contentResolver,
                        "mobile_data",
                        1
                    ) == 1)
        }

        private fun connected(networkInfo: NetworkInfo?): String {
            return if (networkInfo != null) {
                // isConnected is checked first because a connected network also passes
                // isConnectedOrConnecting. "connecting" therefore means not yet connected.
                if (networkInfo.isConnected) {
                    "connected"
                } else if (networkInfo.isConnectedOrConnecting) {
                    "connecting"
                } else {
                    "not connected"
                }
            } else {
                "not connected"
            }
        }

        private fun enabled(b: Boolean): String {
            return if (b) "enabled" else "disabled"
        }
    }
}
