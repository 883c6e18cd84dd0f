/*
 * Implements a SET_JOB event that holds a boolean, a Reference2 and an int, dispatches itself to a
 * DocumentVisitor and is written to a Parcel.
 */
package app.message;

import android.os.Parcel;

import app.model.Event;
import app.model.Reference2;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.visitor.DocumentVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * Extends Event rather than StatefulEntry and keeps no item id.
 */
public final class JobMessage extends Event {
    public boolean flag;
    public Reference2 reference;
    public int value;

    /**
     * This constructor sets no field, so flag is false, reference is null and value is 0 until the
     * setters run.
     */
    public JobMessage(final long userId) {
        super(InstructionType.SET_JOB, userId);
    }

    @Override
    public void update(final DocumentVisitor visitor) {
        visitor.visitJob(this);
    }

    public int getValue() {
        return value;
    }

    public Reference2 getReference() {
        return reference;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setValue(final int value) {
        this.value = value;
    }

    public void setReference(final Reference2 reference) {
        this.reference = reference;
    }

    public void setFlag(final boolean flag) {
        this.flag = flag;
    }

    public JobMessage(Parcel in) {
        // Fields are read after the Event part, in the same order writeToParcel writes them: flag,
        // then the reference through readSecondRef, then value.
        super(InstructionType.SET_JOB, in);
        this.flag = ParcelUtility.readBoolean(in);
        this.reference = ParcelSerializer.readSecondRef(in);
        this.value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeBoolean(flag, dest);
        ParcelSerializer.writeSecondIfPresent(reference, dest, flags);
        dest.writeInt(value);
    }

}
