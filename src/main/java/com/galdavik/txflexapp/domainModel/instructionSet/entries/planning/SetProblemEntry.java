/*
 * Holds the settings of a SET_PROBLEM instruction entry, added to what BaseSetEntry keeps: an item
 * id, an auto-select flag and a storage buffer reference. The Parcel constructor restores them in
 * the order writeToParcel writes them, base data first and then long, boolean and buffer
 * reference, so the two must change together. accept routes the entry to the visitor's overload
 * for this class.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * SET_PROBLEM
 */
public final class SetProblemEntry extends BaseSetEntry {

    /// <summary>
    /// Select the record per default
    /// </summary>

    private boolean autoSelect = false;

    /**
     * Null until a setter or the parcel constructor fills it.
     */
    private BufferReference displayFromStorage;

    /**
     * Defaults to -1 and keeps it until set or read from a parcel.
     */
    private long singleItemId = -1;

    public SetProblemEntry(long id) {
        super(InstructionType.SET_PROBLEM, id);
    }

    public SetProblemEntry(Parcel parcel) {
        super(InstructionType.SET_PROBLEM, parcel);
        // Reads in the same order writeToParcel writes; reordering either side corrupts every
        // following value.
        singleItemId = parcel.readLong();
        autoSelect = ParcelUtility.readBooleanFromParcel(parcel);
        displayFromStorage = ParcelableHelper.readBufferReferenceFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Written after the base data so the parcel constructor can read it first among this
        // class's fields.
        dest.writeLong(singleItemId);
        ParcelUtility.writeBooleanToParcel(autoSelect, dest);
        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorage, dest, flags);
    }

    @Override
    public void accept(BaseEntryVisitor entryVisitor) {
        entryVisitor.visit(this);
    }

    public long getSingleItemId() {
        return singleItemId;
    }

    public void setSingleItemId(long singleItemId) {
        this.singleItemId = singleItemId;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public BufferReference getDisplayFromStorage() {
        return displayFromStorage;
    }

    public void setDisplayFromStorage(BufferReference displayFromStorage) {
        this.displayFromStorage = displayFromStorage;
    }

}
