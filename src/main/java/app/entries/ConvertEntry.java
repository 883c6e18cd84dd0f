/*
 * Carries a copy instruction between two StatusPair operands: execute asks the buffer to copy the
 * value from sourceOperand into target. The ContentHolder and NodeHolder accessors let other code
 * read or replace either operand. Both operands travel through a Parcel by ParcelSerializer after
 * the fields the Event base handles, and are read back in the order they were written.
 */
package app.entries;

import android.os.Parcel;

import app.model.Event;
import app.model.StatusPair;

import app.parcel.ParcelSerializer;

import app.protocol.InstructionType;

import app.visitor.ContentHolder;
import app.visitor.DocumentVisitor;
import app.visitor.NodeHolder;

import app.provider.ViewProvider;

public final class ConvertEntry extends Event implements ContentHolder, NodeHolder {
  public StatusPair sourceOperand;
  public StatusPair target;

  /**
   * Leaves both operands null until setContent and setNode supply them.
   */
  public ConvertEntry(long timestamp) {
    super(InstructionType.CONVERT, timestamp);
  }

  public ConvertEntry(Parcel parcel) {
    super(InstructionType.CONVERT, parcel);
    // The read order must match writeToParcel: sourceOperand, then target.
    this.sourceOperand = ParcelSerializer.readFirstRef(parcel);
    this.target = ParcelSerializer.readFirstRef(parcel);
  }

  @Override
  public StatusPair getNode() {
    return this.target;
  }

  @Override
  public void setContent(StatusPair value) {
    this.sourceOperand = value;
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitConvert(this);
  }

  public void execute(ViewProvider controller) {
    // The value is copied from sourceOperand into target. ContentHolder exposes sourceOperand, and NodeHolder
    // exposes target.
    controller.getBuffer().copyValue(this.sourceOperand, this.target);
  }

  @Override
  public StatusPair getContent() {
    return this.sourceOperand;
  }

  @Override
  public void setNode(StatusPair node) {
    this.target = node;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The base fields go first because the Parcel constructor calls super before it reads the
    // operands, so both sides see the same order.
    super.writeToParcel(parcel, flags);
    ParcelSerializer.writeFirstIfPresent(this.sourceOperand, parcel, flags);
    ParcelSerializer.writeFirstIfPresent(this.target, parcel, flags);
  }
}
