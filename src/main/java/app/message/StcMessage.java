/*
 * Implements an STC event carrying a list of long ids, an optional TaggedRecord, five booleans,
 * two Reference2 values and a StatusPair; it dispatches itself to a DocumentVisitor and is written
 * to and read from a Parcel. The raw ids list holds Long values, which are added one at a time
 * through addItem or replaced as a whole through setIds. writeToParcel and the Parcel constructor
 * both walk the fields in declaration order after the Event part, so the two methods must always
 * change together.
 */
package app.message;

import android.os.Parcel;

import app.model.Event;
import app.model.Reference2;
import app.model.StatusPair;
import app.model.TaggedRecord;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.ArrayList;
import java.util.List;

public final class StcMessage extends Event {

    /**
     * Each element must be a Long, because writeToParcel casts every entry to Long before writing
     * it.
     */
    public List ids; // long values

    public TaggedRecord taggedRecord;

    public boolean firstFlag;

    public boolean secondFlag;

    public boolean thirdFlag;

    public Reference2 firstReference;

    public Reference2 secondReference;

    public boolean fourthFlag;

    public StatusPair statusPair;

    public boolean fifthFlag;

    public StcMessage(final long userId) {
        super(InstructionType.STC, userId);
        // The list starts empty rather than null, so a fresh message writes a count of 0.
        this.ids = new ArrayList<Long>();
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitStc(this);
    }

    public void addItem(long id) {
        // Recreates the list when setIds has left the field null, so adding an id never needs a
        // prior setIds call.
        if (this.ids == null) {
            this.ids = new ArrayList<Long>();
        }
        ids.add(id);
    }

    public StatusPair getStatusPair() {
        return this.statusPair;
    }

    public List getIds() {
        return ids;
    }

    public Reference2 getSecondReference() {
        return secondReference;
    }

    public TaggedRecord getTaggedRecord() {
        return taggedRecord;
    }

    public Reference2 getFirstReference() {
        return firstReference;
    }

    public boolean isFifthFlag() {
        return fifthFlag;
    }

    public boolean isFirstFlag() {
        return firstFlag;
    }

    public boolean isFourthFlag() {
        return fourthFlag;
    }

    public boolean isSecondFlag() {
        return secondFlag;
    }

    public boolean isThirdFlag() {
        return thirdFlag;
    }

    public void setStatusPair(StatusPair value) {
        this.statusPair = value;
    }

    public void setFifthFlag(boolean fifthFlag) {
        this.fifthFlag = fifthFlag;
    }

    public void setFirstFlag(boolean firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setFourthFlag(boolean fourthFlag) {
        this.fourthFlag = fourthFlag;
    }

    public void setIds(List ids) {
        this.ids = ids;
    }

    public void setSecondReference(Reference2 secondReference) {
        this.secondReference = secondReference;
    }

    public void setTaggedRecord(TaggedRecord taggedRecord) {
        this.taggedRecord = taggedRecord;
    }

    public void setFirstReference(Reference2 firstReference) {
        this.firstReference = firstReference;
    }

    public void setSecondFlag(boolean secondFlag) {
        this.secondFlag = secondFlag;
    }

    public void setThirdFlag(boolean thirdFlag) {
        this.thirdFlag = thirdFlag;
    }

    public StcMessage(Parcel in) {
        super(InstructionType.STC, in);
        // The count written first sets the list's size. For example, a Parcel holding 2 followed
        // by two longs yields a two-element ids list before the record marker is read.
        int size = in.readInt();
        this.ids = new ArrayList<Long>(size);
        for (int i = 0; i < size; i++) {
            this.ids.add(in.readLong());
        }

        // A presence marker precedes the optional record
        if (ParcelUtility.readBoolean(in)) {
            this.taggedRecord = new TaggedRecord(in);
        }

        this.firstFlag = ParcelUtility.readBoolean(in);
        this.secondFlag = ParcelUtility.readBoolean(in);
        this.thirdFlag = ParcelUtility.readBoolean(in);

        // Both references use readSecondRef, which pairs with writeSecondIfPresent in
        // writeToParcel, and firstReference must come first.
        this.firstReference = ParcelSerializer.readSecondRef(in);
        this.secondReference = ParcelSerializer.readSecondRef(in);

        this.fourthFlag = ParcelUtility.readBoolean(in);

        this.statusPair = ParcelSerializer.readFirstRef(in);
        this.fifthFlag = ParcelUtility.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Writes a count and then each id, the layout the Parcel constructor's loop expects; for
        // example, ids [7, 9] becomes the int 2 followed by the longs 7 and 9.
        dest.writeInt(ids.size());
        for (Object entry : ids) {
            dest.writeLong((Long) entry);
        }

        // The result of writeIsNotNull decides whether the record body follows, matching the
        // boolean the Parcel constructor checks before it builds a TaggedRecord.
        if (ParcelUtility.writeIsNotNull(taggedRecord, dest)) {
            taggedRecord.writeToParcel(dest, flags);
        }

        ParcelUtility.writeBoolean(firstFlag, dest);
        ParcelUtility.writeBoolean(secondFlag, dest);
        ParcelUtility.writeBoolean(thirdFlag, dest);

        ParcelSerializer.writeSecondIfPresent(firstReference, dest, flags);
        ParcelSerializer.writeSecondIfPresent(secondReference, dest, flags);

        ParcelUtility.writeBoolean(fourthFlag, dest);

        // statusPair is the only field in this message that uses the first-ref pair of calls, and
        // fifthFlag ends the layout.
        ParcelSerializer.writeFirstIfPresent(statusPair, dest, flags);
        ParcelUtility.writeBoolean(fifthFlag, dest);
    }

}
