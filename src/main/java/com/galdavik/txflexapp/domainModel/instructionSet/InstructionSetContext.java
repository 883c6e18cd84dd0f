/*
 * Holds the identifiers that select one instruction-set context: a context ID, a planning level, a
 * feature type, action and action-group IDs, a text ID and an optional list of question-path entry
 * definitions. Callers build it from a context ID and fill in the rest through setters. The enum
 * getters return integer codes rather than enum values. Log writes every field except the
 * question-path list to the debug log, tagged with the class's simple name.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.interfaces.Loggable;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

public final class InstructionSetContext implements Loggable {
    private static final String TAG = InstructionSetContext.class.getSimpleName();
    private long contextID;
    private PlanningLevel planningLevel;
    private FeatureType featureType;
    private List<InstructionsetEntryDefinition> questionPathParts;
    private long actionID;
    private long actionGroupID;
    private long textID;

    /**
     * Only the context ID comes from the caller; the planning level starts at TRIP, the feature
     * type at NONE, the three IDs at 0 and the question-path list at null.
     */
    public InstructionSetContext(long contextID) {
        this.contextID = contextID;
        this.planningLevel = PlanningLevel.TRIP;
        this.featureType = FeatureType.NONE;
        this.questionPathParts = null;
        this.actionID = 0;
        this.actionGroupID = 0;
        this.textID = 0;
    }

    /**
     * Returns the code from getValue, not the enum, so the value last passed to setFeatureType
     * must be non-null.
     */
    public int getFeatureType() {
        return featureType.getValue();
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

    public int getPlanningLevel() {
        return planningLevel.getValue();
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

    /**
     * Returns the stored list itself, or null if setQuestionPathParts was never called.
     */
    public List<InstructionsetEntryDefinition> getQuestionPathParts() {
        return questionPathParts;
    }

    public void setQuestionPathParts(List<InstructionsetEntryDefinition> questionPathParts) {
        this.questionPathParts = questionPathParts;
    }

    @Override
    public void Log() {
        Log.d(TAG, "contextID = "
                + this.contextID + ", ActionIDs = " + this.actionID + " - " + this.actionGroupID
                + ", PL = " + this.planningLevel + ", FeatureType = " + this.featureType
                + ", TextID = " + this.textID);
    }
}
