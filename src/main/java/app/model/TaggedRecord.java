/*
 * Parcelable record that ties an id to a key-value entry and a Reference2. It is written as the id
 * followed by both objects through ParcelSerializer.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelSerializer;

public final class TaggedRecord implements Parcelable {
    public Reference2 record;
    public KeyValueEntry value;
    public long id;

    public TaggedRecord(long id, KeyValueEntry value, Reference2 record) {
        this.id = id;
        this.value = value;
        this.record = record;
    }

    public TaggedRecord(Parcel in) {
        id = in.readLong();
        // The value is read before the record, matching writeToParcel, which writes the id, then
        // the value, then the record.
        value = ParcelSerializer.readThirdRef(in);
        record = ParcelSerializer.readSecondRef(in);
    }

    public KeyValueEntry getValue() {
        return value;
    }

    public Reference2 getRecord() {
        return record;
    }

    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);

        ParcelSerializer.writeThirdIfPresent(value, out);

        // Only the record write receives the parcel flags; the value write takes just the parcel.
        ParcelSerializer.writeSecondIfPresent(record, out, flags);
    }

    public static final Creator<TaggedRecord> CREATOR = new Creator<TaggedRecord>() {
        @Override
        public TaggedRecord createFromParcel(Parcel in) {
            return new TaggedRecord(in);
        }

        @Override
        public TaggedRecord[] newArray(int size) {
            return new TaggedRecord[size];
        }
    };
}
