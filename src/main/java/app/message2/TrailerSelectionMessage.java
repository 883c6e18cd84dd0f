/*
 * Records a TRAILER_SELECTION entry: a trailer id and whether that trailer is selected. After the
 * Element2 part, the id is parcelled with plain writeString and the flag through the boolean
 * helper, matching the reads in the Parcel constructor. equals and hashCode depend only on
 * trailerId, so the same trailer counts as equal whether it is selected or not.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

public final class TrailerSelectionMessage extends Element2 {

    public String trailerId;

    public boolean selected;

    /**
     * Instantiates a new Trailer selection message.
     *
     */

    public TrailerSelectionMessage(boolean editable) {
        super(EntryType.TRAILER_SELECTION, editable);
    }

    /**
     * Takes editable from the caller rather than fixing it to false.
     */
    public TrailerSelectionMessage(String trailerId, boolean selected, boolean editable) {
        super(EntryType.TRAILER_SELECTION, editable);
        this.trailerId = trailerId;
        this.selected = selected;
    }

    public TrailerSelectionMessage(Parcel in) {
        super(EntryType.TRAILER_SELECTION, in);
        // Reads the trailerId and the selected flag, the fields writeToParcel writes after the
        // Element2 part.
        this.trailerId = in.readString();
        this.selected = ParcelUtility.readBoolean(in);
    }


    @Override public void accept(ElementVisitor visitor) {
        visitor.visitTrailerSelection(this);
    }

    public String getTrailerId() {
        return trailerId;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }

    @Override public boolean equals(Object obj) {
        return obj instanceof TrailerSelectionMessage &&
                ((trailerId != null)? trailerId.equals(((TrailerSelectionMessage)obj).trailerId) :
                ((TrailerSelectionMessage) obj).trailerId == null);
    }

    @Override public int hashCode() {
        int result = 0;
        // Since result starts at 0, this is simply the id's String hash, or 0 for a null id, which
        // agrees with equals looking only at trailerId.
        result = 31 * result + ((this.trailerId != null)? this.trailerId.hashCode() : 0);
        return result;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(trailerId);
        ParcelUtility.writeBoolean(selected,dest);
    }
}
