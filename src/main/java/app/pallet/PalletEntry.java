/*
 * Holds one pallet row (code, scan status, count, label, description, and the selected and hidden
 * flags) and carries it across Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order: code, status, count, label, description, selected,
 * hidden.
 */
package app.pallet;

import android.os.Parcel;
import android.os.Parcelable;

import app.codes.ScanState;

public class PalletEntry implements Parcelable {

    public static final Creator<PalletEntry> CREATOR = new Creator<PalletEntry>() {
        @Override
        public PalletEntry createFromParcel(Parcel in) {
            return new PalletEntry(in);
        }

        @Override
        public PalletEntry[] newArray(int size) {
            return new PalletEntry[size];
        }
    };
    public int count;
    public boolean selected;
    public String label;
    public String code;
    public String description;
    public boolean hidden;
    public ScanState status;

    public PalletEntry(String palletCode, ScanState statusCode, String palletLabel, String palletDescription) {
        this(palletCode, statusCode, 0, palletLabel, palletDescription );
    }

    /**
     * hidden is set explicitly to false here, while selected keeps the field default of false; the
     * four-argument constructor starts the count at 0.
     */
    public PalletEntry(String palletCode, ScanState statusCode, int count, String palletLabel, String palletDescription) {
        this.code = palletCode;
        this.status = statusCode;
        this.count = count;
        this.label = palletLabel;
        this.description = palletDescription;
        this.hidden = false;

    }

    public PalletEntry(Parcel in) {
        code = in.readString();
        // The status int read here is used as an index into ScanState.values(), so it must fall
        // within that array's range.
        status = ScanState.values()[in.readInt()];;
        count = in.readInt();
        label =  in.readString();
        description = in.readString();
        // Booleans travel as ints, and any non-zero value reads back as true.
        int tmpSelect = in.readInt();
        if(tmpSelect == 0 ) selected=false;
        else selected=true;
        tmpSelect = in.readInt();
        if(tmpSelect == 0 ) hidden=false;
        else hidden=true;
    }



    public String getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    public int getCount() {
        return this.count;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ScanState getStatus() {
        return status;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(code);
        parcel.writeInt(status.getCode());
        parcel.writeInt(count);
        parcel.writeString(label);
        parcel.writeString(description);
        // Flags are written as 1 or 0 to match the int reads in the Parcel constructor.
        int tmpVal = selected ? 1 : 0;
        parcel.writeInt(tmpVal);
        tmpVal = hidden ? 1 : 0;
        parcel.writeInt(tmpVal);
    }
}
