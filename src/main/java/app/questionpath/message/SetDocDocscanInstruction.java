/*
 * Holds settings for a document scan step: a timeout, a target buffer and an enabled flag, all
 * changed through plain setters. The parcel constructor passes the parcel to the Event base, reads
 * no fields of its own and sets timeout to -1, just as the number constructor does.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.Event;
import app.model.StatusPair;
import app.protocol.InstructionType;

import app.visitor.DocumentVisitor;

/**
 * Document scan instruction.
 * */
public class SetDocDocscanInstruction extends Event
{

    /**
     * Holds -1 from either constructor until setTimeout replaces it.
     */
    public long timeout;
    public StatusPair target;
    public boolean enabled;

    public SetDocDocscanInstruction(long instructionNumber)
    {
        super(InstructionType.SET_DOC_DOCSCAN, instructionNumber);
        timeout = -1l;
    }

    public SetDocDocscanInstruction(Parcel parcel)
    {
        super(InstructionType.SET_DOC_DOCSCAN, parcel);
        timeout = -1l;
    }

    /**
     * DocumentVisitor
     * */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitSetDocDocscan(this);
    }

    public StatusPair getTarget()
    {
        return target;
    }

    public long getTimeout()
    {
        return timeout;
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

    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
    }
}
