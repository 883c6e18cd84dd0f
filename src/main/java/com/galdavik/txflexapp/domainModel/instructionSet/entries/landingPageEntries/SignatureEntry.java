/*
 * Landing-page entry of type SIGNATURE that carries one instruction reference. Its parcel layout
 * is the base entry data, then the show-on flags written by LandingPageEntry, then the reference
 * through ParcelableHelper.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;

public final class SignatureEntry extends LandingPageEntry {
    private InstructionReference instructionReference;

    public SignatureEntry(long entryId) {
        super(InstructionType.SIGNATURE, entryId);
    }

    public SignatureEntry(Parcel in) {
        super(InstructionType.SIGNATURE, in);
        // Read last, after base data and show-on flags, matching the position writeToParcel uses.
        this.instructionReference = ParcelableHelper.readInstructionReferenceFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel so the reference lands where the Parcel constructor
        // looks for it.
        ParcelableHelper.writeInstructionReferenceToParcel(this.instructionReference, dest, flags);

    }

    public InstructionReference getInstructionReference() {
        return instructionReference;
    }

    public void setInstructionReference(InstructionReference instructionReference) {
        this.instructionReference = instructionReference;
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }
}
