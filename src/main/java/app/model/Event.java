/*
 * Base for parcelable instructions: it holds a source type, an id and four timestamps, writes them
 * to a Parcel, and leaves update(DocumentVisitor) to subclasses. writeToParcel writes the source's
 * int value first. The Parcel constructor instead takes the source as an argument and starts
 * reading at the id, so the caller must already have read that source value. Two static helpers
 * walk a group's references, look each one up in an instruction map, and return the first
 * instruction of a given type.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.LongSparseArray;

import app.visitor.DocumentVisitor;
import app.flex.helpers.InstructionFactory;
import app.protocol.InstructionType;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;

import java.util.List;

public abstract class Event implements Parcelable {

    public InstructionType source;
    public long id;
    public long startTime;
    public long endTime;
    public long sentTime;
    public long lastTime;

    public Event(InstructionType source, long id) {
        this.source = source;
        this.id = id;
    }

    public Event(InstructionType source, Parcel parcel) {
        this.source = source;
        id = parcel.readLong();
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        sentTime = parcel.readLong();
        lastTime = parcel.readLong();
    }

    /**
     * Event is abstract, so creation goes through InstructionFactory.readInstruction, which
     * returns the concrete instance.
     */
    public static final Creator<Event> CREATOR = new Creator<>() {
        @Override
        public Event createFromParcel(Parcel parcel) {
            return InstructionFactory.readInstruction(parcel);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Walks the group's entries in list order, looks up each entry's offset in the instruction
     * map, and returns the first AlphaNumericField it finds. A null group, or no match, gives
     * null. An offset missing from the map yields null, which fails instanceof and is skipped.
     * Example: offsets 4 and 7, where 4 maps to a ChoiceField and 7 to an AlphaNumericField,
     * return the instruction at 7.
     */
    public static AlphaNumericField findFirstAlert(ItemGroup set, LongSparseArray instructions) {
        if (set == null) {
            return null;
        } else {
            // getEntries is cast unchecked, so an entry that is not a Reference2 throws
            // ClassCastException when the loop reaches it.
            for (Reference2 reference : (List<Reference2>) set.getEntries()) {
                Event instruction = (Event) instructions.get(reference.getOffset());
                if (instruction instanceof AlphaNumericField) {
                    return (AlphaNumericField) instruction;
                }
            }
            return null;
        }
    }

    /**
     * Works the same way as findFirstAlert but matches ChoiceField. A null group, or no match,
     * returns null.
     */
    public static ChoiceField findFirstNotice(ItemGroup set, LongSparseArray instructions) {
        if (set == null) {
            return null;
        } else {
            for (Reference2 reference : (List<Reference2>) set.getEntries()) {
                Event instruction = (Event) instructions.get(reference.getOffset());
                if (instruction instanceof ChoiceField) {
                    return (ChoiceField) instruction;
                }
            }
            return null;
        }
    }

    public abstract void update(DocumentVisitor visitor);

    public long getSentTime() {
        return sentTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public long getId() {
        return id;
    }

    public InstructionType getSource() {
        return source;
    }

    public long getStartTime() {
        return startTime;
    }

    public int describeContents() {
        return 0;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * The order is source value, id, start, end, sent and last time. Everything after the source
     * must match the reads in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(source.getValue());
        parcel.writeLong(id);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeLong(sentTime);
        parcel.writeLong(lastTime);
    }
}
