/*
 * Records which trailer was picked for an entry, together with a flag named isOnOtherSelection.
 * Both are written to a parcel after the base fields and read back in the same order, and a
 * visitor reaches this class through its own visit overload.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

/* Input entry to select trailer */
public final class TrailerSelection extends EntryData {
    private String selectedTrailer;
    private boolean isOnOtherSelection;

    public TrailerSelection(boolean isMandatory) {
        super(EntryDataType.TRAILER_SELECTION, isMandatory);
    }

    public TrailerSelection(String selectedTrailer, boolean isOnOtherSelection, boolean isMandatory) {
        super(EntryDataType.TRAILER_SELECTION, isMandatory);
        this.selectedTrailer = selectedTrailer;
        this.isOnOtherSelection = isOnOtherSelection;
    }

    /**
     * The read order must match writeToParcel: base fields, then the trailer string, then the
     * flag.
     */
    public TrailerSelection(Parcel in){
        super(EntryDataType.TRAILER_SELECTION, in);
        selectedTrailer = in.readString();
        isOnOtherSelection = ParcelUtility.readBooleanFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(selectedTrailer);
        ParcelUtility.writeBooleanToParcel(isOnOtherSelection, dest);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Only selectedTrailer takes part in equality and hashCode, so two selections with the same
     * trailer but different flags are equal. A null trailer matches only another null trailer.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof TrailerSelection){
            TrailerSelection trailerSelection = (TrailerSelection) o;
            if (selectedTrailer != null){
                return selectedTrailer.equals(trailerSelection.selectedTrailer);
            }

            return trailerSelection.selectedTrailer == null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return selectedTrailer != null? selectedTrailer.hashCode() : 0;
    }

    /**
     * Returns the raw field, so this is null when no trailer was set, unlike StringData.getData.
     */
    public String getSelectedTrailer() {
        return selectedTrailer;
    }

    public void setSelectedTrailer(String selectedTrailer) {
        this.selectedTrailer = selectedTrailer;
    }

    public boolean isOnOtherSelection() {
        return isOnOtherSelection;
    }

    public void setOnOtherSelection(boolean isOnOtherSelection) {
        this.isOnOtherSelection = isOnOtherSelection;
    }
}
