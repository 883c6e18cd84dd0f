/*
 * Computes the length of a string held in the question-path buffer and stores it as an int at a
 * destination buffer reference. The source is a plain int index read with getString, while the
 * destination is a BufferReference written with setInt. Both operands are parceled after the base
 * entry data, and the Parcel constructor reads them back in the same order.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BufferOperation;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.DestinationBuffer;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;

/**
 * Length of a string buffer
 */
public final class StringLengthEntry extends BaseEntry implements BufferOperation, DestinationBuffer {
    /**
     * Plain slot index passed to getString; unlike the destination, it is not a BufferReference.
     */
    private int sourceBufferIndex;
    private BufferReference destinationBuffer;

    public StringLengthEntry(long entryId) {
        super(InstructionType.STRING_LEN, entryId);
    }

    public StringLengthEntry(Parcel in) {
        super(InstructionType.STRING_LEN, in);
        this.sourceBufferIndex = in.readInt();
        // Reads in the same order writeToParcel writes: base data, then source index, then
        // destination reference; changing one order without the other misreads every later field.
        this.destinationBuffer = ParcelableHelper.readBufferReferenceFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sourceBufferIndex);
        ParcelableHelper.writeBufferReferenceToParcel(this.destinationBuffer, dest, flags);
    }

    public int getSourceBufferIndex() {
        return sourceBufferIndex;
    }

    public void setSourceBufferIndex(int sourceBufferIndex) {
        this.sourceBufferIndex = sourceBufferIndex;
    }

    @Override
    public BufferReference getDestinationBuffer() {
        return destinationBuffer;
    }

    @Override
    public void setDestinationBuffer(BufferReference destinationBuffer) {
        this.destinationBuffer = destinationBuffer;
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void performOperation(BufferProvider app) {
        QuestionPathBuffer buffer = app.getBuffer();
        // With no buffer there is nothing to read or write, so the operation does nothing and
        // throws nothing.
        if (buffer == null) {
            return;
        }

        // Get input string
        String input = buffer.getString(this.sourceBufferIndex);
        // A null source string counts as length zero, so an unset slot writes 0 while "abc" writes
        // 3; length() counts UTF-16 chars, not code points.
        int length = ((input == null) ? 0 : input.length());

        // Place output into buffer
        buffer.setInt(this.destinationBuffer, length);
    }
}
