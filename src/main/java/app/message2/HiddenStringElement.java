/*
 * Holds one nullable string under the HIDDEN_STRING_DATA tag. It writes the string after the base
 * header with ParcelUtility's nullable-string writer and reads it back with the matching reader.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class HiddenStringElement extends Element2 {

    public String text;

    /**
     * Leaves text null until setText or the Parcel constructor sets it.
     */
    public HiddenStringElement(boolean editable) {
        super(EntryType.HIDDEN_STRING_DATA, editable);
    }

    /**
     * Always sets editable to true; the caller has no choice here, unlike with the boolean
     * constructor.
     */
    public HiddenStringElement(String text) {
        super(EntryType.HIDDEN_STRING_DATA, true);
        this.text = text;
    }

    public HiddenStringElement(Parcel in) {
        super(EntryType.HIDDEN_STRING_DATA, in);
        this.text = ParcelUtility.readNullableString(in);

    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitHiddenString(this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HiddenStringElement)) {
            return false;
        }

        HiddenStringElement other = (HiddenStringElement) o;
        // Compares in a null-safe way: two null texts are equal, and a null text never equals a
        // non-null one.
        if (text != null) {
            return text.equals(other.text);
        } else {
            return other.text == null;
        }
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null text, which keeps the hash consistent with the null case in equals.
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        ParcelUtility.writeNullableString(text, parcel);
    }
}
