/*
 * Holds an informational message with a severity, a notification style, a title and a body, and
 * prepares them for display. Title and body lines are split by LineSplitter on first request and
 * then cached. getTypeLabel turns the severity into a localized label from app resources through
 * the given ViewContext. Only severity, style, title and body are parcelled, in that order; the
 * cached line lists are rebuilt on demand.
 */
package app.questionpath.message;

import android.os.Parcel;

import formatting.LineSplitter;
import app.model.Event;
import app.protocol.InstructionType;
import app.protocol.NotificationStyle;
import app.protocol.Severity;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.ParcelUtility;

import app.visitor.DocumentVisitor;

import ui.ViewContext;

import java.util.List;

/**
 * Displays an informational message.
 * */
public final class InfoMessageInstruction extends Event
{

    public Severity messageType;
    public NotificationStyle category;
    public String title;
    public String body;
    /**
     * Cache for getTitleLines; stays null until the first request.
     */
    public List titleLines;
    public List bodyLines;

    public InfoMessageInstruction(long instructionNumber)
    {
        super(InstructionType.INFO_MESSAGE, instructionNumber);
    }

    public InfoMessageInstruction(Parcel parcel)
    {
        super(InstructionType.INFO_MESSAGE, parcel);

        messageType = Severity.fromValue(parcel.readInt());
        category = NotificationStyle.fromValue(parcel.readInt());
        title = ParcelUtility.readNullableString(parcel);
        body = ParcelUtility.readNullableString(parcel);
    }

    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitInfoMessage(this);
    }

    public List getBodyLines()
    {
        if (bodyLines == null)
        {
            // The split runs only while bodyLines is null; after that the stored list is returned
            // as is, including after a later setBody.
            bodyLines = LineSplitter.split(body);
        }

        return bodyLines;
    }

    public List getTitleLines()
    {
        if (titleLines == null)
        {
            titleLines = LineSplitter.split(title);
        }

        return titleLines;

    }

    public String getBody()
    {
        return body;
    }

    public String getTitle()
    {
        return title;
    }

    public NotificationStyle getCategory()
    {
        return category;
    }

    public Severity getMessageType()
    {
        return messageType;
    }

    public void setBody(String body)
    {
        this.body = body;
    }

    public void setMessageType(Severity messageType)
    {
        this.messageType = messageType;
    }

    /**
     * Returns the resource string for INFO, WARNING or CRITICAL; any other severity is logged and
     * yields null.
     */
    public String getTypeLabel(ViewContext context)
    {

        String typeText = null;

        switch (messageType)
        {
            case INFO:
                typeText = context.requireContext().getResources().getString(R.string.infotype_info);
                break;

            case WARNING:
                typeText = context.requireContext().getResources().getString(R.string.infotype_warning);
                break;

            case CRITICAL:
                typeText = context.requireContext().getResources().getString(R.string.infotype_critical);
                break;

            default:
                Log.e("InfoMessageEntry", "messageType we don't handle: " + messageType);
                break;
        }

        return typeText;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setCategory(NotificationStyle category)
    {
        this.category = category;
    }

    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        // Both enum fields must be set before writing, since their numeric values are written
        // directly and the constructors give them no defaults.
        parcel.writeInt(messageType.getValue());
        parcel.writeInt(category.getValue());

        ParcelUtility.writeNullableString(title, parcel);
        ParcelUtility.writeNullableString(body, parcel);
    }
}
