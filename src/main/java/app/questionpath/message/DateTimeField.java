/*
 * Holds settings for a date and/or time entry field: whether the date and time parts are included,
 * whether the field is required, an optional constraint entry, an integer format and an auto-fill
 * flag. FlagHolder maps to required, and RootHolder maps to the constraint. The parcel order is
 * include-date, include-time, required, constraint marker and entry, format, then auto-fill. The
 * parcel constructor reads exactly that order, so any new field must be added to both at the same
 * position.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.ActionEvent;
import app.model.KeyValueEntry;
import app.protocol.InstructionType;

import com.galdavik.txflexapp.utility.ParcelUtility;

import app.visitor.DocumentVisitor;
import app.visitor.FlagHolder;
import app.visitor.RootHolder;

/**
 * Field for entering a date and/or time.
 * */
public final class DateTimeField extends ActionEvent implements FlagHolder, RootHolder
{

    public boolean required;
    public boolean includeDate;
    public boolean includeTime;
    public KeyValueEntry constraint;
    /**
     * Stored and parcelled as a plain int through readIntValue and writeIntValue; this class gives
     * it no meaning of its own.
     */
    public int format;
    public boolean autoFill;

    /**
     * Only required is set here; the include flags and autoFill start false, format starts at 0
     * and constraint starts null by Java defaults.
     */
    public DateTimeField(long instructionNumber)
    {
        super(InstructionType.DATE_TIME, instructionNumber);
        required = false;
    }

    public DateTimeField(Parcel parcel)
    {
        super(InstructionType.DATE_TIME, parcel);

        includeDate = ParcelUtility.readBoolean(parcel);
        includeTime = ParcelUtility.readBoolean(parcel);
        required = ParcelUtility.readBoolean(parcel);

        // The constraint is read only when the writer recorded a non-null one; otherwise the next
        // value read is format.
        if (ParcelUtility.readBoolean(parcel))
        {
            constraint = new KeyValueEntry(parcel);
        }

        format = ParcelUtility.readIntValue(parcel);
        autoFill = ParcelUtility.readBoolean(parcel);
    }

    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitDateTimeField(this);
    }

    /** RootHolder */
    @Override
    public KeyValueEntry getRoot()
    {
        return constraint;
    }

    @Override
    public void setRoot(KeyValueEntry constraint)
    {
        this.constraint = constraint;
    }

    /** FlagHolder */
    @Override
    public boolean isFlag()
    {
        return required;
    }

    /**
     * Stores the flag into required, which isFlag returns.
     */
    @Override
    public void setFlag(boolean skipable)
    {
        this.required = skipable;
    }

    public int getFormat()
    {
        return format;
    }

    public void setFormat(int format)
    {
        this.format = format;
    }

    public boolean isIncludeDate()
    {
        return includeDate;
    }

    public void setIncludeDate(boolean includeDate)
    {
        this.includeDate = includeDate;
    }

    public boolean isIncludeTime()
    {
        return includeTime;
    }

    public void setIncludeTime(boolean includeTime)
    {
        this.includeTime = includeTime;
    }

    public boolean isAutoFill()
    {
        return autoFill;
    }

    public void setAutoFill(boolean autoFill)
    {
        this.autoFill = autoFill;
    }

    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        ParcelUtility.writeBoolean(includeDate, parcel);
        ParcelUtility.writeBoolean(includeTime, parcel);
        ParcelUtility.writeBoolean(required, parcel);

        // Writes a presence marker and then the entry, matching the conditional read in the parcel
        // constructor.
        if (ParcelUtility.writeIsNotNull(constraint, parcel))
        {
            constraint.writeEntry(parcel);
        }

        ParcelUtility.writeIntValue(format, parcel);
        ParcelUtility.writeBoolean(autoFill, parcel);
    }
}
