package app.pallet;

import java.util.Comparator;

/**
 * Orders jobs by orderId ascending and breaks ties by planning id.
 */
public class JobComparator implements Comparator {
    public int compare(Object obj1, Object obj2) {
        return this.compareJobs((Job) obj1, (Job) obj2);
    }

    public int compareJobs(Job job1, Job job2) {
        int cmp = job1.getOrderId() - job2.getOrderId();
        if (cmp == 0) {
            cmp = Long.compare(job1.getPlanningId(), job2.getPlanningId());
        }
        return cmp;
    }
}
