/*
 * A storage contract for driving-history entries keyed by an int id and timestamps. It adds,
 * marks, replaces and clears entries, and returns the current entry, the last one for an id, or
 * raw lists (all entries, by mode, or since a time).
 */
package feedback;

import app.dispatch.DrivingHistory;
import app.comm.callback.Callback;
import app.pallet.PlanningItemBase;

import java.util.List;

public interface FeedbackRepository {

  void addEntry(int id, long timestamp, PlanningItemBase planningItem, Callback callback);

  void clearEntries();

  DrivingHistory getCurrentEntry();

  DrivingHistory getLastEntry(int id);

  List loadAllEntries();

  List loadEntries(int mode);

  List loadEntriesSince(int level, long timestamp);

  void markEntry(int identifier, long timestamp, boolean flag);

  void replaceEntries(boolean flag, List list);

  void saveTimestamp(int id, long timestamp);

  void updateTimestamp(int identifier, long timestamp);
}
