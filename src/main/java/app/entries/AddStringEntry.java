/*
 * Holds a string-join instruction: execute concatenates the buffer strings at firstIndex and
 * secondIndex and stores the result at targetIndex. update hands the entry to the visitor, and the
 * Parcel constructor and writeToParcel move the three indices in the same order after the Event
 * base fields.
 */
package app.entries;

import android.os.Parcel;

import app.model.Event;

import app.protocol.InstructionType;

import app.questionpath.QuestionPathBuffer;

import app.visitor.DocumentVisitor;

import app.provider.ViewProvider;

public final class AddStringEntry extends Event {
  public int firstIndex;
  public int secondIndex;
  public int targetIndex;

  public AddStringEntry(long timestamp) {
    super(InstructionType.ADD_STRING, timestamp);
  }

  /**
   * Reads the three ints in the order writeToParcel writes them: first, second, then target.
   * Changing the order on one side alone would shift every later field.
   */
  public AddStringEntry(Parcel parcel) {
    super(InstructionType.ADD_STRING, parcel);
    this.firstIndex = parcel.readInt();
    this.secondIndex = parcel.readInt();
    this.targetIndex = parcel.readInt();
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitAddString(this);
  }

  public int getTargetIndex() {
    return this.targetIndex;
  }

  public int getFirstIndex() {
    return this.firstIndex;
  }

  public int getSecondIndex() {
    return this.secondIndex;
  }

  public void execute(ViewProvider controller) {
    QuestionPathBuffer buffer = controller.getBuffer();
    String combined =
        buffer.getString(this.firstIndex) + buffer.getString(this.secondIndex);
    // An empty join leaves the target slot as it was. For example, "AB" and "CD" store "ABCD", but
    // two empty strings store nothing.
    if (!combined.isEmpty()) {
      buffer.setString(this.targetIndex, combined);
    }
  }

  public void setTargetIndex(int targetIndex) {
    this.targetIndex = targetIndex;
  }

  public void setFirstIndex(int firstIndex) {
    this.firstIndex = firstIndex;
  }

  public void setSecondIndex(int secondIndex) {
    this.secondIndex = secondIndex;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.firstIndex);
    parcel.writeInt(this.secondIndex);
    parcel.writeInt(this.targetIndex);
  }
}
