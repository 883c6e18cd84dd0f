/*
 * Holds one int value under the INT_NUMERIC_DATA tag and writes it after the base header. Elements
 * with the same value are equal, and the value itself serves as the hash.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

public final class IntDataElement extends Element2 {

    public int value;

    /**
     * Leaves value at 0.
     */
    public IntDataElement(boolean editable) {
        super(EntryType.INT_NUMERIC_DATA, editable);
    }

    public IntDataElement(int value, boolean editable) {
        super(EntryType.INT_NUMERIC_DATA, editable);
        this.value = value;
    }

    public IntDataElement(Parcel in) {
        super(EntryType.INT_NUMERIC_DATA, in);
        this.value = in.readInt();
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitIntData(this);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Both ints widen to double for Double.compare; every int converts exactly, so this is
        // plain value equality, for example 7 against 7 gives 0.
        return o instanceof IntDataElement &&
                Double.compare(value, ((IntDataElement) o).getValue()) == 0;
    }

    @Override
    public int hashCode() {
        // Using the value itself as the hash stays consistent with that equality.
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(value);
    }
}
