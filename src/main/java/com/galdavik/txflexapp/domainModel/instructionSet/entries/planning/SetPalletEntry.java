/*
 * Holds the settings of a SET_PALLET instruction entry and converts them to and from a Parcel
 * after the BaseSetEntry fields. It keeps separate buffer references for the load display and the
 * unload display. An entry built from an id starts with singleItemId -1, autoSelect false and both
 * references null.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class SetPalletEntry extends BaseSetEntry {
    private long singleItemId;
    private boolean autoSelect;
    private BufferReference displayFromStorageLoad;
    private BufferReference displayFromStorageUnload;

    public SetPalletEntry(long id) {
        super(InstructionType.SET_PALLET, id);
        singleItemId = -1;
        autoSelect = false;
    }

    /**
     * Reads singleItemId, autoSelect, the load reference and then the unload reference. Both
     * references have the same type, so swapping the two writes in writeToParcel would silently
     * swap them when read back.
     */
    public SetPalletEntry(Parcel in) {
        super(InstructionType.SET_PALLET, in);
        singleItemId = in.readLong();
        autoSelect = ParcelUtility.readBooleanFromParcel(in);
        displayFromStorageLoad = ParcelableHelper.readBufferReferenceFromParcel(in);
        displayFromStorageUnload = ParcelableHelper.readBufferReferenceFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel out, int flags){
        super.writeToParcel(out, flags);
        out.writeLong(singleItemId);
        ParcelUtility.writeBooleanToParcel(autoSelect, out);

        // The load reference is written before the unload reference, matching the Parcel
        // constructor.
        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorageLoad, out, flags);
        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorageUnload, out, flags);
    }

    /**
     * Double dispatch so the visitor runs its SetPalletEntry overload.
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

    public BufferReference getDisplayFromStorageLoad() {
        return displayFromStorageLoad;
    }

    public void setDisplayFromStorageLoad(BufferReference displayFromStorageLoad) {
        this.displayFromStorageLoad = displayFromStorageLoad;
    }

    public BufferReference getDisplayFromStorageUnload() {
        return displayFromStorageUnload;
    }

    public void setDisplayFromStorageUnload(BufferReference displayFromStorageUnload) {
        this.displayFromStorageUnload = displayFromStorageUnload;
    }
}
