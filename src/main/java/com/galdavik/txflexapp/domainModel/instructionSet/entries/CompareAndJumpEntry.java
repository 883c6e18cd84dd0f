package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.NumericCompareType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.QuestionPathJump;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.SourceBuffer;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * This class represents an entry that compares the contents of buffers.
 */
public final class CompareAndJumpEntry extends BaseEntry implements QuestionPathJump, SourceBuffer {

	// The buffer use for the comparison.
    private BufferReference sourceBuffer;

	// The comparison type to be evaluated.
    private NumericCompareType compareType;

	// The value to compare with.
	private String compareValue;
    /**
     * The buffer side of the comparison; it is parcelled directly after compareValue.
     */
    private BufferReference compareBuffer;

	// The instruction to jump to when the comparison result is true.
    private InstructionReference trueInstruction;
	
	// The instruction to jump to when the comparison result is false.
    private InstructionReference falseInstruction;

	/**
	 * Constructs a new CompareAndJumpEntry instance.
	 * @param id The questionPath id.
	 */
	public CompareAndJumpEntry(long id) {
		super(InstructionType.COMPARE_AND_JUMP, id);
	}

	/**
	 * Constructs a new CompareAndJumpEntry instance.
	 * @param parcel The parcel containing the data.
	 */
	public CompareAndJumpEntry(Parcel parcel) {
		super(InstructionType.COMPARE_AND_JUMP, parcel);

        // Read order: source buffer, compare type as int, compare value, compare buffer, then the
        // jump targets. writeToParcel must keep this exact order.
        this.sourceBuffer = ParcelableHelper.readBufferReferenceFromParcel(parcel);
        // The type travels as its int value and is turned back into the enum through valueOf.
        this.compareType = NumericCompareType.valueOf(parcel.readInt());
        this.compareValue = ParcelUtility.readStringFromParcel(parcel);
        this.compareBuffer = ParcelableHelper.readBufferReferenceFromParcel(parcel);

		// The jump targets come last and are handed to this entry through the QuestionPathJump
		// interface.
		ParcelableHelper.readQuestionPathJumpFromParcel(this, parcel);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

        ParcelableHelper.writeBufferReferenceToParcel(this.sourceBuffer, dest, flags);
        // compareType must be set before parcelling, since its value is read here.
        dest.writeInt(this.compareType.getValue());
        ParcelUtility.writeStringToParcel(this.compareValue, dest);
        ParcelableHelper.writeBufferReferenceToParcel(this.compareBuffer, dest, flags);

		// Written last so it lines up with the jump read at the end of the parcel constructor.
		ParcelableHelper.writeQuestionPathJumpToParcel(this, dest, flags);
	}

	@Override
	public void accept(BaseEntryVisitor visitor) {
		visitor.visit(this);
	}

    @Override
    public BufferReference getSourceBuffer() {
        return this.sourceBuffer;
    }

    @Override
    public void setSourceBuffer(BufferReference sourceBuffer) {
        this.sourceBuffer = sourceBuffer;
    }

	/**
	 * Returns the type of numeric comparison to be done.
	 * @return The type of numeric comparison to be done.
	 */
    public NumericCompareType getCompareType() {
        return this.compareType;
    }

	/**
	 * Sets the type of numeric comparison to be done.
	 * @param compareType The type of numeric comparison to be done.
	 */
    public void setCompareType(NumericCompareType compareType) {
        this.compareType = compareType;
    }

	/**
	 * Returns the value to compare with.
	 * @return The value to compare with.
	 */
	public String getCompareValue() {
		return this.compareValue;
	}

	/**
	 * Sets the value to compare with.
	 * @param compareValue The value to compare with.
	 */
	public void setCompareValue(String compareValue) {
		this.compareValue = compareValue;
	}

    public BufferReference getCompareBuffer() {
        return this.compareBuffer;
    }

    public void setCompareBuffer(BufferReference compareBuffer) {
        this.compareBuffer = compareBuffer;
    }

    @Override
    public InstructionReference getTrueInstruction() {
        return this.trueInstruction;
    }

    @Override
    public void setTrueInstruction(InstructionReference trueInstruction) {
        this.trueInstruction = trueInstruction;
    }

    @Override
    public InstructionReference getFalseInstruction() {
        return this.falseInstruction;
    }

    @Override
    public void setFalseInstruction(InstructionReference falseInstruction) {
        this.falseInstruction = falseInstruction;
    }

}
