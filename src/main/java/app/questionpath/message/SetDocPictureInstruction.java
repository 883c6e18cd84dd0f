/*
 * Holds settings for a document picture step: a target buffer and an enabled flag, both changed
 * through setters. Neither constructor assigns them, and the parcel constructor reads no fields of
 * its own beyond what the Event base takes.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.Event;
import app.model.StatusPair;
import app.protocol.InstructionType;

import app.visitor.DocumentVisitor;

/**
 * Document picture instruction.
 * */
public class SetDocPictureInstruction extends Event
{

    /**
     * Returned by getTarget and changed through setTarget or by direct access, since the field is
     * public.
     */
    public StatusPair target;
    public boolean enabled;

    public SetDocPictureInstruction(long instructionNumber)
    {
        super(InstructionType.SET_DOC_PICTURE, instructionNumber);
    }

    public SetDocPictureInstruction(Parcel parcel)
    {
        super(InstructionType.SET_DOC_PICTURE, parcel);
    }

    /**
     * DocumentVisitor
     * */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitSetDocPicture(this);
    }

    public StatusPair getTarget()
    {
        return target;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public void setTarget(StatusPair target)
    {
        this.target = target;
    }
}
