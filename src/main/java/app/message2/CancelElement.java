/*
 * Represents a cancel request as an element with the CANCEL_CURRENT_QP tag and no fields of its
 * own, so it writes only the base header to a Parcel and reaches visitors through visitCancel.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

public final class CancelElement extends Element2 {

    public CancelElement(boolean editable) {
        super(EntryType.CANCEL_CURRENT_QP, editable);
    }

    /**
     * Reads only the editable flag, because the base header is all this element writes.
     */
    public CancelElement(Parcel in) {
        super(EntryType.CANCEL_CURRENT_QP, in);
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitCancel(this);
    }

    @Override
    public boolean equals(Object o) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
