/*
 * Concatenates two strings held in the question-path buffer and stores the result in a third
 * string slot, with every slot addressed by a plain integer index. An entry is either created
 * empty by id and filled through its setters, or rebuilt from a Parcel. It is run by
 * performOperation against whatever buffer the BufferProvider hands out, and visitors reach it
 * through accept.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BufferOperation;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;

public final class AddStringEntry extends BaseEntry implements BufferOperation {

    /**
     * String slot whose text comes first in the result.
     */
    private int source1BufferIndex;
    private int source2BufferIndex;
    private int destinationBufferIndex;

    public AddStringEntry(long id) {
        super(InstructionType.ADD_STRING, id);
    }

    /**
     * Fields are read in the order writeToParcel writes them, after the base entry's own data.
     * Changing only one side misaligns every later read.
     */
    public AddStringEntry(Parcel source) {
        super(InstructionType.ADD_STRING, source);
        this.source1BufferIndex = source.readInt();
        this.source2BufferIndex = source.readInt();
        this.destinationBufferIndex = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.source1BufferIndex);
        dest.writeInt(this.source2BufferIndex);
        dest.writeInt(this.destinationBufferIndex);
    }

    /**
     * Passing this selects the visit overload for AddStringEntry at compile time, so the visitor
     * learns the concrete entry type.
     */
    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Both sources are read before the destination is written, so the destination may equal a
     * source. For example, with slot 1 = "ab" and slot 2 = "cd", writing to slot 1 leaves it as
     * "abcd". Nothing happens when the provider has no buffer.
     */
    @Override
    public void performOperation(BufferProvider bufferProvider) {
        QuestionPathBuffer buffer = bufferProvider.getBuffer();
        if (buffer != null) {
            String source1String = buffer.getString(source1BufferIndex);
            String source2String = buffer.getString(source2BufferIndex);

            // Java string concatenation turns a null operand into the text "null".
            String result = source1String + source2String;

            buffer.setString(destinationBufferIndex, result);
        }
    }

    public int getSource1BufferIndex() {
        return source1BufferIndex;
    }

    public void setSource1BufferIndex(int source1BufferIndex) {
        this.source1BufferIndex = source1BufferIndex;
    }

    public int getSource2BufferIndex() {
        return source2BufferIndex;
    }

    public void setSource2BufferIndex(int source2BufferIndex) {
        this.source2BufferIndex = source2BufferIndex;
    }

    public int getDestinationBufferIndex() {
        return destinationBufferIndex;
    }

    public void setDestinationBufferIndex(int destinationBufferIndex) {
        this.destinationBufferIndex = destinationBufferIndex;
    }

}
