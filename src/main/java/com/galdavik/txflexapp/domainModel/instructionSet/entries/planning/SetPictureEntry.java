/*
 * Holds the auto-select flag and storage buffer reference of a SET_PICTURE instruction entry,
 * added to what BaseSetEntry keeps, and carries them through an Android Parcel. The parcel
 * constructor reads the base data, then the flag, then the buffer reference, which is the order
 * writeToParcel writes them. Unlike the picture-edit entry, it has no item id in its parcel
 * layout.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * SET_PICTURE
 */
public final class SetPictureEntry extends BaseSetEntry {

    /// <summary>
    /// Select the record per default
    /// </summary>

    private boolean autoSelect = false;

    /**
     * Null until set or read from a parcel.
     */
    private BufferReference displayFromStorage;

    public SetPictureEntry(long id) {
        super(InstructionType.SET_PICTURE, id);
    }

    public SetPictureEntry(Parcel parcel) {
        super(InstructionType.SET_PICTURE, parcel);
        // Reads after the base data in the order writeToParcel uses; a mismatch misreads the
        // reference.
        autoSelect = ParcelUtility.readBooleanFromParcel(parcel);
        displayFromStorage = ParcelableHelper.readBufferReferenceFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        ParcelUtility.writeBooleanToParcel(autoSelect, dest);
        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorage, dest, flags);
    }

    @Override
    public void accept(BaseEntryVisitor entryVisitor) {
        // Overload resolution on this concrete type picks the visitor's method for SET_PICTURE
        // entries.
        entryVisitor.visit(this);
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
