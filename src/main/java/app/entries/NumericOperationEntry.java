/*
 * Holds one arithmetic instruction on numeric StatusPair operands: execute reads left and right as
 * doubles from the buffer, applies the chosen ArithmeticOperator, and writes a result to
 * targetOperand on every branch, with 0.0 when the operation is skipped. The operator crosses a
 * Parcel as its int value and is rebuilt by ArithmeticOperator.fromValue. The three operands
 * follow in left, right, target order.
 */
package app.entries;

import android.os.Parcel;

import app.model.Event;
import app.model.StatusPair;

import app.parcel.ParcelSerializer;

import app.protocol.ArithmeticOperator;
import app.protocol.InstructionType;

import app.questionpath.QuestionPathBuffer;

import com.galdavik.txflexapp.logging.Log;

import app.visitor.DocumentVisitor;
import app.visitor.NodeHolder;

import app.provider.ViewProvider;

public final class NumericOperationEntry extends Event implements NodeHolder {
  public ArithmeticOperator operation;
  public StatusPair leftOperand;
  public StatusPair rightOperand;
  public StatusPair targetOperand;

  public NumericOperationEntry(long timestamp) {
    super(InstructionType.NUMERIC_OPERATION, timestamp);
  }

  public NumericOperationEntry(Parcel parcel) {
    super(InstructionType.NUMERIC_OPERATION, parcel);
    // The operator is read first because writeToParcel writes its int value before any operand.
    // fromValue has to map back each value that getValue produces.
    this.operation = ArithmeticOperator.fromValue(parcel.readInt());
    this.leftOperand = ParcelSerializer.readFirstRef(parcel);
    this.rightOperand = ParcelSerializer.readFirstRef(parcel);
    this.targetOperand = ParcelSerializer.readFirstRef(parcel);
  }

  @Override
  public StatusPair getNode() {
    return this.targetOperand;
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitNumericOperation(this);
  }

  public ArithmeticOperator getOperation() {
    return this.operation;
  }

  public StatusPair getLeftOperand() {
    return this.leftOperand;
  }

  public StatusPair getRightOperand() {
    return this.rightOperand;
  }

  public void execute(ViewProvider viewProvider) {
    QuestionPathBuffer buffer = viewProvider.getBuffer();
    double left = buffer.getDoubleValue(this.leftOperand);
    double right = buffer.getDoubleValue(this.rightOperand);
    // Starting at 0.0 means a skipped division, a zero modulo divisor or an unknown operator still
    // overwrites the target with 0. For example, 5 / 0 and 5 / -2 both store 0.0.
    double result = 0.0d;
    // operation must be set before execute, since a switch on a null enum throws
    // NullPointerException.
    switch (this.operation) {
      case ADD:
        result = left + right;
        break;
      case SUBTRACT:
        result = left - right;
        break;
      case MULTIPLY:
        result = left * right;
        break;
      case DIVIDE:
        // only a positive divisor is used; otherwise the result stays 0
        if (right > 0.0d) {
          result = left / right;
          break;
        }
        break;
      case MODULO:
        // Java's % on doubles keeps the sign of left, so -7 % 3 is -1.
        if (right != 0.0d) {
          result = left % right;
        }
        break;
      // Unhandled operators are only logged; execution continues and stores 0.0.
      default:
        Log.e("NumericOperationEntry",
            "Operation Type we don't handle: " + this.operation);
        break;
    }
    buffer.setDoubleValue(this.targetOperand, result);
  }

  public void setOperation(ArithmeticOperator operation) {
    this.operation = operation;
  }

  public void setLeftOperand(StatusPair leftOperand) {
    this.leftOperand = leftOperand;
  }

  public void setRightOperand(StatusPair rightOperand) {
    this.rightOperand = rightOperand;
  }

  @Override
  public void setNode(StatusPair targetNode) {
    this.targetOperand = targetNode;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    // getValue is called directly on operation, so operation has to be set before the entry is
    // parceled.
    parcel.writeInt(this.operation.getValue());
    ParcelSerializer.writeFirstIfPresent(this.leftOperand, parcel, flags);
    ParcelSerializer.writeFirstIfPresent(this.rightOperand, parcel, flags);
    ParcelSerializer.writeFirstIfPresent(this.targetOperand, parcel, flags);
  }
}
