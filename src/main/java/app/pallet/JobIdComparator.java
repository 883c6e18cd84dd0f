/*
 * Orders Job objects by planningId alone, ascending; compare casts both arguments to Job, so any
 * other type throws ClassCastException.
 */
package app.pallet;

import java.util.Comparator;

public class JobIdComparator implements Comparator {
    public int compare(Object first, Object second) {
        return this.compareJobIds((Job) first, (Job) second);
    }

    public int compareJobIds(Job job1, Job job2) {
        return Long.compare(job1.getPlanningId(), job2.getPlanningId());
    }
}
