/*
 * Describes an STC instruction. It holds a list of ids of LTC instructions to display, an optional
 * StcOther block, several display flags, instruction references for selection and description, and
 * a buffer reference. The Parcel constructor and writeToParcel mirror each other field by field
 * after the base data. The id list travels as a count followed by longs, onOther sits behind a
 * presence marker, and the flags and references follow in a fixed order. Any new field must be
 * written and read at the same position in both methods.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.StcOther;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * STC
 */
public final class ShowTableContentsEntry extends BaseEntry {

    /// <summary>
    /// List of instructions od type LTC to display.
    /// </summary>

    private List<Long> ltcReferences;

    /// <summary>
    /// Different other behaviour
    /// </summary>

    private StcOther onOther;

    /// <summary>
    /// Check Off must not be regarded!
    /// </summary>

    private boolean checkOffTemporary;

    /// <summary>
    /// With checked Entries also
    /// </summary>

    private boolean showCheckedOff;

    /// <summary>
    /// Selection und description are immediately started
    /// </summary>

    private boolean startRecord;

    /// <summary>
    /// Instruction that must be executed after processing selected Entry
    /// </summary>

    private InstructionReference onSelect;

    /// <summary>
    /// Instruction that must be executed on description
    /// </summary>

    private InstructionReference onDescription;

    /// <summary>
    /// Display other job as default record
    /// </summary>

    private boolean displayOther;

    /// <summary>
    /// Buffer does return the buffer, where "Other Record" is going to be stored
    /// </summary>

    private BufferReference buffer;

    /**
     * Last value in the parcel layout; false unless set or read.
     */
    private boolean checkMaxTime;

    //---------------------------------- Constructor -----------------------------------------


    /**
     * Constructor
     *
     * @param id The unique ID of the instruction.
     */
    public ShowTableContentsEntry(long id) {
        // The id constructor starts the list empty, so writeToParcel can take its size right away;
        // setLtcReferences may later swap in another list.
        super(InstructionType.STC, id);
        ltcReferences = new ArrayList<>();
    }

    public ShowTableContentsEntry(Parcel parcel) {
        super(InstructionType.STC, parcel);
        // The id list arrives as a count followed by that many longs, matching writeToParcel, and
        // the ArrayList is sized to the count up front. For example, a count of 3 followed by 10,
        // 11 and 12 gives [10, 11, 12]. A count of 0 gives an empty list and reads no longs.
        final int count = parcel.readInt();
        ltcReferences = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            ltcReferences.add(parcel.readLong());
        }

        // A presence marker precedes onOther. When it reads true, StcOther rebuilds itself from
        // the same parcel. When false, onOther stays null and nothing more is read for it.
        if (ParcelUtility.readBooleanFromParcel(parcel)) {
            onOther = new StcOther(parcel);
        }

        // The remaining flags and references follow in the exact order writeToParcel uses. Reading
        // one out of place shifts every value after it.
        checkOffTemporary = ParcelUtility.readBooleanFromParcel(parcel);
        showCheckedOff = ParcelUtility.readBooleanFromParcel(parcel);
        startRecord = ParcelUtility.readBooleanFromParcel(parcel);
        onSelect = ParcelableHelper.readInstructionReferenceFromParcel(parcel);
        onDescription = ParcelableHelper.readInstructionReferenceFromParcel(parcel);
        displayOther = ParcelUtility.readBooleanFromParcel(parcel);
        buffer = ParcelableHelper.readBufferReferenceFromParcel(parcel);
        checkMaxTime = ParcelUtility.readBooleanFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Writes the size first so the constructor knows how many longs to read. The loop unboxes
        // each Long, so a null element would throw NullPointerException here.
        dest.writeInt(ltcReferences.size());
        for (final long ltc : ltcReferences) {
            dest.writeLong(ltc);
        }

        // Branches on the result of writeHasInstance, which also writes the presence marker the
        // constructor reads back. StcOther writes its own data only when that result is true.
        if (ParcelUtility.writeHasInstance(onOther, dest)) {
            onOther.writeToParcel(dest, flags);
        }

        // Must stay in step with the reads in the parcel constructor, one for one.
        ParcelUtility.writeBooleanToParcel(checkOffTemporary, dest);
        ParcelUtility.writeBooleanToParcel(showCheckedOff, dest);
        ParcelUtility.writeBooleanToParcel(startRecord, dest);
        ParcelableHelper.writeInstructionReferenceToParcel(onSelect, dest, flags);
        ParcelableHelper.writeInstructionReferenceToParcel(onDescription, dest, flags);
        ParcelUtility.writeBooleanToParcel(displayOther, dest);
        ParcelableHelper.writeBufferReferenceToParcel(buffer, dest, flags);
        ParcelUtility.writeBooleanToParcel(checkMaxTime, dest);
    }

    //------------------------------------ Methods -------------------------------------------

    /**
     * Accept Method for Visitor Pattern (Entries tree visitors).
     *
     * @param entryVisitor The visitor.
     */
    @Override
    public void accept(BaseEntryVisitor entryVisitor) {
        entryVisitor.visit(this);
    }

    /**
     * Returns the list held by this entry itself, so callers that modify it modify this entry.
     */
    public List<Long> getLtcReferences() {
        return ltcReferences;
    }

    /**
     * Keeps the given list reference as is; later changes to that list show up here and in the
     * parcel.
     */
    public void setLtcReferences(List<Long> ltcReferences) {
        this.ltcReferences = ltcReferences;
    }

    /**
     * Creates the list on demand when it is null, then appends. Duplicates are kept, so adding 5
     * twice gives two entries of 5.
     */
    public void addLtcReference(long ltcReferenceId) {
        if (ltcReferences == null) {
            ltcReferences = new ArrayList<>();
        }
        ltcReferences.add(ltcReferenceId);
    }

    /**
     * Null when the parcel's presence marker was false or no StcOther was set.
     */
    public StcOther getOnOther() {
        return onOther;
    }

    public void setOnOther(StcOther onOther) {
        this.onOther = onOther;
    }

    public boolean isCheckOffTemporary() {
        return checkOffTemporary;
    }

    public void setCheckOffTemporary(boolean checkOffTemporary) {
        this.checkOffTemporary = checkOffTemporary;
    }

    public boolean isShowCheckedOff() {
        return showCheckedOff;
    }

    public void setShowCheckedOff(boolean showCheckedOff) {
        this.showCheckedOff = showCheckedOff;
    }

    public boolean isStartRecord() {
        return startRecord;
    }

    public void setStartRecord(boolean startRecord) {
        this.startRecord = startRecord;
    }

    /**
     * Null until set; written and read through the parcel helper either way.
     */
    public InstructionReference getOnSelect() {
        return onSelect;
    }

    public void setOnSelect(InstructionReference onSelect) {
        this.onSelect = onSelect;
    }

    public InstructionReference getOnDescription() {
        return onDescription;
    }

    public void setOnDescription(InstructionReference onDescription) {
        this.onDescription = onDescription;
    }

    public boolean isDisplayOther() {
        return displayOther;
    }

    public void setDisplayOther(boolean displayOther) {
        this.displayOther = displayOther;
    }

    /**
     * Null until set or read from a parcel.
     */
    public BufferReference getBuffer() {
        return buffer;
    }

    public void setBuffer(BufferReference buffer) {
        this.buffer = buffer;
    }

    public boolean isCheckMaxTime() {
        return checkMaxTime;
    }

    public void setCheckMaxTime(boolean checkMaxTime) {
        this.checkMaxTime = checkMaxTime;
    }

}
