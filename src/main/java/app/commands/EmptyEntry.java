/*
 * Trailer-disconnect event that parcels only the base Event fields and dispatches to
 * visitEmptyEntry.
 */
package app.commands;

import android.os.Parcel;

import app.model.Event;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;

/**
 * Trailer disconnection; it carries nothing beyond the entry itself.
 */
public final class EmptyEntry extends Event {

    public EmptyEntry(long id) {
        super(InstructionType.TRAILER_DISCONNECT, id);
    }

    public EmptyEntry(Parcel parcel) {
        // Nothing is read past the Event fields, matching the absence of a writeToParcel override.
        super(InstructionType.TRAILER_DISCONNECT, parcel);
    }

    @Override
    public void update(DocumentVisitor visitor) {
        visitor.visitEmptyEntry(this);
    }
}
