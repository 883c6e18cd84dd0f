package watcher;

import android.util.Pair;

import java.util.concurrent.Callable;

/**
 * Reads a labelled record count each time it is called, until it is stopped.
 */
public interface RecordWatcher extends Callable<Pair<String, Long>> {

    void stop();

    boolean isStopped();
}
