/*
 * Holds the settings of a SET_PICTURE_EDIT instruction entry on top of what BaseSetEntry keeps,
 * and moves them through an Android Parcel. The Parcel constructor reads the same values, in the
 * same order, that writeToParcel writes: base data first, then the item id, the auto-select flag
 * and the storage buffer reference. The two methods must therefore be changed together. accept
 * hands this entry to the visitor's visit overload for this class.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * SET_PICTURE_EDIT: Allow the user to edit a picture.
 */
public class SetPictureEditEntry extends BaseSetEntry {

    /// <summary>
    /// Select the record per default
    /// </summary>

    private boolean autoSelect = false;

    /**
     * Null until a setter or the parcel constructor supplies a reference.
     */
    private BufferReference displayFromStorage;

    /**
     * Stays -1 until setSingleItemId or the parcel constructor replaces it.
     */
    private long singleItemId = -1;

    public SetPictureEditEntry(long id) {
        super(InstructionType.SET_PICTURE_EDIT, id);
    }

    public SetPictureEditEntry(Parcel parcel) {
        super(InstructionType.SET_PICTURE_EDIT, parcel);
        // Must follow the base read and match writeToParcel's order: long, boolean, buffer
        // reference. One value read out of place shifts every later one.
        singleItemId = parcel.readLong();
        autoSelect = ParcelUtility.readBooleanFromParcel(parcel);
        displayFromStorage = ParcelableHelper.readBufferReferenceFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Same order as the Parcel constructor reads them back.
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
