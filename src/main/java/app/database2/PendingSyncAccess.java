package app.database2;

import app.dispatch.DrivingHistory;

import java.util.List;

/**
 * Keeps driving history records until they are flushed.
 */
public interface PendingSyncAccess {
    void flush();

    void enqueuePending(List<DrivingHistory> registrationHistoryItems);

    List<DrivingHistory> getPending();
}
