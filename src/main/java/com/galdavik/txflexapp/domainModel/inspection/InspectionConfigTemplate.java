package com.galdavik.txflexapp.domainModel.inspection;

import java.util.List;

/**
 * domain model to hold the parameters related to inspection configuration.
 */

public class InspectionConfigTemplate {

    private long id;
    /**
     * OBLABEXInspection compares this as text with "1" (truck) and "2" (trailer). Zero or any other
     * value is skipped there.
     */
    private int requiredParameters;
    /**
     * Stored as given; toString prints the list, or null when unset.
     */
    private List<Long> triggerIds;

    /**
     * inspection template id
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * parameters required - 1.truck 2.trailer
     */
    public int getRequiredParameters() {
        return requiredParameters;
    }

    public void setRequiredParameters(int requiredParameters) {
        this.requiredParameters = requiredParameters;
    }

    /**
     * trigger Ids
     */
    public List<Long> getTriggerIds() {
        return triggerIds;
    }

    public void setTriggerIds(List<Long> triggerIds) {
        this.triggerIds = triggerIds;
    }



    @Override
    public String toString() {
        return "InspectionConfigTemplate{" +
                "id=" + id +
                ", requiredParameters=" + requiredParameters +
                ", triggerIds=" + triggerIds +
                '}';
    }
}
