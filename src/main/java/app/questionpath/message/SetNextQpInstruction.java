/*
 * Describes a step that sets the next question path, holding an optional TypedCode target and an
 * enabled flag. Parcelling writes the base data, then a presence marker followed by the target
 * when it is not null, then the enabled flag. The parcel constructor reads in the same order.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.Event;
import app.model.TypedCode;
import app.protocol.InstructionType;

import com.galdavik.txflexapp.utility.ParcelUtility;

import app.visitor.DocumentVisitor;

/**
 * Sets the next question path.
 * */
public final class SetNextQpInstruction extends Event
{

    public TypedCode nextTarget;
    public boolean enabled;

    public SetNextQpInstruction(long instructionNumber)
    {
        super(InstructionType.SET_NEXT_QP, instructionNumber);
    }

    public SetNextQpInstruction(Parcel parcel)
    {
        super(InstructionType.SET_NEXT_QP, parcel);

        // A false marker leaves nextTarget null and moves straight on to the enabled flag.
        if (ParcelUtility.readBoolean(parcel))
        {
            nextTarget = new TypedCode(parcel);
        }

        enabled = ParcelUtility.readBoolean(parcel);
    }


    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitSetNextQp(this);
    }

    public TypedCode getNextTarget()
    {
        return nextTarget;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setNextTarget(TypedCode nextTarget)
    {
        this.nextTarget = nextTarget;
    }

    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        if (ParcelUtility.writeIsNotNull(nextTarget, parcel))
        {
            nextTarget.writeToParcel(parcel, flags);
        }

        // Written after the optional target, so its position matches the read in the parcel
        // constructor.
        ParcelUtility.writeBoolean(enabled, parcel);
    }

}
