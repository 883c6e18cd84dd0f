/*
 * Holds an instruction that stores a constant double into a StatusPair target: execute writes
 * value through the buffer, or logs an error and does nothing when the ViewProvider returns no
 * buffer. value and target cross a Parcel after the Event base fields, with the double first.
 */
package app.entries;

import android.os.Parcel;

import app.model.Event;
import app.model.StatusPair;

import app.parcel.ParcelSerializer;

import app.protocol.InstructionType;

import app.questionpath.QuestionPathBuffer;

import com.galdavik.txflexapp.logging.Log;

import app.visitor.DocumentVisitor;
import app.visitor.NodeHolder;

import app.provider.ViewProvider;

public final class SetNumberEntry extends Event implements NodeHolder {
  public double value;
  public StatusPair target;

  public SetNumberEntry(long timestamp) {
    super(InstructionType.SET_NUMBER, timestamp);
  }

  public SetNumberEntry(Parcel parcel) {
    super(InstructionType.SET_NUMBER, parcel);
    this.value = parcel.readDouble();
    // The target is read after the double because writeToParcel writes value first. Swapping the
    // order on either side would corrupt both fields.
    this.target = ParcelSerializer.readFirstRef(parcel);
  }

  @Override
  public StatusPair getNode() {
    return this.target;
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitSetNumber(this);
  }

  public double getValue() {
    return this.value;
  }

  public void execute(ViewProvider viewProvider) {
    QuestionPathBuffer buffer = viewProvider.getBuffer();
    // With no buffer the constant is dropped: only an error is logged and the call returns
    // normally.
    if (buffer != null) {
      buffer.setDoubleValue(this.target, this.value);
    } else {
      Log.e("SetNumberEntry", "performOperation: buffer provider provided no buffer");
    }
  }

  public void setValue(double value) {
    this.value = value;
  }

  @Override
  public void setNode(StatusPair targetNode) {
    this.target = targetNode;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeDouble(this.value);
    ParcelSerializer.writeFirstIfPresent(this.target, parcel, flags);
  }
}
