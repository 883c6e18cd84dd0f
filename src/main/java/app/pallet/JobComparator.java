/*
 * Orders Job objects by orderId, then by planningId when the orders tie; compare casts both
 * arguments to Job.
 */
package app.pallet;

import java.util.Comparator;

public class JobComparator implements Comparator {
    public int compare(Object first, Object second) {
        return this.compareJobs((Job) first, (Job) second);
    }

    public int compareJobs(Job job1, Job job2) {
        // Example: orderIds 3 and 3 give 0 here, so planningIds 10 and 12 decide and the 10 job
        // sorts first.
        int cmp = job1.getOrderId() - job2.getOrderId();
        if (cmp == 0) {
            cmp = Long.compare(job1.getPlanningId(), job2.getPlanningId());
        }
        return cmp;
    }
}
