package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * This class represents an entry that asks for a document id.
 */
public class DocumentEntry extends BaseEntry {

    // Id of a single selectable document; -1 if none is set.
    private long singleItemId = -1;

    // Identifies the buffer that provides the document storage to display.
    private BufferReference displayFromStorage;

    // Whether the document is selected automatically.
    private boolean autoSelect;

    /**
     * Constructs a new DocumentEntry instance.
     * @param id The questionPath id.
     */
    public DocumentEntry(long id) {
        // Both constructors fix the type to SET_DOC_DOCSCAN.
        super(InstructionType.SET_DOC_DOCSCAN, id);
    }

    /**
     * Constructs a new DocumentEntry instance.
     * @param parcel The parcel containing the data.
     */
    public DocumentEntry(Parcel parcel) {
        // The read order must match writeToParcel: base fields first, then singleItemId,
        // autoSelect and displayFromStorage.
        super(InstructionType.SET_DOC_DOCSCAN, parcel);
        singleItemId = parcel.readLong();
        autoSelect = ParcelUtility.readBooleanFromParcel(parcel);
        displayFromStorage = ParcelableHelper.readBufferReferenceFromParcel(parcel);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(singleItemId);
        ParcelUtility.writeBooleanToParcel(autoSelect, dest);
        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorage, dest, flags);
    }

    /**
     * -1 means no single item has been set.
     */
    public long getSingleItemId() {
        return singleItemId;
    }

    public void setSingleItemId(long singleItemId) {
        this.singleItemId = singleItemId;
    }

    public BufferReference getDisplayFromStorage() {
        return displayFromStorage;
    }

    public void setDisplayFromStorage(BufferReference displayFromStorage) {
        this.displayFromStorage = displayFromStorage;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }
}
