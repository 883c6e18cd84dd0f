/*
 * Orders jobs solely by ascending planningId, leaving orderId out of the comparison.
 */
package com.galdavik.txflexapp.planning.models.domain;

import java.util.Comparator;

public class SortingGroupsOfJobsForSequenceIdNull implements Comparator<JobItem> {
    @Override
    public int compare(JobItem o1, JobItem o2) {
        return Long.compare(o1.getPlanningId(), o2.getPlanningId());
    }
}
