/*
 * Holds the settings of an alphanumeric edit field and carries them across an Android Parcel. The
 * holder interfaces map onto the fields: required is the flag, extended is visibility, constraint
 * is the root and characterSet is the style. The visitor entry hands the field to
 * visitAlphaNumericField. Parcel writing and reading must keep the same order: base data,
 * required, extended, then a presence marker followed by the constraint entry only when it is not
 * null. A field rebuilt from a parcel has alignment NONE and character set ALPHANUMERIC, since the
 * parcel constructor sets those rather than reading them.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.ActionEvent;
import app.model.KeyValueEntry;
import app.protocol.CharacterSet;
import app.protocol.CouplingAction;
import app.protocol.InstructionType;

import com.galdavik.txflexapp.utility.ParcelUtility;

import app.visitor.DocumentVisitor;
import app.visitor.FlagHolder;
import app.visitor.RootHolder;
import app.visitor.StyleHolder;
import app.visitor.VisibilityHolder;

/**
 * Alphanumeric edit field.
 * */
public final class AlphaNumericField extends ActionEvent
      implements FlagHolder, RootHolder, StyleHolder, VisibilityHolder
{

    /**
     * Read through isFlag and set through setFlag; the instruction-number constructor starts it
     * false.
     */
    public boolean required;
    public boolean extended;

    public KeyValueEntry constraint;
    public CharacterSet characterSet;

    public CouplingAction alignment;

    /**
     * Starts a new field as not required, with no alignment and the plain alphanumeric character
     * set; extended stays false and constraint null until set.
     */
    public AlphaNumericField(long instructionNumber)
    {
        super(InstructionType.ALPHA_NUMERIC, instructionNumber);
        required = false;
        alignment = CouplingAction.NONE;
        characterSet = CharacterSet.ALPHANUMERIC;
    }

    public AlphaNumericField(Parcel parcel)
    {
        super(InstructionType.ALPHA_NUMERIC, parcel);
        alignment = CouplingAction.NONE;
        characterSet = CharacterSet.ALPHANUMERIC;

        // Read order must mirror writeToParcel: required, then extended, then the constraint
        // marker.
        required = ParcelUtility.readBoolean(parcel);
        extended = ParcelUtility.readBoolean(parcel);

        // A false marker means the writer had a null constraint and wrote nothing more, so
        // constraint stays null.
        if (ParcelUtility.readBoolean(parcel))
        {
            constraint = new KeyValueEntry(parcel);
        }
    }


    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitAlphaNumericField(this);
    }

    /** StyleHolder */
    @Override
    public CharacterSet getStyle()
    {
        return characterSet;
    }

    /**
     * Yields "E" when the inherited isSkipped reports true and an empty string otherwise, so a
     * skipped field gives "E".
     */
    public String getPrefix()
    {
        if (isSkipped())
        {
            return "E";
        }

        return "";
    }

    public CouplingAction getAlignment()
    {
        return alignment;
    }

    public void setAlignment(CouplingAction alignment)
    {
        this.alignment = alignment;
    }

    /** VisibilityHolder */
    @Override
    public void setVisible(boolean visible)
    {
        this.extended = visible;
    }

    @Override
    public boolean isVisible()
    {
        return extended;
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

    /**
     * Maps a raw number to a character set through CharacterSet.fromValue, which changes what
     * getStyle returns.
     */
    @Override
    public void setIndex(int value)
    {
        characterSet = CharacterSet.fromValue(value);
    }

    /** FlagHolder */
    @Override
    public boolean isFlag()
    {
        return required;
    }

    @Override
    public void setFlag(boolean skipable)
    {
        this.required = skipable;
    }

    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        ParcelUtility.writeBoolean(required, parcel);
        ParcelUtility.writeBoolean(extended, parcel);

        // writeIsNotNull writes the presence marker that the parcel constructor reads back before
        // it decides to build a KeyValueEntry.
        if (ParcelUtility.writeIsNotNull(constraint, parcel))
        {
            constraint.writeEntry(parcel);
        }
    }
}
