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
  public StatusPair source2;
  public StatusPair target;

  public ConvertEntry(long timestamp) {
    super(InstructionType.CONVERT, timestamp);
  }

  public ConvertEntry(Parcel parcel) {
    super(InstructionType.CONVERT, parcel);
    // The read order must match writeToParcel: source2, then target.
    this.source2 = ParcelSerializer.readFirstRef(parcel);
    this.target = ParcelSerializer.readFirstRef(parcel);
  }

  @Override
  public StatusPair getNode() {
    return this.target;
  }

  @Override
  public void setContent(StatusPair value) {
    this.source2 = value;
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitConvert(this);
  }

  public void execute(ViewProvider controller) {
    // The value is copied from source2 into target. ContentHolder exposes source2, and NodeHolder
    // exposes target.
    controller.getBuffer().copyValue(this.source2, this.target);
  }

  @Override
  public StatusPair getContent() {
    return this.source2;
  }

  @Override
  public void setNode(StatusPair node) {
    this.target = node;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    ParcelSerializer.writeFirstIfPresent(this.source2, parcel, flags);
    ParcelSerializer.writeFirstIfPresent(this.target, parcel, flags);
  }
}
