/*
 * Records an NFC_SCAN_INFO entry of a tag id and a boxed sequence number. After the Element2 part,
 * the tag id goes through the nullable string helper and the sequence number goes as a plain int.
 * The Parcel constructor reads them in that order and auto-boxes the int back into an Integer.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

public class NfcScanMessage extends Element2 {

    public Integer sequenceNumber;

    public String tagId;

    public NfcScanMessage(boolean editable) {
        super(EntryType.NFC_SCAN_INFO, editable);
    }


    public NfcScanMessage(String tagId, Integer sequenceNumber) {
        this(false);
        this.tagId = tagId;
        this.sequenceNumber = sequenceNumber;
    }

    public NfcScanMessage(Parcel in) {
        super(EntryType.NFC_SCAN_INFO, in);
        this.tagId = ParcelUtility.readNullableString(in);
        // Because writeToParcel turns a null sequence number into 0, a null value comes back as 0
        // after a round trip.
        this.sequenceNumber = in.readInt();
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitNfcScan(this);
    }



    public Integer getSequenceNumber() {
        return sequenceNumber;
    }


    public String getTagId() {
        return tagId;
    }

    @Override public boolean equals(Object obj) {
        return false;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    @Override public int hashCode() {
        return 0;
    }


    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeNullableString(tagId, dest);
        // A null sequenceNumber is written as 0.
        dest.writeInt(sequenceNumber != null ? sequenceNumber : 0);
    }

}
