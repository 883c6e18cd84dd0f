/*
 * Holds the settings of a SET_EXTRA_INFO instruction entry and converts them to and from a Parcel
 * on top of the BaseSetEntry fields. An entry built from an id starts with singleItemId -1 and
 * autoSelect false. writeToParcel writes the fields in the order the Parcel constructor reads
 * them.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class SetExtraInfoEntry extends BaseSetEntry {
    private long singleItemId;
    private boolean autoSelect;
    private BufferReference displayFromStorage;

    public SetExtraInfoEntry(long id) {
        super(InstructionType.SET_EXTRA_INFO, id);
        // -1 is the starting value for a new entry; displayFromStorage stays null until it is set.
        singleItemId = -1;
        autoSelect = false;
    }

    /**
     * Reads singleItemId, autoSelect, then displayFromStorage after the base fields, matching
     * writeToParcel, so the two must change together.
     */
    public SetExtraInfoEntry(Parcel in) {
        super(InstructionType.SET_EXTRA_INFO, in);
        singleItemId = in.readLong();
        autoSelect = ParcelUtility.readBooleanFromParcel(in);
        displayFromStorage = ParcelableHelper.readBufferReferenceFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        super.writeToParcel(out, flags);
        out.writeLong(singleItemId);
        ParcelUtility.writeBooleanToParcel(autoSelect, out);

        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorage, out, flags);
    }

    /**
     * Double dispatch so the visitor runs its SetExtraInfoEntry overload.
     */
    public void accept(BaseEntryVisitor baseEntryVisitor){
        baseEntryVisitor.visit(this);
    }

    public long getSingleItemId() {
        return singleItemId;
    }

    public void  setSingleItemId(long singleItemId) {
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
