/*
 * Instruction entry of type IT_COPY_BUF_TO_PLAN that describes copying a buffer value into
 * planning data. It holds the source BufferReference, a planning level, a column id type and a
 * fixed text id, and has no operation of its own; code that visits it acts on these values.
 * Parceling writes the base data, then the fixed text id, source reference, level and column in
 * that order, and the Parcel constructor reads them back the same way.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningColumnIdType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.SourceBuffer;

public class CopyBufferToPlanningEntry extends BaseEntry implements SourceBuffer {
    private long fixedTextId;
    private BufferReference sourceBuffer;
    /**
     * Enum defaults keep writeToParcel's getValue() calls working when no setter was used.
     */
    private PlanningLevelType planningLevel = PlanningLevelType.UNDEFINED;
    private PlanningColumnIdType columnIdType = PlanningColumnIdType.UNKNOWN;

    public CopyBufferToPlanningEntry(long entryId) {
        super(InstructionType.IT_COPY_BUF_TO_PLAN, entryId);
    }

    public CopyBufferToPlanningEntry(Parcel in) {
        super(InstructionType.IT_COPY_BUF_TO_PLAN, in);
        // Order must match writeToParcel: fixed text id as a long, then source reference, then
        // level and column as ints.
        fixedTextId = in.readLong();
        sourceBuffer = ParcelableHelper.readBufferReferenceFromParcel(in);
        planningLevel = PlanningLevelType.valueOf(in.readInt());
        columnIdType = PlanningColumnIdType.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(fixedTextId);
        // Written between the long and the two enum ints; moving it breaks reading of every later
        // field.
        ParcelableHelper.writeBufferReferenceToParcel(sourceBuffer, dest, flags);
        dest.writeInt(planningLevel.getValue());
        dest.writeInt(columnIdType.getValue());

    }

    public PlanningLevelType getPlanningLevel() {
        return planningLevel;
    }
    public void setPlanningLevel(PlanningLevelType planningLevel) {
        this.planningLevel = planningLevel;
    }

    public PlanningColumnIdType getColumnIdType() {
        return columnIdType;
    }

    public void setColumnIdType(PlanningColumnIdType columnIdType) {
        this.columnIdType = columnIdType;
    }

    @Override
    public BufferReference getSourceBuffer() {
        return sourceBuffer;
    }

    @Override
    public void setSourceBuffer(BufferReference sourceBuffer) {
        this.sourceBuffer = sourceBuffer;
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Fixed text id is a plain long with default 0 and is parceled first after the base data.
     */
    public void setFixedTextId(long fixedTextId){this.fixedTextId = fixedTextId;}
    public long getFixedTextId() {return fixedTextId;}



}
