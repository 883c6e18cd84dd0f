package app.database2;

import report.config.DataBatch;

/**
 * Cached address entries by location id.
 */
public interface AddressCacheAccess {
    DataBatch getAddressCacheEntry(long locationId);

    void putAddressCacheEntry(DataBatch cacheEntry);
}
