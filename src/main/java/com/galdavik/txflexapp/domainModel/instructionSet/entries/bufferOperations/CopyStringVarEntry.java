/*
 * Copies part of one string slot into another string slot. The start position and length are not
 * stored in the entry; they are read from integer slots of the same buffer when the entry runs, so
 * earlier instructions can compute them. The entry keeps only four slot indices. performOperation
 * gathers the source string and both integers, cuts with StringUtility.getSubString, and writes
 * the result to the destination slot; nothing happens without a buffer.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BufferOperation;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;
import com.galdavik.txflexapp.utility.StringUtility;

public final class CopyStringVarEntry extends BaseEntry implements BufferOperation {

    private int sourceBufferIndex;
    private int destinationBufferIndex;
    /**
     * Index of the integer slot that holds the start position, not the start position itself.
     */
    private int startIndexBufferIndex;
    /**
     * Index of the integer slot that holds the length.
     */
    private int lengthBufferIndex;

    public CopyStringVarEntry(long id) {
        super(InstructionType.COPY_STRING_VAR, id);
    }

    /**
     * Fields must be read in the order writeToParcel writes them: source, destination, start slot,
     * length slot.
     */
    public CopyStringVarEntry(Parcel source) {
        super(InstructionType.COPY_STRING_VAR, source);
        this.sourceBufferIndex = source.readInt();
        this.destinationBufferIndex = source.readInt();
        this.startIndexBufferIndex = source.readInt();
        this.lengthBufferIndex = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sourceBufferIndex);
        dest.writeInt(this.destinationBufferIndex);
        dest.writeInt(this.startIndexBufferIndex);
        dest.writeInt(this.lengthBufferIndex);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void performOperation(BufferProvider bufferProvider) {
        QuestionPathBuffer buffer = bufferProvider.getBuffer();
        if (buffer != null) {
            String sourceString = buffer.getString(sourceBufferIndex);
            // For example, with startIndexBufferIndex 4 and lengthBufferIndex 5, the start and
            // length are whatever integers slots 4 and 5 hold at this moment. The cut therefore
            // depends on the instructions run before this one.
            int startIndex = buffer.getInt(startIndexBufferIndex);
            int length = buffer.getInt(lengthBufferIndex);
            String cutString = StringUtility.getSubString(sourceString, startIndex, length);
            buffer.setString(destinationBufferIndex, cutString);
        }
    }

    public int getSourceBufferIndex() {
        return sourceBufferIndex;
    }

    public void setSourceBufferIndex(int sourceBufferIndex) {
        this.sourceBufferIndex = sourceBufferIndex;
    }

    public int getDestinationBufferIndex() {
        return destinationBufferIndex;
    }

    public void setDestinationBufferIndex(int destinationBufferIndex) {
        this.destinationBufferIndex = destinationBufferIndex;
    }

    public int getStartIndexBufferIndex() {
        return startIndexBufferIndex;
    }

    public void setStartIndexBufferIndex(int startIndexBufferIndex) {
        this.startIndexBufferIndex = startIndexBufferIndex;
    }

    public int getLengthBufferIndex() {
        return lengthBufferIndex;
    }

    public void setLengthBufferIndex(int lengthBufferIndex) {
        this.lengthBufferIndex = lengthBufferIndex;
    }

}
