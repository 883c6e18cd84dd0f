/*
 * A SET_SCAN instruction entry with no fields of its own. Both constructors pass the SET_SCAN type
 * to BaseSetEntry, which keeps all the state. accept routes the entry to the visitor's overload
 * for this class.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

/**
 * SET_SCAN
 */
public final class SetScanEntry extends BaseSetEntry {

    public SetScanEntry(long id) {
        super(InstructionType.SET_SCAN, id);
    }

    public SetScanEntry(Parcel parcel) {
        super(InstructionType.SET_SCAN, parcel);
    }

    @Override
    public void accept(BaseEntryVisitor entryVisitor) {
        entryVisitor.visit(this);
    }

}
