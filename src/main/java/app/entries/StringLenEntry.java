/*
 * Holds an instruction that measures the buffer string at sourceIndex and stores its length as a
 * number in the StatusPair targetOperand. The slot index and the operand cross a Parcel after the
 * Event base fields, with the int first.
 */
package app.entries;

import android.os.Parcel;

import app.model.Event;
import app.model.StatusPair;

import app.parcel.ParcelSerializer;

import app.protocol.InstructionType;

import app.questionpath.QuestionPathBuffer;

import app.visitor.DocumentVisitor;
import app.visitor.NodeHolder;

import app.provider.ViewProvider;

public final class StringLenEntry extends Event implements NodeHolder {
  public int sourceIndex;
  public StatusPair targetOperand;

  public StringLenEntry(long timestamp) {
    super(InstructionType.STRING_LEN, timestamp);
  }

  public StringLenEntry(Parcel parcel) {
    super(InstructionType.STRING_LEN, parcel);
    this.sourceIndex = parcel.readInt();
    this.targetOperand = ParcelSerializer.readFirstRef(parcel);
  }

  @Override
  public StatusPair getNode() {
    return this.targetOperand;
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitStringLen(this);
  }

  public int getSourceIndex() {
    return this.sourceIndex;
  }

  public void execute(ViewProvider viewProvider) {
    QuestionPathBuffer buffer = viewProvider.getBuffer();
    String value = buffer.getString(this.sourceIndex);
    // An empty string leaves the target unchanged rather than storing 0. For example, "abcd"
    // stores 4, while "" writes nothing.
    if (!value.isEmpty()) {
      buffer.setNumericValue(this.targetOperand, value.length());
    }
  }

  public void setSourceIndex(int sourceIndex) {
    this.sourceIndex = sourceIndex;
  }

  @Override
  public void setNode(StatusPair targetNode) {
    this.targetOperand = targetNode;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Same order as the Parcel constructor: base fields, sourceIndex, then targetOperand.
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.sourceIndex);
    ParcelSerializer.writeFirstIfPresent(this.targetOperand, parcel, flags);
  }
}
