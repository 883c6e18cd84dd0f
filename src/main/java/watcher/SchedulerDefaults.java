package watcher;

import java.util.concurrent.TimeUnit;

/**
 * Unit of the periods given to Scheduler.
 */
public final class SchedulerDefaults {
    public static final TimeUnit TIME_UNIT = TimeUnit.MINUTES;

    private SchedulerDefaults() {
    }
}
