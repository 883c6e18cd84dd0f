/*
 * Describes a step that copies a system value into a buffer. timeFormat chooses the value and its
 * format, and target, exposed through NodeHolder, names where it goes. A new instruction defaults
 * to CURRENT_TIME_IN_SECS_SINCE_2000_FORMAT. Parcelling writes the base data, the format's numeric
 * value and then the target when present, and the parcel constructor reads them back in that
 * order.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.Event;
import app.model.StatusPair;
import app.protocol.InstructionType;
import app.protocol.ReportField;
import app.parcel.ParcelSerializer;

import app.visitor.DocumentVisitor;
import app.visitor.NodeHolder;

/**
 * Copies a system value, such as the current time, to a buffer.
 * */
public final class CopySystemToBufInstruction extends Event implements NodeHolder
{

    public ReportField timeFormat;
    public StatusPair target;

    public CopySystemToBufInstruction(long instructionNumber)
    {
        super(InstructionType.COPY_SYSTEM_TO_BUF, instructionNumber);
        timeFormat = ReportField.CURRENT_TIME_IN_SECS_SINCE_2000_FORMAT;
    }

    public CopySystemToBufInstruction(Parcel parcel)
    {
        super(InstructionType.COPY_SYSTEM_TO_BUF, parcel);
        timeFormat = ReportField.fromValue(parcel.readInt());
        // Pairs with writeFirstIfPresent in writeToParcel, so the two calls must stay in step.
        target = ParcelSerializer.readFirstRef(parcel);
    }


    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitCopySystemToBuf(this);
    }

    /** NodeHolder */
    @Override
    public StatusPair getNode()
    {
        return target;
    }

    @Override
    public void setNode(StatusPair target)
    {
        this.target = target;
    }

    public ReportField getTimeFormat()
    {
        return timeFormat;
    }

    public void setTimeFormat(ReportField timeFormat)
    {
        this.timeFormat = timeFormat;
    }

    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        // Needs a non-null timeFormat; the number constructor sets a default, and the parcel
        // constructor rebuilds it with fromValue.
        parcel.writeInt(timeFormat.getValue());

        ParcelSerializer.writeFirstIfPresent(target, parcel, flags);
    }
}
