/*
 * Holds a warning code and its description as two strings and passes them through an Android
 * Parcel in a fixed order.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteWarning implements Parcelable
{
    private String warningCode;
    private String description;

    public RemoteWarning() { }

    public RemoteWarning(Parcel in)
    {
        readFromParcel(in);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The code is written before the description. readFromParcel reads them in that order, so both
     * methods must change together.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(warningCode);
        dest.writeString(description);
    }

    /**
     * Parcel strings carry no names, so if the order here ever differs from writeToParcel, the two
     * values swap silently. Null strings come back as null.
     */
    public void readFromParcel(Parcel src)
    {
        warningCode = src.readString();
        description = src.readString();
    }

    /**
     * Rebuilds instances, and arrays of them, from a Parcel by routing through the Parcel
     * constructor into readFromParcel.
     */
    public static final Parcelable.Creator<RemoteWarning> CREATOR = new Parcelable.Creator<RemoteWarning>()
    {
        @Override
        public RemoteWarning createFromParcel(Parcel in)
        {
            return new RemoteWarning(in);
        }

        @Override
        public RemoteWarning[] newArray(int size)
        {
            return new RemoteWarning[size];
        }
    };

    public String getWarningCode()
    {
        return warningCode;
    }

    public void setWarningCode(String warningCode)
    {
        this.warningCode = warningCode;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    @Override
    public String toString() {
        return "RemoteWarning{" +
                "warningCode='" + warningCode + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
