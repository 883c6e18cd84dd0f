/*
 * Holds one boolean flag under the JUMP_DATA tag. Elements built in code are always editable,
 * while the Parcel constructor takes editable from the stream.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class JumpElement extends Element2 {

    public boolean flag;

    /**
     * The flag starts as false.
     */
    public JumpElement() {
        super(EntryType.JUMP_DATA, true);
    }

    public JumpElement(boolean flag) {
        super(EntryType.JUMP_DATA, true);
        this.flag = flag;
    }

    public JumpElement(Parcel in) {
        super(EntryType.JUMP_DATA, in);
        // Reads the flag after the base header, mirroring writeToParcel.
        this.flag = ParcelUtility.readBoolean(in);
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitJump(this);
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JumpElement && flag == ((JumpElement) o).isFlag();
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so this equals
        // Boolean.valueOf(flag).hashCode().
        return flag ? 1231 : 1237;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        ParcelUtility.writeBoolean(flag, parcel);
    }
}
