/*
 * Copies part of one string slot into another string slot, with the start position and length
 * fixed in the entry itself. At run time it reads the source slot, cuts it with
 * StringUtility.getSubString using the stored start and length, and writes the piece to the
 * destination slot. How out-of-range bounds are handled is left to that utility. The four integers
 * travel through a Parcel in declaration order after the base entry data.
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

public final class CopyStringEntry extends BaseEntry implements BufferOperation {

    private int sourceBufferIndex;
    private int destinationBufferIndex;
    /**
     * Start and length are constants of this entry, unlike the variant that reads them from
     * integer buffer slots at run time.
     */
    private int startIndex;
    private int length;

    public CopyStringEntry(long id) {
        super(InstructionType.COPY_STRING, id);
    }

    /**
     * The read order must stay source, destination, start, length to match writeToParcel.
     */
    public CopyStringEntry(Parcel source) {
        super(InstructionType.COPY_STRING, source);
        this.sourceBufferIndex = source.readInt();
        this.destinationBufferIndex = source.readInt();
        this.startIndex = source.readInt();
        this.length = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sourceBufferIndex);
        dest.writeInt(this.destinationBufferIndex);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.length);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The source is read before the destination is written, so using the same slot for both
     * replaces that string with its own cut piece. Nothing happens when no buffer is available.
     */
    @Override
    public void performOperation(BufferProvider bufferProvider) {

        QuestionPathBuffer buffer = bufferProvider.getBuffer();
        if (buffer != null) {
            String sourceString = buffer.getString(sourceBufferIndex);
            String cutString = StringUtility.getSubString(sourceString, this.startIndex, this.length);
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

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

}
