/*
 * Marks the end of planning for a source object type and carries confirmed and locked flags. The
 * Parcel constructor reads source type, confirmed and locked after the Event fields, matching
 * writeToParcel, and update routes the event to the visitor's finish-planning method.
 */
package app.message;

import android.os.Parcel;

import app.visitor.DocumentVisitor;
import app.model.Event;
import app.protocol.InstructionType;
import app.protocol.ObjectType;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class FinishPlanningItem extends Event
{
    /**
     * Stays UNDEFINED until set; an unset value is still written as its integer code.
     */
    public ObjectType sourceType = ObjectType.UNDEFINED;

    public boolean confirmed;

    public boolean locked;

    public FinishPlanningItem(long id)
    {
        super(InstructionType.IT_FINISH_PLANNING, id);
    }

    public FinishPlanningItem(Parcel in)
    {
        super(InstructionType.IT_FINISH_PLANNING, in);

        sourceType = ObjectType.fromValue(in.readInt());
        // Booleans go through the ParcelUtility helpers on both sides, so this read and the write
        // in writeToParcel must use the same pair.
        confirmed = ParcelUtility.readBoolean(in);
        locked = ParcelUtility.readBoolean(in);
    }

    @Override
    public void update(DocumentVisitor document)
    {
        document.visitFinishPlanningItem(this);
    }

    public ObjectType getSourceType() { return sourceType; }

    public boolean isConfirmed() { return confirmed; }

    public boolean isLocked() { return locked; }

    public void setConfirmed(boolean confirmed) { this.confirmed = confirmed; }

    public void setLocked(boolean locked) { this.locked = locked; }

    public void setSourceType(final ObjectType sourceType)
    {
        this.sourceType = sourceType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeInt(sourceType.getValue());
        ParcelUtility.writeBoolean(confirmed, dest);
        ParcelUtility.writeBoolean(locked, dest);
    }
}
