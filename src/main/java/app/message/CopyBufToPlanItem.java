/*
 * Carries an instruction to copy from the buffer into the plan as a parcelable event with an
 * amount, a source object type, a planning status and a referenced plan item. The id constructor
 * keeps the field defaults. The Parcel constructor restores the fields in exactly the order
 * writeToParcel emits them, after Event has handled its own part, and update hands the instance to
 * the visitor's matching method.
 */
package app.message;

import android.os.Parcel;

import app.visitor.ContentHolder;
import app.visitor.DocumentVisitor;
import app.model.Event;
import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.protocol.ObjectType;
import app.protocol.PlanningField;

public class CopyBufToPlanItem extends Event implements ContentHolder
{
    /**
     * Stays UNDEFINED until it is set or read from a parcel; the parcel holds its integer value,
     * which fromValue maps back.
     */
    public ObjectType sourceType = ObjectType.UNDEFINED;

    public PlanningField status = PlanningField.UNKNOWN;

    public long amount;

    public StatusPair planItem;

    public CopyBufToPlanItem(long id)
    {
        super(InstructionType.IT_COPY_BUF_TO_PLAN, id);
    }

    public CopyBufToPlanItem(Parcel in)
    {
        super(InstructionType.IT_COPY_BUF_TO_PLAN, in);

        amount = in.readLong();
        planItem = ParcelSerializer.readFirstRef(in);
        sourceType = ObjectType.fromValue(in.readInt());
        status = PlanningField.fromValue(in.readInt());
    }

    @Override
    public void setContent(final StatusPair content)
    {
        this.planItem = content;
    }

    @Override
    public void update(DocumentVisitor document)
    {
        document.visitCopyBufToPlanItem(this);
    }

    public PlanningField getStatus() { return status; }

    public long getAmount()
    {
        return amount;
    }

    public ObjectType getSourceType()
    {
        return sourceType;
    }

    public void setStatus(final PlanningField status) { this.status = status; }

    public void setAmount(final long amount)
    {
        this.amount = amount;
    }

    public void setSourceType(final ObjectType sourceType)
    {
        this.sourceType = sourceType;
    }

    @Override
    public StatusPair getContent()
    {
        return this.planItem;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeLong(amount);
        // writeFirstIfPresent pairs with readFirstRef in the Parcel constructor, so moving any
        // write here means making the same move there.
        ParcelSerializer.writeFirstIfPresent(planItem, dest, flags);
        dest.writeInt(sourceType.getValue());
        dest.writeInt(status.getValue());
    }
}
