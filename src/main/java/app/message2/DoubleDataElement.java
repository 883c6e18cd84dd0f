/*
 * Holds one double value under the DOUBLE_NUMERIC_DATA tag and writes it to a Parcel right after
 * the base header. Equality and hashing both follow the exact bits of the double.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

public final class DoubleDataElement extends Element2 {

    public double value;

    /**
     * Leaves value at the Java default of 0.0.
     */
    public DoubleDataElement(boolean editable) {
        super(EntryType.DOUBLE_NUMERIC_DATA, editable);
    }

    public DoubleDataElement(double value, boolean editable) {
        super(EntryType.DOUBLE_NUMERIC_DATA, editable);
        this.value = value;
    }

    public DoubleDataElement(Parcel in) {
        super(EntryType.DOUBLE_NUMERIC_DATA, in);
        // Reads the double after the base constructor has read the editable flag, which is the
        // same order writeToParcel writes them.
        this.value = in.readDouble();
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitDoubleData(this);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, where == would do
        // the reverse; Double.hashCode uses the same rule, so equal elements hash alike.
        return o instanceof DoubleDataElement &&
                Double.compare(value, ((DoubleDataElement) o).getValue()) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(value).hashCode();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeDouble(value);
    }
}
