package app.database2;

import com.galdavik.txflexapp.domainModel.ServiceTimesData;

/**
 * Stores the service times of a driver together with their sync state.
 */
public interface SyncStateAccess {
    void saveSyncState(ServiceTimesData records);

    ServiceTimesData loadSyncState(int userTypeIdentifier);

    void resetSyncState();

    void setSyncStateIndex(int stateIndex);
}
