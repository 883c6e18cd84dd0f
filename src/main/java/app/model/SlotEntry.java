/*
 * Pairs a comparison operator with a StatusPair and writes both to a parcel.
 */
package app.model;

import android.os.Parcel;

import app.parcel.ParcelSerializer;
import app.protocol.ComparisonOperator;

public final class SlotEntry {
    public ComparisonOperator kind;
    public StatusPair entry;

    public SlotEntry(ComparisonOperator kind, StatusPair entry) {
        this.kind = kind;
        this.entry = entry;
    }

    public SlotEntry(Parcel in) {
        // The read order matches writeParcel: the operator's int value first, then the entry
        // through ParcelSerializer. Changing one side requires changing the other.
        kind = ComparisonOperator.fromValue(in.readInt());
        entry = ParcelSerializer.readFirstRef(in);
    }

    public StatusPair getEntry() {
        return entry;
    }

    public ComparisonOperator getKind() {
        return kind;
    }

    public void writeParcel(Parcel out, int flags) {
        out.writeInt(kind.getValue());

        ParcelSerializer.writeFirstIfPresent(entry, out, flags);
    }
}
