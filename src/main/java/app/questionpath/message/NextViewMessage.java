/*
 * Event carrying one int for the SET_NEXT_VIEW instruction; it is handed to a DocumentVisitor and
 * written to and read from a Parcel.
 */
package app.questionpath.message;

import android.os.Parcel;

import app.visitor.DocumentVisitor;
import app.model.Event;
import app.protocol.InstructionType;
import com.galdavik.txflexapp.utility.ParcelUtility;

public class NextViewMessage extends Event {

    public int value;

    public NextViewMessage(long messageId) {
        super(InstructionType.SET_NEXT_VIEW, messageId);
    }

    public NextViewMessage(Parcel in) {
        super(InstructionType.SET_NEXT_VIEW, in);

        // The value is read after the base fields because writeToParcel writes it after them. The
        // two orders must stay in step, or the value is read from the wrong position.
        this.value = ParcelUtility.readIntValue(in);
    }

    @Override
    public void update(DocumentVisitor instructionSetVisitor) {
        instructionSetVisitor.visitNextView(this);
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeInt(this.value);
    }
}
