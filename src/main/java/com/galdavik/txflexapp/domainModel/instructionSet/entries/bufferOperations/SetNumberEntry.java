/*
 * Writes a constant double stored in the entry to a destination reference in the question-path
 * buffer. The value and the destination come from setters or a Parcel. The destination is exposed
 * through DestinationBuffer so other code can redirect it. When the provider has no buffer, the
 * entry logs an error and changes nothing.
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
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;

public final class SetNumberEntry extends BaseEntry implements BufferOperation, DestinationBuffer {

    /**
     * Log tag for the error reported when no buffer is available.
     */
    private static final String TAG = "SetNumberEntry";

    private double value;
    private BufferReference destinationBuffer;

    public SetNumberEntry(long id) {
        super(InstructionType.SET_NUMBER, id);
    }

    /**
     * The value is read before the destination reference, the order writeToParcel uses after the
     * base data.
     */
    public SetNumberEntry(Parcel source) {
        super(InstructionType.SET_NUMBER, source);
        this.value = source.readDouble();
        this.destinationBuffer = ParcelableHelper.readBufferReferenceFromParcel(source);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.value);
        ParcelableHelper.writeBufferReferenceToParcel(this.destinationBuffer, dest, flags);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * The same value is written each time the entry runs; for example, a value of 2.5 replaces
     * whatever the destination held with 2.5.
     */
    @Override
    public void performOperation(BufferProvider bufferProvider) {
        QuestionPathBuffer buffer = bufferProvider.getBuffer();
        if (buffer != null) {
            buffer.setDouble(this.destinationBuffer, this.value);
        } else {
            Log.e(TAG, "performOperation: buffer provider provided no buffer");
        }

    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public BufferReference getDestinationBuffer() {
        return destinationBuffer;
    }

    @Override
    public void setDestinationBuffer(BufferReference destinationBufferReference) {
        this.destinationBuffer = destinationBufferReference;
    }

}
