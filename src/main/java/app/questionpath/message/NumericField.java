/*
 * Holds settings for a numeric input field: sign and zero-fill options, required and extended
 * flags, counts of integer and decimal digits, and an optional slot constraint. FlagHolder maps to
 * required, and VisibilityHolder maps to extended. getFlagCodes and getFormatMask turn these
 * settings into short letter codes and an input mask. Parcelling writes signed, zeroFill,
 * required, extended, the two digit counts and then the constraint behind a presence marker; the
 * parcel constructor reads back the same order.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.ActionEvent;
import app.model.SlotEntry;
import app.protocol.InstructionType;

import com.galdavik.txflexapp.utility.ParcelUtility;

import app.visitor.DocumentVisitor;
import app.visitor.FlagHolder;
import app.visitor.VisibilityHolder;

/**
 * Numeric input field.
 * */
public final class NumericField extends ActionEvent implements FlagHolder, VisibilityHolder
{
    public boolean signed;
    public boolean zeroFill;
    public boolean required;
    public boolean extended;

    public int integerDigits;
    public int decimalDigits;

    /**
     * A SlotEntry, built from the parcel by its own constructor and written with writeParcel.
     */
    public SlotEntry constraint;

    public NumericField(long instructionNumber)
    {
        super(InstructionType.NUMERIC, instructionNumber);
        required = false;
    }

    public NumericField(Parcel parcel)
    {
        super(InstructionType.NUMERIC, parcel);

        signed = ParcelUtility.readBoolean(parcel);
        zeroFill = ParcelUtility.readBoolean(parcel);

        required = ParcelUtility.readBoolean(parcel);
        extended = ParcelUtility.readBoolean(parcel);
        // Digit counts come back as the raw ints written, and getFormatMask uses them directly.
        integerDigits = parcel.readInt();
        decimalDigits = parcel.readInt();

        // A true marker means the writer had a constraint; the SlotEntry constructor then consumes
        // its data from the same parcel.
        if (ParcelUtility.readBoolean(parcel))
        {
            constraint = new SlotEntry(parcel);
        }
    }


    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitNumericField(this);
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

    /** VisibilityHolder */
    @Override
    public boolean isVisible()
    {
        return extended;
    }

    @Override
    public void setVisible(boolean visible)
    {
        this.extended = visible;
    }


    /**
     * Appends letters in a fixed order E, Z, N. For example, a skipped, signed field without zero
     * fill gives "EN", and a field with none of these settings gives an empty string.
     */
    public String getFlagCodes()
    {
        StringBuilder flags = new StringBuilder();

        if (isSkipped())
        {
            flags.append("E");
        }
        if (isZeroFill())
        {
            flags.append("Z");
        }
        if (isSigned())
        {
            flags.append("N");
        }

        return flags.toString();
    }


    public boolean isZeroFill()
    {
        return zeroFill;
    }

    public boolean isSigned()
    {
        return signed;
    }

    public void setSigned(boolean signed)
    {
        this.signed = signed;
    }

    public void setZeroFill(boolean zeroFill)
    {
        this.zeroFill = zeroFill;
    }

    public int getIntegerDigits()
    {
        return integerDigits;
    }

    public void setIntegerDigits(int integerDigits)
    {
        this.integerDigits = integerDigits;
    }

    public int getDecimalDigits()
    {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits)
    {
        this.decimalDigits = decimalDigits;
    }

    public SlotEntry getConstraint()
    {
        return constraint;
    }

    public void setConstraint(SlotEntry constraint)
    {
        this.constraint = constraint;
    }



    /**
     * Gives an empty mask when integerDigits is zero or negative, whatever the other settings.
     * Otherwise it starts with "(-/+)" when signed or "(+)" when unsigned and adds one # per
     * integer digit. Only when decimalDigits is positive does it add a dot and one # per decimal
     * digit. For example, signed with 3 and 2 digits gives "(-/+)###.##", and unsigned with 2 and
     * 0 gives "(+)##".
     */
    public String getFormatMask() {

        StringBuilder mask = new StringBuilder();

        if (integerDigits > 0) {

            if (signed) {
                mask.append("(-/+)");
            } else {
                mask.append("(+)");
            }

            for (int i = 0; i < integerDigits; i++) {
                mask.append("#");
            }

            if (decimalDigits > 0) {
                mask.append(".");
                for (int i = 0; i < decimalDigits; i++) {
                    mask.append("#");
                }
            }

        }
        return mask.toString();
    }


    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        ParcelUtility.writeBoolean(signed, parcel);
        ParcelUtility.writeBoolean(zeroFill, parcel);

        ParcelUtility.writeBoolean(required, parcel);
        ParcelUtility.writeBoolean(extended, parcel);
        parcel.writeInt(integerDigits);
        parcel.writeInt(decimalDigits);

        if (ParcelUtility.writeIsNotNull(constraint, parcel))
        {
            constraint.writeParcel(parcel, flags);
        }
    }
}
