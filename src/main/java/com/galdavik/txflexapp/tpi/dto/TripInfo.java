/*
 * Holds a trip identifier on top of the fields it inherits from VehicleInfoBase and passes both
 * across processes as a Parcelable. writeToParcel writes the inherited fields first and tripId
 * last, and readFromParcel reads them back in that same order, so the two methods must change
 * together.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class TripInfo extends VehicleInfoBase implements Parcelable {

    private String tripId;

    public TripInfo(String tripId) {
        this.tripId = tripId;
    }

    /**
     * Used by CREATOR; it reads through readFromParcel, so the read order is kept in one place.
     */
    public TripInfo(Parcel src) {
        readFromParcel(src);
    }

    public static final Creator<TripInfo> CREATOR = new Creator<TripInfo>() {

        @Override
        public TripInfo createFromParcel(Parcel source) {
            return new TripInfo(source);
        }

        @Override
        public TripInfo[] newArray(int size) {
            return new TripInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTripId() {
        return tripId;
    }

    @Override
    public void readFromParcel(Parcel src) {
        super.readFromParcel(src);
        tripId = src.readString();
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(tripId);
    }

}
