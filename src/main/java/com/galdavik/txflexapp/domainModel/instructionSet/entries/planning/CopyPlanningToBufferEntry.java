/*
 * Instruction entry of type IT_COPY_PLAN_TO_BUF that describes copying a planning value into a
 * buffer. It holds a planning level and column id type to read from, a destination
 * BufferReference, a comment part id and a delimiter string. It has no operation of its own; a
 * visitor receives the concrete type and acts on these fields. Parceling writes the base data,
 * then level, column, destination, comment part id and delimiter, and the Parcel constructor reads
 * them in that same order.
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
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.DestinationBuffer;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class CopyPlanningToBufferEntry extends BaseEntry implements DestinationBuffer {
    /**
     * Enum defaults of UNDEFINED and UNKNOWN let writeToParcel call getValue() without a setter
     * having run.
     */
    private PlanningLevelType planningLevel = PlanningLevelType.UNDEFINED;
    private PlanningColumnIdType columnIdType = PlanningColumnIdType.UNKNOWN;
    private BufferReference destinationBuffer;
    /**
     * Plain int with default 0, parceled between the destination reference and the delimiter.
     */
    private int commentPartId;
    private String usedDelimiter;

    public CopyPlanningToBufferEntry(long entryId) {
        super(InstructionType.IT_COPY_PLAN_TO_BUF, entryId);
    }

    public CopyPlanningToBufferEntry(Parcel in) {
        super(InstructionType.IT_COPY_PLAN_TO_BUF, in);
        planningLevel = PlanningLevelType.valueOf(in.readInt());
        columnIdType = PlanningColumnIdType.valueOf(in.readInt());
        destinationBuffer = ParcelableHelper.readBufferReferenceFromParcel(in);
        commentPartId = in.readInt();
        // Fields are read in the exact order writeToParcel writes them; the delimiter string goes
        // through ParcelUtility on both sides, so the two helpers must stay paired.
        usedDelimiter = ParcelUtility.readStringFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(planningLevel.getValue());
        dest.writeInt(columnIdType.getValue());
        ParcelableHelper.writeBufferReferenceToParcel(this.destinationBuffer, dest, flags);
        dest.writeInt(commentPartId);
        // Written last, so new fields must be added after it on both the write and read side.
        ParcelUtility.writeStringToParcel(usedDelimiter, dest);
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

    public PlanningColumnIdType getColumnIdType() {
        return columnIdType;
    }

    public void setColumnIdType(PlanningColumnIdType columnIdType) {
        this.columnIdType = columnIdType;
    }

    @Override
    public BufferReference getDestinationBuffer() {
        return destinationBuffer;
    }

    @Override
    public void setDestinationBuffer(BufferReference destinationBuffer) {
        this.destinationBuffer = destinationBuffer;
    }

    public int getCommentPartId() {
        return commentPartId;
    }

    public void setCommentPartId(int commentPartId) {
        this.commentPartId = commentPartId;
    }

    public String getUsedDelimiter() {
        return usedDelimiter;
    }

    public void setUsedDelimiter(String usedDelimiter) {
        this.usedDelimiter = usedDelimiter;
    }
}
