/*
 * Extends Event with activity and skip flags, four style flags, two state pairs and a mode, and
 * carries them through an Android Parcel after the base Event fields. The Parcel constructor reads
 * in the same order that writeToParcel writes: the base fields, then active, then skipped, then
 * the style flags through ParcelSerializer, then state and secondaryState, and last the mode's int
 * value. The StyleFlags accessors store italic in pinned, underline in flagged and strike in
 * locked, so the names on the getters and setters differ from the fields behind them.
 */
package app.model;

import android.os.Parcel;

import app.visitor.StyleFlags;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.protocol.ObjectType;

import com.galdavik.txflexapp.utility.ParcelUtility;

public abstract class ActionEvent extends Event implements StyleFlags {

    public StatusPair state;
    public StatusPair secondaryState;
    public boolean active = false;
    public boolean skipped;
    /**
     * Starts as UNDEFINED rather than null, so writeToParcel's mode.getValue() works for an event
     * built with the id constructor, unless setMode later stores null.
     */
    public ObjectType mode = ObjectType.UNDEFINED;
    /**
     * Neither the Parcel constructor nor writeToParcel handles timestamp, so it comes back as 0
     * after a parcel round trip.
     */
    public long timestamp;
    public boolean hidden;         // StyleFlags
    public boolean flagged;        // StyleFlags
    public boolean locked;         // StyleFlags
    public boolean pinned;         // StyleFlags

    public ActionEvent(InstructionType source, long id) {
        super(source, id);
    }

    public ActionEvent(InstructionType source, Parcel parcel) {
        super(source, parcel);
        active = ParcelUtility.readBoolean(parcel);
        skipped = ParcelUtility.readBoolean(parcel);
        // The flags must sit between skipped and state here, because writeToParcel writes them at
        // that same position.
        ParcelSerializer.readFlagsInto(this, parcel);
        // readFirstRef pairs with the writeFirstIfPresent calls in writeToParcel, in the order
        // state and then secondaryState.
        state = ParcelSerializer.readFirstRef(parcel);
        secondaryState = ParcelSerializer.readFirstRef(parcel);
        mode = ObjectType.fromValue(parcel.readInt());
    }

    public StatusPair getSecondaryState() {
        return secondaryState;
    }

    public ObjectType getMode() {
        return mode;
    }

    public StatusPair getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }

    public void setSecondaryState(StatusPair secondaryState) {
        this.secondaryState = secondaryState;
    }

    public void setMode(ObjectType mode) {
        this.mode = mode;
    }

    public void setState(StatusPair state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Italic is backed by the pinned field.
     */
    public boolean isItalic() {
        return pinned;
    }

    public void setItalic(boolean italic) {
        this.pinned = italic;
    }

    public void setUnderline(boolean underline) {
        this.flagged = underline;
    }

    public boolean isUnderline() {
        return flagged;
    }

    public boolean isStrike() {
        return locked;
    }

    public void setStrike(boolean strike) {
        this.locked = strike;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * The base fields go first, since the Parcel constructor calls super before it reads anything.
     * Any field added here must be read at the same position in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        ParcelUtility.writeBoolean(active, parcel);
        ParcelUtility.writeBoolean(skipped, parcel);
        ParcelSerializer.writeFlags(this, parcel);
        ParcelSerializer.writeFirstIfPresent(state, parcel, flags);
        ParcelSerializer.writeFirstIfPresent(secondaryState, parcel, flags);
        parcel.writeInt(mode.getValue());
    }

}
