/*
 * A SET_SIGNATURE instruction entry with no fields of its own. Both constructors pass the
 * SET_SIGNATURE type to BaseSetEntry, which holds the state. accept routes the entry to the
 * visitor's overload for this class.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

/**
 * SET_SIGNATURE
 */
public final class SetSignatureEntry extends BaseSetEntry {

    public SetSignatureEntry(long id) {
        super(InstructionType.SET_SIGNATURE, id);
    }

    public SetSignatureEntry(Parcel parcel) {
        super(InstructionType.SET_SIGNATURE, parcel);
    }

    @Override
    public void accept(BaseEntryVisitor entryVisitor) {
        entryVisitor.visit(this);
    }

}
