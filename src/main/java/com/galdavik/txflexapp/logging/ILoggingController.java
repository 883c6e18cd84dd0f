/*
 * Contract for a logging backend that records LoggingInfo entries, exports them and syncs them,
 * optionally batched.
 */
package com.galdavik.txflexapp.logging;

public interface ILoggingController {
    void log(LoggingInfo loggingInfo);

    void exportLoggings(boolean clearCache);

    boolean isBatchingEnabled();

    void onSettingUpdateReceived();

    void syncBatchLogging(int fetchSize);

    void syncLoggings();
}
