/*
 * Applies one arithmetic operation to two numbers from the question-path buffer and stores the
 * double result at a destination reference. The operation type and the three BufferReference
 * values are set through setters or rebuilt from a Parcel, where the operation travels as its
 * integer value. performOperation reads both operands as doubles, picks the arithmetic by
 * operation type, and always writes a result, falling back to 0 when no case produces one. Only
 * the destination is exposed through DestinationBuffer; the two sources have their own getters and
 * setters.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.bufferOperations;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.OperationType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BufferOperation;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.DestinationBuffer;
import com.galdavik.txflexapp.interfaces.BufferProvider;
import com.galdavik.txflexapp.questionpath.model.QuestionPathBuffer;

public final class NumericOperationEntry extends BaseEntry implements BufferOperation, DestinationBuffer {

    /**
     * Selects the arithmetic. It is stored in a Parcel as getValue and restored with
     * OperationType.valueOf.
     */
    private OperationType operationType;
    private BufferReference source1Buffer;
    private BufferReference source2Buffer;
    private BufferReference destinationBuffer;

    public NumericOperationEntry(long id) {
        super(InstructionType.NUMERIC_OPERATION, id);
    }

    /**
     * The order is operation type, first source, second source, destination, matching
     * writeToParcel after the base data.
     */
    public NumericOperationEntry(Parcel source) {
        super(InstructionType.NUMERIC_OPERATION, source);
        this.operationType = OperationType.valueOf(source.readInt());
        this.source1Buffer = ParcelableHelper.readBufferReferenceFromParcel(source);
        this.source2Buffer = ParcelableHelper.readBufferReferenceFromParcel(source);
        this.destinationBuffer = ParcelableHelper.readBufferReferenceFromParcel(source);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.operationType.getValue());
        ParcelableHelper.writeBufferReferenceToParcel(this.source1Buffer, dest, flags);
        ParcelableHelper.writeBufferReferenceToParcel(this.source2Buffer, dest, flags);
        ParcelableHelper.writeBufferReferenceToParcel(this.destinationBuffer, dest, flags);
    }

    @Override
    public void accept(BaseEntryVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void performOperation(BufferProvider bufferProvider) {

        QuestionPathBuffer buffer = bufferProvider.getBuffer();
        double source1Number = buffer.getDouble(this.source1Buffer);
        double source2Number = buffer.getDouble(this.source2Buffer);

        // This starting value is kept for a zero divisor and for any operation type without a
        // case, so the destination is then overwritten with 0.
        double result = 0;
        switch (this.operationType) {
            case ADD:
                result = source1Number + source2Number;
                break;
            case SUBTRACT:
                result = source1Number - source2Number;
                break;
            case MULTIPLY:
                result = source1Number * source2Number;
                break;
            // With operands 7 and 0 the result stays 0, instead of the infinity that Java double
            // division would give.
            case DIVIDE:
                if (source2Number != 0) { // division by zero is undefined
                    result = source1Number / source2Number;
                }
                break;
            // Java's floating-point remainder keeps the sign of the first operand: 7 and 3 give 1,
            // while -7 and 3 give -1. A zero divisor again leaves 0 rather than NaN.
            case MODULO:
                if (source2Number != 0) {
                    result = source1Number % source2Number;
                }
                break;
            default:
                break;
        }

        buffer.setDouble(this.destinationBuffer, result);
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public void setOperationType(OperationType operationType) {
        this.operationType = operationType;
    }

    public BufferReference getSource1Buffer() {
        return source1Buffer;
    }

    public void setSource1Buffer(BufferReference source1BufferReference) {
        this.source1Buffer = source1BufferReference;
    }

    public BufferReference getSource2Buffer() {
        return source2Buffer;
    }

    public void setSource2Buffer(BufferReference source2BufferReference) {
        this.source2Buffer = source2BufferReference;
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
