/*
 * Base for event entries that carry four boolean flags and expose them through the StyleFlags
 * accessors: answered as italic, verified as underline, skipped as strike and locked as hidden.
 * Parcel data is laid out as the Event part, then the flags via ParcelSerializer, then whatever a
 * subclass appends. The Parcel constructor reads them back in that same order.
 */
package entry;

import app.model.Event;

import app.protocol.InstructionType;

import app.visitor.StyleFlags;

import app.parcel.ParcelSerializer;

import android.os.Parcel;

public abstract class FlaggedEntry extends Event implements StyleFlags {
    public boolean answered;
    public boolean verified;
    public boolean skipped;
    public boolean locked;

    public FlaggedEntry(InstructionType type, long id) {
        super(type, id);
    }

    public FlaggedEntry(InstructionType type, Parcel in) {
        super(type, in);
        // The flags must be read right after the Event fields, because writeToParcel writes them
        // at that point and subclasses read their own data after this constructor returns.
        ParcelSerializer.readFlagsInto(this, in);
    }

    @Override
    public boolean isItalic() {
        return answered;
    }

    @Override
    public void setItalic(boolean answered) {
        this.answered = answered;
    }

    @Override
    public void setUnderline(boolean verified) {
        this.verified = verified;
    }

    @Override
    public boolean isUnderline() {
        return verified;
    }

    @Override
    public boolean isStrike() {
        return skipped;
    }

    @Override
    public void setStrike(boolean skipped) {
        this.skipped = skipped;
    }

    @Override
    public void setHidden(boolean locked) {
        this.locked = locked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelSerializer.writeFlags(this, dest);
    }

    @Override
    public boolean isHidden() {
        return locked;
    }
}
