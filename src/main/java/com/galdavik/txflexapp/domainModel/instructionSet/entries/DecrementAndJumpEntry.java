package com.galdavik.txflexapp.domainModel.instructionSet.entries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.QuestionPathJump;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.SourceBuffer;

/**
 * This class represents an entry that decrements the contents of a buffer and jumps
 * to the true or false instruction.
 */
public final class DecrementAndJumpEntry extends BaseEntry implements QuestionPathJump, SourceBuffer {

	// The buffer use for the comparison.
    private BufferReference sourceBuffer;
	
	// The instruction to jump to when the comparison result is true.
    private InstructionReference trueInstruction;
	
	// The instruction to jump to when the comparison result is false.
    private InstructionReference falseInstruction;

	/**
	 * Constructs a new DecrementAndJumpEntry instance.
	 * @param id The questionPath id.
	 */
	public DecrementAndJumpEntry(long id) {
		super(InstructionType.DECREMENT_AND_JUMP, id);
	}

	/**
	 * Constructs a new DecrementAndJumpEntry instance.
	 * @param parcel The parcel containing the data.
	 */
	public DecrementAndJumpEntry(Parcel parcel) {
		super(InstructionType.DECREMENT_AND_JUMP, parcel);

        // The source buffer comes first, then the jump targets, as in writeToParcel.
        this.sourceBuffer = ParcelableHelper.readBufferReferenceFromParcel(parcel);

		// The jump targets are read last and handed to this entry through the QuestionPathJump
		// interface.
		ParcelableHelper.readQuestionPathJumpFromParcel(this, parcel);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

        // The same order as the parcel constructor reads: buffer, then jump targets.
        ParcelableHelper.writeBufferReferenceToParcel(this.sourceBuffer, dest, flags);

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
