/*
 * Trailer-select event holding a target StatusPair and two Reference2 links. It is parcelled after
 * the base Event fields and dispatched to visitCommandEntry. The target is exposed through
 * NodeHolder, and the two references have their own accessors.
 */
package app.commands;

import android.os.Parcel;

import app.model.Event;
import app.model.Reference2;
import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;
import app.visitor.NodeHolder;

/**
 * Trailer selection: the chosen trailer goes into the destination buffer; the path continues at
 * the instruction reference when a trailer was chosen, else at the other reference.
 */
public final class CommandEntry extends Event implements NodeHolder {
    public StatusPair target;
    public Reference2 instructionReference;
    public Reference2 otherReference;

    /**
     * All three fields start null; the visitor or setters fill them.
     */
    public CommandEntry(long id) {
        super(InstructionType.TRAILER_SELECT, id);
    }

    /**
     * Reads in the order writeToParcel writes: target, instruction reference, other reference.
     */
    public CommandEntry(Parcel parcel) {
        super(InstructionType.TRAILER_SELECT, parcel);
        // The target uses the first-ref reader, the two references the second-ref reader, matching
        // the writer calls one for one.
        this.target = ParcelSerializer.readFirstRef(parcel);
        this.instructionReference = ParcelSerializer.readSecondRef(parcel);
        this.otherReference = ParcelSerializer.readSecondRef(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Reordering any of these three writes breaks reading of parcels written the old way.
        ParcelSerializer.writeFirstIfPresent(this.target, parcel, flags);
        ParcelSerializer.writeSecondIfPresent(this.instructionReference, parcel, flags);
        ParcelSerializer.writeSecondIfPresent(this.otherReference, parcel, flags);
    }

    @Override
    public void update(DocumentVisitor visitor) {
        visitor.visitCommandEntry(this);
    }

    @Override
    public StatusPair getNode() {
        return this.target;
    }

    @Override
    public void setNode(StatusPair node) {
        this.target = node;
    }

    public Reference2 getInstructionReference() {
        return this.instructionReference;
    }

    /**
     * Sets instructionReference, the same field getInstructionReference returns.
     */
    public void setState(Reference2 reference) {
        this.instructionReference = reference;
    }

    public Reference2 getOtherReference() {
        return this.otherReference;
    }

    /**
     * Sets otherReference, the same field getOtherReference returns.
     */
    public void setSecondaryState(Reference2 reference) {
        this.otherReference = reference;
    }
}
