/*
 * Carries the same context fields as InstructionSetContext minus the question-path list, as a bare
 * holder with no constructor of its own. Unlike that class, its getters return the PlanningLevel
 * and FeatureType enums themselves, so they give null until set. The numeric IDs start at 0. Log
 * writes all fields to the debug log and repeats the class name at the start of the message as
 * well as in the tag.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.interfaces.Loggable;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class ParsedContext implements Loggable {
    private static final String TAG = ParsedContext.class.getSimpleName();
    private long contextID;
    private PlanningLevel planningLevel;
    private FeatureType featureType;
    private long actionID;
    private long actionGroupID;
    private long textID;

    public FeatureType getFeatureType() {
        return featureType;
    }

    public void setFeatureType(FeatureType featureType) {
        this.featureType = featureType;
    }

    public long getActionID() {
        return actionID;
    }

    public void setActionID(long actionID) {
        this.actionID = actionID;
    }

    public PlanningLevel getPlanningLevel() {
        return planningLevel;
    }

    public void setPlanningLevel(PlanningLevel planningLevel) {
        this.planningLevel = planningLevel;
    }

    public long getContextID() {
        return contextID;
    }

    public void setContextID(long contextID) {
        this.contextID = contextID;
    }

    public long getActionGroupID() {
        return actionGroupID;
    }

    public void setActionGroupID(long actionGroupID) {
        this.actionGroupID = actionGroupID;
    }

    public long getTextID() {
        return textID;
    }

    public void setTextID(long textID) {
        this.textID = textID;
    }

    @Override
    public void Log() {
        // Enums are joined through string concatenation, so an unset one prints as null instead of
        // failing.
        Log.d(TAG, TAG + ": contextID = "
                + this.contextID + ", ActionIDs = " + this.actionID + " - " + this.actionGroupID
                + ", PL = " + this.planningLevel + ", FeatureType = " + this.featureType
                + ", TextID = " + this.textID);
    }
}
