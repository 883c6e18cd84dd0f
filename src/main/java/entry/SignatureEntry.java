/*
 * A flagged entry of type SIGNATURE that adds one Reference2 signature, written after the Event
 * and flag data and read back at that same position.
 */
package entry;

import app.model.Reference2;

import app.protocol.InstructionType;

import app.parcel.ParcelSerializer;

import app.visitor.DocumentVisitor;

import android.os.Parcel;

public final class SignatureEntry extends FlaggedEntry {
    public Reference2 signature;

    public SignatureEntry(long id) {
        super(InstructionType.SIGNATURE, id);
    }

    public SignatureEntry(Parcel in) {
        super(InstructionType.SIGNATURE, in);
        // This mirrors the writeSecondIfPresent call in writeToParcel; the two must stay paired
        // for the reference to be read back in step.
        signature = ParcelSerializer.readSecondRef(in);
    }

    @Override
    public void update(DocumentVisitor visitor) {
        visitor.visitSignature(this);
    }

    public Reference2 getSignature() {
        return signature;
    }

    public void setSignature(Reference2 signature) {
        this.signature = signature;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelSerializer.writeSecondIfPresent(signature, dest, flags);
    }
}
