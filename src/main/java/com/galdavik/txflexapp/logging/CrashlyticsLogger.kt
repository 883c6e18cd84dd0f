/*
 * Sends log lines, exceptions and identifying keys to the reporter returned by
 * CrashReporter.getInstance, fetched again on each call. setAllLogParameters reads the stored
 * instance id, IMEI and customer id and forwards each one that exists to its setter. Keys stored
 * later are not sent until it or the matching setter runs again.
 */
package com.galdavik.txflexapp.logging

import app.events.SharedPreferencesWrapper
import app.flex.FlexApplication
import crashreport.CrashReporter

/**
 * Implementation of analytic logger, that is publishing logs to Firebase.
 */
object CrashlyticsLogger {

    private const val KEY_INSTANCE_ID = "instance_id"
    private const val KEY_CUSTOMER_ID = "customer_id"
    private const val KEY_IMEI_SKY = "imei_sky"

    private fun firebaseInstance(): CrashReporter {
        return CrashReporter.getInstance()
    }

    @JvmStatic
    fun logException(tag: String, logType: LogType, message: String, exception: Throwable) {
        val crashlytics = firebaseInstance()
        // The message is logged before the exception is recorded, in the form type | tag |
        // message.
        crashlytics.log("$logType | $tag | $message")
        crashlytics.recordException(exception)
    }

    @JvmStatic
    fun setAllLogParameters() {
        val prefs = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext())
        // A null default means an absent key skips its setter rather than sending an empty value.
        prefs.readString("UNIQUE_APP_ID", null)?.run { setInstanceId(this) }
        prefs.readString("LAST_IMEITXSKY", null)?.run { setImeiSky(this) }
        prefs.readString("CustomerID", null)?.run { setCustomerId(this) }
    }

    @JvmStatic
    fun setInstanceId(instanceId: String) {
        val crashlytics = firebaseInstance()
        // The instance id is set both as the user id and as a custom key.
        crashlytics.setUserId(instanceId)
        crashlytics.setCustomKey(KEY_INSTANCE_ID, instanceId)
    }

    @JvmStatic
    fun setCustomerId(customerId: String) {
        firebaseInstance().setCustomKey(KEY_CUSTOMER_ID, customerId)
    }

    @JvmStatic
    fun setImeiSky(imeiSky: String) {
        firebaseInstance().setCustomKey(KEY_IMEI_SKY, imeiSky)
    }
}
