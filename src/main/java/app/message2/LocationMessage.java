/*
 * Wraps a PlanningEntry and a reference string as an STC entry. Entries made from a
 * PlanningItemBase or a PlanningEntry are non-editable. Over a Parcel the location travels as a
 * not-null marker followed, when present, by its item id and the int value of its PlanningLevel.
 * The Parcel constructor builds a new PlanningEntry from those two values.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import app.pallet.PlanningEntry;
import app.pallet.PlanningItemBase;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

/**
 * The type Location message.
 */
public class LocationMessage extends Element2 {

    public PlanningEntry location;

    public String reference;

    /**
     * Instantiates a new Location message.
     *
     * @param item the planning item
     * @param reference the reference
     */
    public LocationMessage(PlanningItemBase item, String reference) {
        // Delegates through a new PlanningEntry built from the item, so both value constructors
        // end in this(false).
        this(new PlanningEntry(item), reference);

    }
    /**
     * Instantiates a new Location message.
     *
     */
    public LocationMessage(PlanningEntry entry, String reference) {
        this(false);
        location = entry;
        this.reference = reference;
    }

    public LocationMessage(boolean editable) {
        super(EntryType.STC, editable);
    }

    public LocationMessage(Parcel in) {
        super(EntryType.STC, in);
        // The marker written by writeIsNotNull decides whether an id and a type follow. When it is
        // false, location stays null and the next value read is the reference.
        boolean notNull = ParcelUtility.readBoolean(in);
        if ( notNull ) {
            long id = in.readLong();
            int type = in.readInt();
            // Only the item id and the level are carried across, so the rebuilt PlanningEntry
            // holds just those two values from the sending side.
            location = new PlanningEntry(id, PlanningLevel.fromValue(type));
        }
        this.reference = ParcelUtility.readNullableString(in);
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitLocation(this);
    }

    /**
     * Gets reference.
     *
     * @return the reference
     */
    public String getReference() {
        return reference;
    }

    /**
     * Gets planning entry.
     *
     * @return the planning entry
     */
    public PlanningEntry getLocation() {
        return location;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setLocation(PlanningEntry location) {
        this.location = location;
    }

    @Override public boolean equals(Object obj) {
        return false;
    }

    @Override public int hashCode() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        boolean notNull = ParcelUtility.writeIsNotNull(location, dest);
        if ( notNull ) {
            dest.writeLong(location.getItemId());
            dest.writeInt(location.getItemType().getValue());
        }
        ParcelUtility.writeNullableString(this.reference, dest);
    }
}
