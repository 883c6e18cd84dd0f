/*
 * Parcelable option linked to a ChoiceField alert. It carries a count, a period, a timestamp, a
 * record reference, a state pair, and visibility and style flags. The Parcel constructor reads in
 * writeToParcel's order: timestamp, count, period, autoClose, visible, style flags, marked,
 * record, then state. alert and expired are not parcelled, so after a round trip alert is null and
 * expired is false. getLabel builds a short code from the marked and visible flags.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.visitor.StyleFlags;
import app.parcel.ParcelSerializer;
import app.questionpath.message.ChoiceField;

import com.galdavik.txflexapp.utility.ParcelUtility;

public final class PopupOption implements Parcelable, StyleFlags {

    /**
     * Not written to the parcel, so it is null on an option read back from one.
     */
    public ChoiceField alert;
    public Reference2 record;
    public StatusPair state;
    public long timestamp;
    public int count;
    public long period;
    public boolean autoClose;
    /**
     * Defaults to true for options built in code. The Parcel constructor overwrites it with the
     * written value.
     */
    public boolean visible = true;
    public boolean hidden;         // StyleFlags
    /**
     * Parcelled on its own, right after the style flags, and the only input besides visible to
     * getLabel.
     */
    public boolean marked;
    public boolean locked;         // StyleFlags
    public boolean flagged;        // StyleFlags
    public boolean pinned;         // StyleFlags
    /**
     * Not parcelled, so it resets to false after a round trip.
     */
    public boolean expired;

    /**
     * Builds an option with no alert.
     */
    public PopupOption(int count, boolean autoClose) {
        this(null, count, autoClose);
    }

    /**
     * Leaves autoClose off.
     */
    public PopupOption(ChoiceField alert, int count) {
        this(alert, count, false);
    }

    public PopupOption(ChoiceField alert, int count, boolean autoClose) {
        this.alert = alert;
        this.count = count;
        this.autoClose = autoClose;
    }

    public PopupOption(Parcel parcel) {
        timestamp = parcel.readLong();
        count = parcel.readInt();
        period = parcel.readLong();
        autoClose = ParcelUtility.readBoolean(parcel);
        visible = ParcelUtility.readBoolean(parcel);
        // The flags must be read between visible and marked to match writeToParcel.
        ParcelSerializer.readFlagsInto(this, parcel);
        marked = ParcelUtility.readBoolean(parcel);
        // record uses the second-reference reader and state uses the first. These pair with
        // writeSecondIfPresent and writeFirstIfPresent, in that order.
        record = ParcelSerializer.readSecondRef(parcel);
        state = ParcelSerializer.readFirstRef(parcel);
    }

    public static final Creator<PopupOption> CREATOR = new Creator<>() {
        @Override
        public PopupOption createFromParcel(Parcel parcel) {
            return new PopupOption(parcel);
        }

        @Override
        public PopupOption[] newArray(int size) {
            return new PopupOption[size];
        }
    };

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public StatusPair getState() {
        return state;
    }

    /**
     * Appends "M" when marked and then "H" when visible. Marked and visible gives "MH", only
     * visible gives "H", and neither gives an empty string.
     */
    public String getLabel() {
        String visibility = "";
        if (marked) {
            visibility += "M";
        }
        if (visible) {
            visibility += "H";
        }
        return visibility;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getCount() {
        return count;
    }

    public Reference2 getRecord() {
        return record;
    }

    public ChoiceField getAlert() {
        return alert;
    }

    public long getPeriod() {
        return period;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * The StyleFlags accessors store italic in pinned, underline in flagged and strike in locked.
     */
    public boolean isItalic() {
        return pinned;
    }

    public void setItalic(boolean italic) {
        this.pinned = italic;
    }

    public void setUnderline(boolean underline) {
        this.flagged = underline;
    }

    public boolean isUnderline() {
        return flagged;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setState(StatusPair state) {
        this.state = state;
    }

    public boolean isStrike() {
        return locked;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public void setStrike(boolean strike) {
        this.locked = strike;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setRecord(Reference2 record) {
        this.record = record;
    }

    public void setAlert(ChoiceField alert) {
        this.alert = alert;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Any new parcelled field must be added at the same position in the Parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(timestamp);
        parcel.writeInt(count);
        parcel.writeLong(period);
        ParcelUtility.writeBoolean(autoClose, parcel);
        ParcelUtility.writeBoolean(visible, parcel);
        ParcelSerializer.writeFlags(this, parcel);
        ParcelUtility.writeBoolean(marked, parcel);
        ParcelSerializer.writeSecondIfPresent(record, parcel, flags);
        ParcelSerializer.writeFirstIfPresent(state, parcel, flags);
    }
}
