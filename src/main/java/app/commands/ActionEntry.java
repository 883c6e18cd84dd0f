/*
 * Trailer-connect event that carries one StatusPair, exposed through ContentHolder and parcelled
 * after the base Event fields.
 */
package app.commands;

import android.os.Parcel;

import app.model.Event;
import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.ContentHolder;
import app.visitor.DocumentVisitor;

/**
 * Trailer connection: the trailer id to connect is read from the source buffer.
 */
public final class ActionEntry extends Event implements ContentHolder {
    public StatusPair source;

    /**
     * source stays null until setContent or the parcel constructor fills it.
     */
    public ActionEntry(long id) {
        super(InstructionType.TRAILER_CONNECT, id);
    }

    public ActionEntry(Parcel parcel) {
        super(InstructionType.TRAILER_CONNECT, parcel);
        // Must come after the super read so the parcel position matches writeToParcel.
        this.source = ParcelSerializer.readFirstRef(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Paired with readFirstRef in the parcel constructor; both must change together.
        ParcelSerializer.writeFirstIfPresent(this.source, parcel, flags);
    }

    @Override
    public void update(DocumentVisitor visitor) {
        visitor.visitActionEntry(this);
    }

    @Override
    public StatusPair getContent() {
        return this.source;
    }

    @Override
    public void setContent(StatusPair content) {
        this.source = content;
    }
}
