/*
 * Adds a place id to the VehicleInfoBase fields and carries both through a Parcel, with the base
 * data first.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceInfo extends VehicleInfoBase implements Parcelable
{
    private String placeId;

    public PlaceInfo(String placeId) {
        this.placeId = placeId;
    }

    public PlaceInfo(Parcel in)
    {
        // The class is final, so this call runs the override below, which first lets the base
        // class read its part.
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeString(placeId);
    }

    @Override
    public void readFromParcel(Parcel src)
    {
        // The base part must be read before placeId because writeToParcel writes it first.
        // Reversing either method misaligns every field after it.
        super.readFromParcel(src);
        placeId = src.readString();
    }

    public static final Parcelable.Creator<PlaceInfo> CREATOR = new Parcelable.Creator<PlaceInfo>()
    {
        @Override
        public PlaceInfo createFromParcel(Parcel in)
        {
            return new PlaceInfo(in);
        }

        @Override
        public PlaceInfo[] newArray(int size)
        {
            return new PlaceInfo[size];
        }
    };

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
