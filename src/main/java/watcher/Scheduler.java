package watcher;

import android.util.Pair;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Runs a watcher on a fixed period and emits what it reads, until the watcher is stopped.
 */
public final class Scheduler {

    private Scheduler() {
    }

    public static Observable<Pair<String, Long>> schedule(long period, TimeUnit unit, RecordWatcher watcher) {
        return Observable.interval(period, unit, Schedulers.io())
                .takeWhile(tick -> !watcher.isStopped())
                .map(tick -> watcher.call());
    }
}
