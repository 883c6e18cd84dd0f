/*
 * Orders jobs by ascending orderId, and jobs sharing an orderId by ascending planningId, so jobs
 * at equal positions still get a fixed order.
 */
package com.galdavik.txflexapp.planning.models.domain;

import java.util.Comparator;

public class SortingGroupOfJobs implements Comparator<JobItem> {
    @Override
    public int compare(JobItem o1, JobItem o2) {
        int result = o1.getOrderId() - o2.getOrderId();
        if(result == 0){
            result = Long.compare(o1.getPlanningId(), o2.getPlanningId());
        }
        return result;
    }
}
