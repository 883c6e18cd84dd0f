/*
 * Marks an empty slot with the EMPTY tag. It carries nothing beyond the base editable flag, writes
 * only the header to a Parcel and reaches visitors through visitEmpty.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

public final class EmptyElement extends Element2 {

    public EmptyElement(boolean editable) {
        super(EntryType.EMPTY, editable);
    }

    /**
     * Reads nothing past the base header, matching the inherited writeToParcel.
     */
    public EmptyElement(Parcel in) {
        super(EntryType.EMPTY, in);
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitEmpty(this);
    }

    @Override
    public boolean equals(Object o) {
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
