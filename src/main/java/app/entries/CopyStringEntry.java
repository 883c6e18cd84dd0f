/*
 * Holds a substring instruction: execute reads the buffer string at sourceIndex, cuts the part
 * given by the fixed startIndex and length, and stores it at targetIndex. The four ints are
 * written and read through a Parcel in one order after the Event base fields. update routes the
 * entry to the visitor's copy-string handler.
 */
package app.entries;

import android.os.Parcel;

import app.model.Event;

import app.protocol.InstructionType;

import app.questionpath.QuestionPathBuffer;

import com.galdavik.txflexapp.utility.TextUtility;

import app.visitor.DocumentVisitor;

import app.provider.ViewProvider;

public final class CopyStringEntry extends Event {
  /**
   * sourceIndex and targetIndex name buffer string slots, while startIndex and length are literal
   * numbers handed to safeSubstring. In CopyStringVarEntry the same two fields are slot numbers
   * instead.
   */
  public int sourceIndex;
  public int targetIndex;
  public int startIndex;
  public int length;

  public CopyStringEntry(long timestamp) {
    super(InstructionType.COPY_STRING, timestamp);
  }

  public CopyStringEntry(Parcel parcel) {
    super(InstructionType.COPY_STRING, parcel);
    this.sourceIndex = parcel.readInt();
    this.targetIndex = parcel.readInt();
    this.startIndex = parcel.readInt();
    this.length = parcel.readInt();
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitCopyString(this);
  }

  public int getTargetIndex() {
    return this.targetIndex;
  }

  public int getLength() {
    return this.length;
  }

  public int getSourceIndex() {
    return this.sourceIndex;
  }

  public int getStartIndex() {
    return this.startIndex;
  }

  public void execute(ViewProvider viewProvider) {
    QuestionPathBuffer buffer = viewProvider.getBuffer();
    String sourceValue = buffer.getString(this.sourceIndex);
    // An empty source skips the cut entirely, so the target slot keeps its old value.
    if (!sourceValue.isEmpty()) {
      String substring =
          TextUtility.safeSubstring(sourceValue, this.startIndex, this.length);
      // safeSubstring may give null as well as an empty string. Either one leaves the target
      // untouched, so only a non-empty piece overwrites it.
      if (substring != null && !substring.isEmpty()) {
        buffer.setString(this.targetIndex, substring);
      }
    }
  }

  public void setTargetIndex(int targetIndex) {
    this.targetIndex = targetIndex;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public void setSourceIndex(int sourceIndex) {
    this.sourceIndex = sourceIndex;
  }

  public void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeInt(this.sourceIndex);
    parcel.writeInt(this.targetIndex);
    parcel.writeInt(this.startIndex);
    parcel.writeInt(this.length);
  }
}
