/*
 * Describes a step that sends a text message, holding the text and a timing that defaults to
 * IMMEDIATELY. getLines splits the text with TextSplitter on first request and caches the list.
 * Only the timing value and the text are parcelled, in that order, and the parcel constructor
 * reads them back the same way.
 */
package app.questionpath.message;

import android.os.Parcel;

import formatting.TextSplitter;
import app.model.Event;
import app.protocol.ExecutionTiming;
import app.protocol.InstructionType;

import com.galdavik.txflexapp.utility.ParcelUtility;

import app.visitor.DocumentVisitor;

import java.util.List;

/**
 * Sends a text message.
 * */
public final class SendTextMessageInstruction extends Event
{

    public ExecutionTiming sendTiming;
    public String text;
    public List lines;

    public SendTextMessageInstruction(long instructionNumber)
    {
        super(InstructionType.SEND_TEXT_MESSAGE, instructionNumber);
        sendTiming = ExecutionTiming.IMMEDIATELY;
    }

    public SendTextMessageInstruction(Parcel parcel)
    {
        super(InstructionType.SEND_TEXT_MESSAGE, parcel);
        sendTiming = ExecutionTiming.fromValue(parcel.readInt());
        text = ParcelUtility.readNullableString(parcel);
    }


    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitSendTextMessage(this);
    }

    public List getLines()
    {
        if (lines == null)
        {
            // The split happens once; a later setText leaves the cached lines unchanged.
            lines = TextSplitter.split(text);
        }

        return lines;

    }

    public String getText()
    {
        return text;
    }

    public ExecutionTiming getSendTiming()
    {
        return sendTiming;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public void setSendTiming(ExecutionTiming sendTiming)
    {
        this.sendTiming = sendTiming;
    }

    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        // Needs sendTiming set; a new instruction gets IMMEDIATELY, and a parcelled one gets the
        // result of fromValue.
        parcel.writeInt(sendTiming.getValue());
        ParcelUtility.writeNullableString(text, parcel);
    }
}
