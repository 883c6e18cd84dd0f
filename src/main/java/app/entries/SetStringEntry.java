/*
 * Holds an instruction that turns stringId into text through the EntryView's formatTime, cuts part
 * of it with the fixed startIndex and length, and stores that part at targetIndex in the buffer.
 * execute therefore needs the EntryView as a second argument alongside the ViewProvider. The long
 * id and three ints cross a Parcel in one fixed order after the Event base fields.
 */
package app.entries;

import android.os.Parcel;

import app.model.Event;

import app.protocol.InstructionType;

import app.questionpath.QuestionPathBuffer;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.utility.TextUtility;

import app.visitor.DocumentVisitor;

import app.provider.EntryView;
import app.provider.ViewProvider;

public final class SetStringEntry extends Event {
  /**
   * This field is a long, so the Parcel uses writeLong and readLong for it instead of the int
   * calls used for the other fields.
   */
  public long stringId;
  public int targetIndex;
  public int startIndex;
  public int length;

  public SetStringEntry(long timestamp) {
    super(InstructionType.SET_STRING, timestamp);
  }

  public SetStringEntry(Parcel parcel) {
    super(InstructionType.SET_STRING, parcel);
    this.stringId = parcel.readLong();
    this.targetIndex = parcel.readInt();
    this.startIndex = parcel.readInt();
    this.length = parcel.readInt();
  }

  @Override
  public void update(DocumentVisitor visitor) {
    visitor.visitSetString(this);
  }

  public int getTargetIndex() {
    return this.targetIndex;
  }

  public int getLength() {
    return this.length;
  }

  public int getStartIndex() {
    return this.startIndex;
  }

  public long getStringId() {
    return this.stringId;
  }

  public void execute(ViewProvider controller, EntryView provider) {
    String sourceValue = provider.formatTime(this.stringId);
    // The substring is computed before the buffer is checked, and it is stored whatever it is,
    // null or empty included. So this entry can clear the target, which the copy-string entries
    // never do.
    String substring = TextUtility.safeSubstring(sourceValue, this.startIndex, this.length);
    QuestionPathBuffer buffer = controller.getBuffer();
    if (buffer != null) {
      buffer.setString(this.targetIndex, substring);
    } else {
      Log.e("SetStringEntry", "performOperation: buffer provider provided no buffer");
    }
  }

  public void setTargetIndex(int targetIndex) {
    this.targetIndex = targetIndex;
  }

  public void setLength(int length) {
    this.length = length;
  }

  public void setStartIndex(int startIndex) {
    this.startIndex = startIndex;
  }

  public void setStringId(long stringId) {
    this.stringId = stringId;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    super.writeToParcel(parcel, flags);
    parcel.writeLong(this.stringId);
    parcel.writeInt(this.targetIndex);
    parcel.writeInt(this.startIndex);
    parcel.writeInt(this.length);
  }
}
