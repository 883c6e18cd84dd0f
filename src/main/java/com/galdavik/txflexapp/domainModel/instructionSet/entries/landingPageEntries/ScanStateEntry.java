/*
 * A Choice entry tagged SCAN_STATE; all its data and parceling come from Choice, and it only adds
 * dispatch to the visitor overload for this type.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

public final class ScanStateEntry extends Choice {

    public ScanStateEntry(long entryId) {
        super(InstructionType.SCAN_STATE, entryId);
    }

    public ScanStateEntry(Parcel in) {
        super(InstructionType.SCAN_STATE, in);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }
}
