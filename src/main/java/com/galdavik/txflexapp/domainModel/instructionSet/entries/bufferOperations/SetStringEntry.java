/*
 * Copies part of a text looked up by id into a string slot of the question-path buffer.
 * performOperation fetches the text from a TextProvider, cuts it with StringUtility.getSubString
 * using the stored start and length, and writes the piece to the destination slot. Because the
 * entry implements TextBufferOperation, callers must supply both a buffer provider and a text
 * provider. Without a buffer it logs an error and writes nothing.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.TextBufferOperation;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.interfaces.TextProvider;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;
import com.galdavik.txflexapp.utility.StringUtility;

public final class SetStringEntry extends BaseEntry implements TextBufferOperation {

    private static final String TAG = "SetStringEntry";
    
    /**
     * Identifier passed to TextProvider.getTextById. It is a long, so it is parcelled with
     * writeLong and readLong, unlike the int fields.
     */
    private long stringTextId;
    private int destinationBufferIndex;
    /**
     * Start and length are fixed in the entry and applied to the looked-up text, not to a buffer
     * slot.
     */
    private int startIndex;
    private int length;

    public SetStringEntry(long id) {
        super(InstructionType.SET_STRING, id);
    }

    /**
     * The read order is text id, destination, start, length, matching writeToParcel after the base
     * data.
     */
    public SetStringEntry(Parcel source) {
        super(InstructionType.SET_STRING, source);
        this.stringTextId = source.readLong();
        this.destinationBufferIndex = source.readInt();
        this.startIndex = source.readInt();
        this.length = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.stringTextId);
        dest.writeInt(this.destinationBufferIndex);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.length);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void performOperation(BufferProvider bufferProvider, TextProvider textProvider) {
        // The text is fetched and cut before the buffer is checked, so the text provider is
        // consulted even when no buffer is available.
        String sourceString = textProvider.getTextById(this.stringTextId);
        String cutString = StringUtility.getSubString(sourceString, this.startIndex, this.length);

        QuestionPathBuffer buffer = bufferProvider.getBuffer();
        if (buffer != null) {
            buffer.setString(this.destinationBufferIndex, cutString);
        } else {
            Log.e(TAG, "performOperation: buffer provider provided no buffer");
        }
    }

    public long getStringTextId() {
        return stringTextId;
    }

    public void setStringTextId(long stringTextId) {
        this.stringTextId = stringTextId;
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
