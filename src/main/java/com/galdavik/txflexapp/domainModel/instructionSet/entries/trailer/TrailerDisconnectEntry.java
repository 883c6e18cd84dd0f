/*
 * Instruction entry of type TRAILER_DISCONNECT. Both constructors fix that type, one for a new
 * entry by id and one restoring from a Parcel, and accept passes this entry to the visitor.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.trailer;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

/**
 * Trailer-disconnect entry; it carries only the base entry fields.
 */
public final class TrailerDisconnectEntry extends BaseEntry {

    public TrailerDisconnectEntry(long id) {
        super(InstructionType.TRAILER_DISCONNECT, id);
    }

    public TrailerDisconnectEntry(Parcel parcel) {
        super(InstructionType.TRAILER_DISCONNECT, parcel);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        // Resolves at compile time to the visit overload for this class.
        visitor.visit(this);
    }
}
