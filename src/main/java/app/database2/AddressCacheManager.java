/*
 * Gives one shared instance behind AddressCacheAccess and passes each cache read and write
 * straight to the SensorStore instance fetched at construction, with entries stored and returned
 * as DataBatch objects keyed by a long id.
 */
package app.database2;

import report.config.DataBatch;

public final class AddressCacheManager implements AddressCacheAccess {
    public final SensorStore cache;

    public static abstract class InstanceHolder {
        public static final AddressCacheManager instance = new AddressCacheManager();
    }

    public static AddressCacheAccess getInstance() {
        return InstanceHolder.instance;
    }

    public AddressCacheManager() {

        this.cache = SensorStore.getInstance();
    }

    @Override
    public DataBatch getAddressCacheEntry(long locationId) {
        return cache.getSensor(locationId);
    }

    @Override
    public void putAddressCacheEntry(DataBatch cacheEntry) {
        cache.saveSensor(cacheEntry);
    }
}
