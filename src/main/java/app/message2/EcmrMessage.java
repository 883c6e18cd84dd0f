/*
 * Carries an ECMR_DATA entry made of a reference and a note, and moves it across an Android
 * Parcel. writeToParcel writes the Element2 part first, then the reference, then the note, and the
 * Parcel constructor reads them back in that same order after the base constructor. accept routes
 * the entry to the visitor's visitEcmr.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

public class EcmrMessage extends Element2 {

    public String reference;

    public String note;

    public EcmrMessage() {
        this(false);
    }

    public EcmrMessage(boolean editable) {
        super(EntryType.ECMR_DATA, editable);
    }

    public EcmrMessage(Parcel in) {
        super(EntryType.ECMR_DATA, in);
        // reference uses plain readString and note uses the nullable helper, matching the call
        // writeToParcel makes for each field.
        this.reference = in.readString();
        this.note = ParcelUtility.readNullableString(in);
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitEcmr(this);
    }

    public String getNote() {
        return note;
    }


    public void setNote(String note) {
        this.note = note;
    }

    @Override public boolean equals(Object obj) {
        return false;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override public int hashCode() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.reference);
        ParcelUtility.writeNullableString(this.note, dest);
    }
}
