/*
 * Instruction entry of type IT_FINISH_PLANNING that holds a planning level and two boolean
 * options. It carries configuration only; a visitor receives the concrete type and acts on the
 * values. Parceling writes the base data, then the level as its int value, then the two booleans
 * through ParcelUtility, and the Parcel constructor reads them in that same order.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class FinishPlanningEntry extends BaseEntry {
    /**
     * Defaults to UNDEFINED so writeToParcel's getValue() call works when no setter has run.
     */
    private PlanningLevelType planningLevel = PlanningLevelType.UNDEFINED;
    private boolean finishCurrentSelected;
    private boolean finishTemporaryFinishedRecords;

    public FinishPlanningEntry(long entryId) {
        super(InstructionType.IT_FINISH_PLANNING, entryId);
    }

    public FinishPlanningEntry(Parcel in) {
        super(InstructionType.IT_FINISH_PLANNING, in);
        // Read order must match writeToParcel: level int, then finishCurrentSelected, then
        // finishTemporaryFinishedRecords.
        planningLevel = PlanningLevelType.valueOf(in.readInt());
        finishCurrentSelected = ParcelUtility.readBooleanFromParcel(in);
        finishTemporaryFinishedRecords = ParcelUtility.readBooleanFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(planningLevel.getValue());
        // The two booleans go through ParcelUtility, so the matching read helpers in the
        // constructor must stay paired with these writes.
        ParcelUtility.writeBooleanToParcel(finishCurrentSelected, dest);
        ParcelUtility.writeBooleanToParcel(finishTemporaryFinishedRecords, dest);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    public PlanningLevelType getPlanningLevel() {
        return planningLevel;
    }

    public void setPlanningLevel(PlanningLevelType planningLevel) {
        this.planningLevel = planningLevel;
    }

    public boolean isFinishCurrentSelected() {
        return finishCurrentSelected;
    }

    public void setFinishCurrentSelected(boolean finishCurrentSelected) {
        this.finishCurrentSelected = finishCurrentSelected;
    }

    public boolean isFinishTemporaryFinishedRecords() {
        return finishTemporaryFinishedRecords;
    }

    public void setFinishTemporaryFinishedRecords(boolean finishTemporaryFinishedRecords) {
        this.finishTemporaryFinishedRecords = finishTemporaryFinishedRecords;
    }
}
