/*
 * Parcelable notice made of a final int code, a final timestamp and optional text that can be
 * changed later. writeToParcel writes the code, the timestamp and then the text through
 * ParcelUtility's nullable-string helper, and the Parcel constructor reads them back in the same
 * order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class Notice implements Parcelable {

    public final int code;
    public String text;
    public final long timestamp;

    public Notice(int code, long timestamp) {
        this.text = null;
        this.code = code;
        this.timestamp = timestamp;
    }

    public Notice(int code, long timestamp, String text) {
        this.code = code;
        this.timestamp = timestamp;
        this.text = text;
    }

    public Notice(Parcel parcel) {
        this.text = null;
        this.code = parcel.readInt();
        this.timestamp = parcel.readLong();
        // Read with the helper that writeToParcel uses for text, so the two calls stay paired.
        this.text = ParcelUtility.readNullableString(parcel);
    }

    public static final Creator<Notice> CREATOR = new Creator<>() {
        public Notice createFromParcel(Parcel parcel) {
            return new Notice(parcel);
        }

        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(code);
        parcel.writeLong(timestamp);
        ParcelUtility.writeNullableString(text, parcel);
    }
}
