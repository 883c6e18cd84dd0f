/*
 * Holds the settings of a SET_PRODUCT instruction: a recursive flag, an instruction reference to
 * follow on selection, and a count of comment lines. It moves them through an Android Parcel. It
 * extends BaseEntry directly rather than BaseSetEntry. After the base data, the parcel constructor
 * reads the flag, the reference and the int in the exact order writeToParcel writes them. Any new
 * field must go in at the same position in both methods.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * SET_PRODUCT
 */
public final class SetProductEntry extends BaseEntry {

    private boolean isRecursive;

    /**
     * Instruction reference handed to the parcel helper on write and read; null until set.
     */
    private InstructionReference onSelect;

    /**
     * Defaults to 0. Neither the setter nor the parcel read checks its range, so any int value
     * passes through unchanged.
     */
    private int amountOfCommentLines;

    public SetProductEntry(long id) {
        super(InstructionType.SET_PRODUCT, id);
    }

    public SetProductEntry(Parcel parcel) {
        super(InstructionType.SET_PRODUCT, parcel);
        // Order here, boolean then reference then int, must match writeToParcel.
        isRecursive = ParcelUtility.readBooleanFromParcel(parcel);
        onSelect = ParcelableHelper.readInstructionReferenceFromParcel(parcel);
        amountOfCommentLines = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeBooleanToParcel(isRecursive, dest);
        ParcelableHelper.writeInstructionReferenceToParcel(onSelect, dest, flags);
        // Written last, so it is also read last by the parcel constructor.
        dest.writeInt(amountOfCommentLines);
    }

    @Override
    public void accept(BaseEntryVisitor entryVisitor) {
        entryVisitor.visit(this);
    }

    public boolean isRecursive() {
        return isRecursive;
    }

    /**
     * Sets the field isRecursive, which isRecursive() returns.
     */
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
