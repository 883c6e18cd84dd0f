/*
 * Carries the reverse instruction, copying a plan item into the buffer, with a source type, a
 * planning status, an int amount and an optional label. After the Event fields its parcel layout
 * is source type, status, plan item, amount and then label. This differs from the buffer-to-plan
 * event, and the Parcel constructor reads the fields in this same order. NodeHolder's getNode and
 * setNode expose the plan item, and update dispatches the event to the visitor.
 */
package app.message;

import android.os.Parcel;

import app.visitor.DocumentVisitor;
import app.visitor.NodeHolder;
import app.model.Event;
import app.model.StatusPair;
import app.parcel.ParcelSerializer;
import app.protocol.InstructionType;
import app.protocol.ObjectType;
import app.protocol.PlanningField;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class CopyPlanToBufItem extends Event implements NodeHolder
{
    public ObjectType sourceType = ObjectType.UNDEFINED;

    public PlanningField status = PlanningField.UNKNOWN;

    public StatusPair planItem;

    /**
     * Stored and parceled as an int, unlike the long amount of the buffer-to-plan event.
     */
    public int amount;

    /**
     * Left null by the id constructor; it is written last through the ParcelUtility
     * nullable-string helper and read back by its paired reader.
     */
    public String label;

    public CopyPlanToBufItem(long id)
    {
        super(InstructionType.IT_COPY_PLAN_TO_BUF, id);
    }

    public CopyPlanToBufItem(Parcel in)
    {
        super(InstructionType.IT_COPY_PLAN_TO_BUF, in);

        sourceType = ObjectType.fromValue(in.readInt());
        status = PlanningField.fromValue(in.readInt());
        planItem = ParcelSerializer.readFirstRef(in);
        amount = in.readInt();
        label = ParcelUtility.readNullableString(in);
    }

    @Override
    public StatusPair getNode()
    {
        return this.planItem;
    }

    @Override
    public void update(DocumentVisitor document)
    {
        document.visitCopyPlanToBufItem(this);
    }

    public PlanningField getStatus() { return status; }

    public int getAmount()
    {
        return amount;
    }

    public ObjectType getSourceType()
    {
        return sourceType;
    }

    public String getLabel()
    {
        return label;
    }

    public void setStatus(final PlanningField status) { this.status = status; }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public void setSourceType(ObjectType sourceType)
    {
        this.sourceType = sourceType;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    @Override
    public void setNode(final StatusPair node)
    {
        this.planItem = node;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);

        dest.writeInt(sourceType.getValue());
        dest.writeInt(status.getValue());
        ParcelSerializer.writeFirstIfPresent(planItem, dest, flags);
        dest.writeInt(amount);
        ParcelUtility.writeNullableString(label, dest);
    }
}
