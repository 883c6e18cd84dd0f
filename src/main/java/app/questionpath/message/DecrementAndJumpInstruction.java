/*
 * Describes a decrement-and-jump step with a counter operand and two jump targets. ContentHolder
 * exposes the counter. In ItemContainer, addItem and getFirst act on the zero target, and
 * removeItem and getLast act on the not-zero target. Parcelling writes the base data, the counter
 * if present and then the target pair, and the parcel constructor reads them back in that order.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.Event;
import app.model.Reference2;
import app.model.StatusPair;
import app.protocol.InstructionType;
import app.parcel.ParcelSerializer;

import app.visitor.ContentHolder;
import app.visitor.DocumentVisitor;
import app.visitor.ItemContainer;

/**
 * Decrements a counter and jumps.
 * */
public final class DecrementAndJumpInstruction extends Event implements ItemContainer, ContentHolder
{
    public StatusPair counter;
    public Reference2 jumpIfZero;
    public Reference2 jumpIfNotZero;

    public DecrementAndJumpInstruction(long instructionNumber)
    {
        super(InstructionType.DECREMENT_AND_JUMP, instructionNumber);
    }

    public DecrementAndJumpInstruction(Parcel parcel)
    {
        super(InstructionType.DECREMENT_AND_JUMP, parcel);
        counter = ParcelSerializer.readFirstRef(parcel);
        // Reads the targets last, matching writePairIfPresent at the end of writeToParcel.
        ParcelSerializer.readPairInto(this, parcel);
    }

    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitDecrementAndJump(this);
    }

    /** ContentHolder */
    @Override
    public StatusPair getContent()
    {
        return counter;
    }

    @Override
    public void setContent(StatusPair text)
    {
        this.counter = text;
    }

    /** ItemContainer */
    @Override
    public void addItem(Reference2 reference)
    {
        // Stores the reference as the zero target instead of adding it to a collection.
        jumpIfZero = reference;
    }

    @Override
    public void removeItem(Reference2 reference)
    {
        // Replaces the not-zero target with the given reference.
        jumpIfNotZero = reference;
    }

    @Override
    public Reference2 getFirst()
    {
        return jumpIfZero;
    }

    @Override
    public Reference2 getLast()
    {
        return jumpIfNotZero;
    }

    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        ParcelSerializer.writeFirstIfPresent(counter, parcel, flags);
        ParcelSerializer.writePairIfPresent(this, parcel, flags);
    }
}
