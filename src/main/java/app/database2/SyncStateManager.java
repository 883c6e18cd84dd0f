/*
 * Keeps sync state for two user types in two places: the data rows go to the ServiceTimesDb store,
 * while the sync flag, last sync time and a save time go to shared preferences under keys chosen
 * by user type. loadSyncState joins the two back together, taking rows from the store and the flag
 * and time from preferences.
 */
package app.database2;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.domainModel.ServiceTimesData;
import app.events.SharedPreferencesWrapper;

public final class SyncStateManager implements SyncStateAccess {
    public final ServiceTimesDb stateStore;


    public static abstract class InstanceHolder {
        public static final SyncStateManager instance = new SyncStateManager();
    }

    public static SyncStateAccess getInstance() {
        return InstanceHolder.instance;
    }

    public SyncStateManager() {

        stateStore = ServiceTimesDb.getInstance();
    }

    @Override
    public void saveSyncState(ServiceTimesData records) {

        // The store is written before preferences, so if saving the rows throws, the preference
        // values stay as they were.
        stateStore.saveServiceTimes(records);

        SharedPreferencesWrapper spw = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());

        // User type 1 is the main driver, any other value the co-driver
        if (1 == records.getUserType()) {
            spw.putStringValue("ST_SYNCSTATE", records.getInSync());
            spw.putStringValue("ST_SYNCTIME", records.getLastSyncTime());
            // ST_LASTUPDATE and ST_LASTUPDATE_CODRV hold System.currentTimeMillis as text;
            // loadSyncState does not read them.
            spw.putStringValue("ST_LASTUPDATE", Long.toString(System.currentTimeMillis()));
        } else {
            spw.putStringValue("ST_SYNCSTATE_CODRV", records.getInSync());
            spw.putStringValue("ST_SYNCTIME_CODRV", records.getLastSyncTime());
            spw.putStringValue("ST_LASTUPDATE_CODRV", Long.toString(System.currentTimeMillis()));
        }
    }

    @Override
    public ServiceTimesData loadSyncState(int userTypeIdentifier) {

        ServiceTimesData state = new ServiceTimesData();

        state.setDataRows(stateStore.getServiceTimes(userTypeIdentifier));

        // Null rows from the store make the whole result null, and preferences are then not read.
        if (state.getDataRows() == null) {
            return null;
        } else {

            SharedPreferencesWrapper spw = SharedPreferencesWrapper
                    .getInstance(FlexApplication.getAppContext());

            state.setUserType(userTypeIdentifier);

            if (1 == userTypeIdentifier) {
                // Missing preferences fall back to "true" and "00:00"; any user type other than 1
                // reads the co-driver keys, matching saveSyncState.
                state.setInSync(spw.readString("ST_SYNCSTATE", "true"));
                state.setLastSyncTime(spw.readString("ST_SYNCTIME", "00:00"));
            }
            else
            {
                state.setInSync(spw.readString("ST_SYNCSTATE_CODRV", "true"));
                state.setLastSyncTime(spw.readString("ST_SYNCTIME_CODRV", "00:00"));
            }
            return state;
        }
    }

    @Override
    public void resetSyncState() {

        // Only the store table is cleared; the preference keys keep their values.
        stateStore.clearTable();
    }

    @Override
    public void setSyncStateIndex(int stateIndex) {

        // Forwards to clearUserType on the store; preference values are not touched here.
        stateStore.clearUserType(stateIndex);
    }
}
