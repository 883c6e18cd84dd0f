/*
 * Describes a compare-and-jump step: two StatusPair operands, a comparison operator, optional text
 * and two Reference2 jump targets. ContentHolder exposes the first operand. ItemContainer exposes
 * the targets: addItem and getFirst work on the equal target, and removeItem and getLast work on
 * the not-equal target. Parcelling writes base data, the first operand, the operator value, the
 * text, the second operand and then the target pair through ParcelSerializer. The parcel
 * constructor reads them back in that same order, so the two methods must change together.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.model.Event;
import app.model.Reference2;
import app.model.StatusPair;
import app.protocol.ComparisonOperator;
import app.protocol.InstructionType;
import app.parcel.ParcelSerializer;

import com.galdavik.txflexapp.utility.ParcelUtility;

import app.visitor.ContentHolder;
import app.visitor.DocumentVisitor;
import app.visitor.ItemContainer;

/**
 * Compares two operands and jumps.
 * */
public final class CompareAndJumpInstruction extends Event implements ItemContainer, ContentHolder
{

    public StatusPair firstOperand;
    public ComparisonOperator comparison;
    public String text;
    public StatusPair secondOperand;
    /**
     * Set by addItem and returned by getFirst.
     */
    public Reference2 jumpOnEqual;
    /**
     * Set by removeItem, which stores the reference it is given, and returned by getLast.
     */
    public Reference2 jumpOnNotEqual;

    public CompareAndJumpInstruction(long instructionNumber)
    {
        super(InstructionType.COMPARE_AND_JUMP, instructionNumber);
    }

    public CompareAndJumpInstruction(Parcel parcel)
    {
        super(InstructionType.COMPARE_AND_JUMP, parcel);
        firstOperand = ParcelSerializer.readFirstRef(parcel);
        comparison = ComparisonOperator.fromValue(parcel.readInt());
        text = ParcelUtility.readNullableString(parcel);
        secondOperand = ParcelSerializer.readFirstRef(parcel);
        // Fills both jump targets on this instance; it comes last because writeToParcel writes the
        // pair last.
        ParcelSerializer.readPairInto(this, parcel);
    }

    /** DocumentVisitor */
    @Override
    public void update(DocumentVisitor visitor)
    {
        visitor.visitCompareAndJump(this);
    }

    /** ContentHolder */
    @Override
    public StatusPair getContent()
    {
        return firstOperand;
    }

    /** ContentHolder */
    @Override
    public void setContent(StatusPair text)
    {
        firstOperand = text;
    }

    public StatusPair getSecondOperand()
    {
        return secondOperand;
    }

    public ComparisonOperator getComparison()
    {
        return comparison;
    }

    public String getText()
    {
        return text;
    }

    public void setSecondOperand(StatusPair value)
    {
        this.secondOperand = value;
    }

    public void setComparison(ComparisonOperator comparison)
    {
        this.comparison = comparison;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /** ItemContainer */
    @Override
    public void addItem(Reference2 reference)
    {
        jumpOnEqual = reference;
    }

    @Override
    public void removeItem(Reference2 reference)
    {
        jumpOnNotEqual = reference;
    }

    @Override
    public Reference2 getFirst()
    {
        return jumpOnEqual;
    }

    @Override
    public Reference2 getLast()
    {
        return jumpOnNotEqual;
    }


    /** Parcelable */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);

        ParcelSerializer.writeFirstIfPresent(firstOperand, parcel, flags);

        // Requires comparison to be set, since its numeric value is written directly; the parcel
        // constructor turns the number back into an operator with fromValue.
        parcel.writeInt(comparison.getValue());

        ParcelUtility.writeNullableString(text, parcel);

        ParcelSerializer.writeFirstIfPresent(secondOperand, parcel, flags);

        ParcelSerializer.writePairIfPresent(this, parcel, flags);
    }
}
