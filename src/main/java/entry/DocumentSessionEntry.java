/*
 * Holds a document session instruction: a problem state, a multiplicity mode, an object-type level
 * and one Reference2, plus the flags inherited from FlaggedEntry. It is built empty from an id or
 * rebuilt from a Parcel. writeToParcel writes these fields, after the base Event and flag data, in
 * the same order the Parcel constructor reads them. Visitors reach it through
 * visitDocumentSession, where QuestionFragmentFactory chooses no fragment, so getFragmentClass
 * returns null for it and logs.
 */
package entry;

import app.model.Reference2;

import app.protocol.InstructionType;
import app.protocol.Multiplicity;
import app.protocol.ObjectType;
import app.protocol.ProblemType;

import app.parcel.ParcelSerializer;

import app.visitor.DocumentVisitor;

import android.os.Parcel;

public final class DocumentSessionEntry extends FlaggedEntry {
    /**
     * The enum fields start at UNASSIGNED or UNDEFINED, so writeToParcel has a value to call
     * getValue on even for an entry built only from an id.
     */
    public ProblemType state = ProblemType.UNASSIGNED;
    public Multiplicity mode = Multiplicity.UNDEFINED;
    public ObjectType level = ObjectType.UNDEFINED;
    public Reference2 data;

    public DocumentSessionEntry(long id) {
        super(InstructionType.DOCUMENT_SESSION, id);
    }

    public DocumentSessionEntry(Parcel in) {
        super(InstructionType.DOCUMENT_SESSION, in);

        // The reads go state, data, mode, level to match writeToParcel; swapping any two would
        // shift every value read after them.
        state = ProblemType.fromValue(in.readInt());
        data = ParcelSerializer.readSecondRef(in);
        mode = Multiplicity.fromValue(in.readInt());
        level = ObjectType.fromValue(in.readInt());
    }

    @Override
    public void update(DocumentVisitor visitor) {
        visitor.visitDocumentSession(this);
    }

    public Reference2 getData() {
        return data;
    }

    public ObjectType getLevel() {
        return level;
    }

    public ProblemType getState() {
        return state;
    }

    public Multiplicity getMode() {
        return mode;
    }

    public void setData(Reference2 data) {
        this.data = data;
    }

    public void setLevel(ObjectType level) {
        this.level = level;
    }

    public void setState(ProblemType state) {
        this.state = state;
    }

    public void setMode(Multiplicity mode) {
        this.mode = mode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(state.getValue());
        ParcelSerializer.writeSecondIfPresent(data, dest, flags);
        dest.writeInt(mode.getValue());
        dest.writeInt(level.getValue());
    }
}
