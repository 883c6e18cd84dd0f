/*
 * Holds a document-picture instruction with a BufferReference named displayFromStorage and an
 * autoSelect flag, parceled after the base entry data and handed to visitors through accept.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public class PictureEntry extends BaseEntry {

    private BufferReference displayFromStorage;
    private boolean autoSelect;

    public PictureEntry(long identifier) {
        super(InstructionType.SET_DOC_PICTURE, identifier);
    }

    public PictureEntry(Parcel in) {
        super(InstructionType.SET_DOC_PICTURE, in);
        // The read order is autoSelect then displayFromStorage, the reverse of the field
        // declarations but matching writeToParcel; the two must stay in step or values are read
        // from the wrong positions.
        autoSelect = ParcelUtility.readBooleanFromParcel(in);
        displayFromStorage = ParcelableHelper.readBufferReferenceFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeBooleanToParcel(autoSelect, dest);
        // The buffer reference is written through ParcelableHelper, the same helper the Parcel
        // constructor reads it with.
        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorage, dest, flags);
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
    public void accept(@NonNull BaseEntryVisitor baseEntryVisitor) {
        baseEntryVisitor.visit(this);
    }
}
