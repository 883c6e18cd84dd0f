/*
 * Holds the values a plan builder needs: a start and an end time, the stc code and name written
 * into each section's root record, and the primary and secondary keys used to look up entries.
 */
package app.feature.builder;

import app.model.Reference2;

/**
 * Input values for the plan builders.
 */
public class PlanInput {
    public long startTime;
    public long endTime;
    public long stcCode;
    public long stcName;
    public Reference2 primaryKey;
    /**
     * The secondary key may be null, and the builders check it before use; the primary key is
     * dereferenced without a check.
     */
    public Reference2 secondaryKey;

    /**
     * Creates the input with all values.
     */
    public PlanInput(long startTime,
                     long endTime,
                     long stcCode,
                     long stcName,
                     Reference2 primaryKey,
                     Reference2 secondaryKey) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.stcCode = stcCode;
        this.stcName = stcName;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
    }

    //Getter

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public Reference2 getPrimaryKey() {
        return primaryKey;
    }

    public Reference2 getSecondaryKey() {
        return secondaryKey;
    }

    public long getStcCode() {
        return stcCode;
    }

    public long getStcName() {
        return stcName;
    }
}//end of class
