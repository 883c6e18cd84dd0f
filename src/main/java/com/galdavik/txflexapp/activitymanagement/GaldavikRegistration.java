package com.galdavik.txflexapp.activitymanagement;

/**
 * POJO that represents a Registration in the FLEX system
 */
public class GaldavikRegistration extends BaseActionHistory {

    /**
     * @param status    The status of the registration.
     * @param startTime Start time of action
     */
    public GaldavikRegistration(int status, long startTime) {
        // Uses the two-argument base constructor, so no planning item id is passed.
        super(status, startTime);
    }
}
