/*
 * Holds the settings of a SET_JOB instruction entry: a recursion flag, a comment line count and
 * the instruction reference attached to selection. Unlike the other set entries here it extends
 * BaseEntry directly, and it is parcelled after the base fields.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class SetJobEntry extends BaseEntry {

    private boolean isRecursive;
    private int amountOfCommentLines;
    private InstructionReference onSelect;

    public SetJobEntry(long id) {
        // The fields keep Java defaults: false, 0 and a null onSelect.
        super(InstructionType.SET_JOB, id);
    }

    public SetJobEntry(Parcel in) {
        super(InstructionType.SET_JOB, in);
        // The read order is isRecursive, onSelect, amountOfCommentLines, which differs from the
        // field declaration order; it must match writeToParcel exactly.
        isRecursive = ParcelUtility.readBooleanFromParcel(in);
        onSelect = ParcelableHelper.readInstructionReferenceFromParcel(in);
        amountOfCommentLines = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        super.writeToParcel(out, flags);

        ParcelUtility.writeBooleanToParcel(isRecursive, out);
        ParcelableHelper.writeInstructionReferenceToParcel(onSelect, out, flags);
        out.writeInt(amountOfCommentLines);
    }

    /**
     * Double dispatch so the visitor runs its SetJobEntry overload.
     */
    public void accept(BaseEntryVisitor baseEntryVisitor){
        baseEntryVisitor.visit(this);
    }

    public boolean isRecursive() {
        return isRecursive;
    }

    public void setRecursive(boolean recursive) {
        isRecursive = recursive;
    }

    public InstructionReference getOnSelect() {
        return onSelect;
    }

    public void setOnSelect(InstructionReference onSelect) {
        this.onSelect = onSelect;
    }

    public int getAmountOfCommentLines() {
        return amountOfCommentLines;
    }

    public void setAmountOfCommentLines(int amountOfCommentLines) {
        this.amountOfCommentLines = amountOfCommentLines;
    }
}
