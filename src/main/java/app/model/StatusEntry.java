/*
 * Parcelable triple of a planning field, a StatusPair and a comparison operator. Enum values
 * travel as their int values and are mapped back with fromValue when read, while the pair goes
 * through ParcelSerializer.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelSerializer;
import app.protocol.ComparisonOperator;
import app.protocol.PlanningField;

public final class StatusEntry implements Parcelable {
    public PlanningField type;
    public ComparisonOperator kind;
    public StatusPair entry;

    public StatusEntry(PlanningField type, StatusPair entry, ComparisonOperator kind) {
        this.type = type;
        this.entry = entry;
        this.kind = kind;
    }

    public StatusEntry(Parcel in) {
        // Reads type, entry and then operator, the exact order writeToParcel writes them;
        // reordering either side breaks the other.
        type = PlanningField.fromValue(in.readInt());
        entry = ParcelSerializer.readFirstRef(in);
        kind = ComparisonOperator.fromValue(in.readInt());
    }

    public PlanningField getType() {
        return type;
    }

    public ComparisonOperator getKind() {
        return kind;
    }

    public StatusPair getEntry() {
        return entry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(type.getValue());

        ParcelSerializer.writeFirstIfPresent(entry, out, flags);

        out.writeInt(kind.getValue());
    }

    /**
     * Lets the platform rebuild entries, and arrays of entries, from parcels through the Parcel
     * constructor.
     */
    public static final Creator<StatusEntry> CREATOR = new Creator<StatusEntry>() {
        @Override
        public StatusEntry createFromParcel(Parcel in) {
            return new StatusEntry(in);
        }

        @Override
        public StatusEntry[] newArray(int size) {
            return new StatusEntry[size];
        }
    };
}
