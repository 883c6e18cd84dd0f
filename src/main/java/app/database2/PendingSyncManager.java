/*
 * Keeps pending DrivingHistory items in the RegistrationHistoryStore fetched at construction:
 * enqueuePending adds records, getPending reads them back and flush resets the table.
 */
package app.database2;

import app.dispatch.DrivingHistory;

import java.util.List;

public class PendingSyncManager implements PendingSyncAccess {

    public RegistrationHistoryStore manager;

    public static abstract class InstanceHolder {

        public static PendingSyncAccess instance = new PendingSyncManager();
    }

    public static PendingSyncAccess getInstance() {

        return InstanceHolder.instance;
    }

    public PendingSyncManager() {

        manager = RegistrationHistoryStore.getInstance();
    }

    @Override
    public void flush() {

        manager.resetTable();
    }

    @Override
    public void enqueuePending(List<DrivingHistory> registrationHistoryItems) {

        // A null or empty list adds nothing; otherwise each item gets its own addRecord call, in
        // list order.
        if (registrationHistoryItems != null && !registrationHistoryItems.isEmpty()) {
            for (DrivingHistory regHistItem : registrationHistoryItems) {
                manager.addRecord(regHistItem);
            }
        }
    }

    @Override
    public List<DrivingHistory> getPending() {

        return manager.getRegistrationHistory();
    }
}
