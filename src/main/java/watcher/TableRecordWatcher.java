/*
 * Counts the rows of one table that match a selection, using DatabaseUtils.queryNumEntries, and
 * pairs the count with a fixed label on each call. stop() only sets a flag; Scheduler reads that
 * flag through isStopped() before each tick to end its interval stream.
 */
package watcher;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

/**
 * Counts the rows of one table that match a selection.
 */
public class TableRecordWatcher implements RecordWatcher {
    private final SQLiteOpenHelper helper;
    private final String table;
    private final String label;
    private final String selection;
    private final String[] selectionArgs;
    /**
     * Volatile because stop() and the io-scheduler thread that polls isStopped() can be different
     * threads. Stopping never interrupts a count that is already running.
     */
    private volatile boolean stopped = false;

    public TableRecordWatcher(SQLiteOpenHelper helper, String table, String label, String selection, String[] selectionArgs) {
        this.helper = helper;
        this.table = table;
        this.label = label;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public Pair<String, Long> call() {
        // Asks the helper for a readable database on every call. A null selection counts every
        // row.
        return new Pair<>(label, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), table, selection, selectionArgs));
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }
}
