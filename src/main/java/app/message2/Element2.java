/*
 * Serves as the base for parcelable form elements: it holds an EntryType tag and an editable flag
 * and declares the visitor hook. writeToParcel writes the shared header, the type code and then
 * the flag. Each subclass calls it first and then appends its own fields, and its Parcel
 * constructor reads them back in the same order, starting after the type code.
 */
package app.message2;

import android.os.Parcel;
import android.os.Parcelable;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

import com.galdavik.txflexapp.utility.ParcelUtility;

import fragment.EntryDataFactory;

public abstract class Element2 implements Parcelable {

    public EntryType type;

    public boolean editable;

    public Element2(EntryType type, boolean editable) {
        this.type = type;
        this.editable = editable;
    }

    /**
     * Reads only the editable flag and takes the type as an argument, so the caller must already
     * have consumed the type code that writeToParcel writes first.
     */
    public Element2(EntryType type, Parcel in) {
        this.type = type;
        this.editable = ParcelUtility.readBoolean(in);
    }

    public EntryType getType() {
        return type;
    }

    public boolean isEditable() {
        return editable;
    }

    public abstract void accept(ElementVisitor elementVisitor);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public abstract boolean equals(Object o);

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The type code goes first so that a reader can choose the subclass before any subclass
        // field is read.
        parcel.writeInt(type.getCode());
        ParcelUtility.writeBoolean(editable, parcel);
    }

    public static final Parcelable.Creator<Element2> CREATOR = new Parcelable.Creator<Element2>() {

        @Override
        public Element2 createFromParcel(Parcel parcel) {
            // Hands the whole stream to EntryDataFactory, which must consume the type code and
            // call the matching subclass Parcel constructor so that reading resumes at the
            // editable flag.
            return EntryDataFactory.createFromParcel(parcel);
        }

        @Override
        public Element2[] newArray(int size) {
            return new Element2[size];
        }
    };
}
