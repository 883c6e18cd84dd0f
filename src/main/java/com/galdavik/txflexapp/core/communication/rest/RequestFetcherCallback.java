/*
 * Receives a total queue count and, for each queue type, a map of cached requests keyed by Long.
 */
package com.galdavik.txflexapp.core.communication.rest;

import java.util.Map;

public interface RequestFetcherCallback {

    void onTotalQueueCount(int count);
    void onQueueDataRetrieved(int qType, Map<Long, CachedServerSendData> mCachedServerSendDataMap);
}
