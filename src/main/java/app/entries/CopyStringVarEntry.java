/*
 * Holds a substring instruction whose bounds come from the buffer: execute reads the string at
 * sourceIndex, reads the start and length as ints from the buffer slots named by startIndex and
 * length, and stores the cut piece at targetIndex. The four indices cross a Parcel in one fixed
 * order after the Event base fields.
 */
package app.entries;

import android.os.Parcel;

import app.model.Event;

import app.protocol.InstructionType;

import app.questionpath.QuestionPathBuffer;

import com.galdavik.txflexapp.utility.TextUtility;

import app.visitor.DocumentVisitor;

import app.provider.ViewProvider;

public final class CopyStringVarEntry extends Event {
  public int sourceIndex;
  public int targetIndex;
  /**
   * Both fields hold buffer slot numbers, not positions. For example, startIndex 3 and length 4,
   * with slot 3 holding 2 and slot 4 holding 5, pass 2 and 5 to safeSubstring.
   */
  public int startIndex;
  public int length;

  public CopyStringVarEntry(long timestamp) {
    super(InstructionType.COPY_STRING_VAR, timestamp);
  }

  /**
   * Reads in writeToParcel's order: source, target, start slot, then length slot.
   */
  public CopyStringVarEntry(Parcel parcel) {
    super(InstructionType.COPY_STRING_VAR, parcel);
    this.sourceIndex = parcel.readInt();
    this.targetIndex = parcel.readInt();
    this.startIndex = parcel.readInt();
    this.length = parcel.readInt();
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitCopyStringVar(this);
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
    // An empty source string skips both buffer int reads and leaves the target slot unchanged.
    if (!sourceValue.isEmpty()) {
      // start and length are read from the buffer slots named by these indices
      String substring = TextUtility.safeSubstring(sourceValue,
          buffer.getInt(this.startIndex), buffer.getInt(this.length));
      // A null or empty piece is not stored, so a cut that yields nothing never clears the target.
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
