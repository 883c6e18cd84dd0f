/*
 * Carries an error code and description between processes as two strings. They are parcelled code
 * first, then description, and the Parcel constructor called by CREATOR reads them back in that
 * order.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An error made of a code (for example "ERROR_TOO_MANY_REQUESTS") and a description. Both strings
 * may be null.
 */
public class RemoteError implements Parcelable
{
    private String code;
    private String description;

    /**
     * Both fields start null; a sender fills them with the setters.
     */
    public RemoteError() { }

    public RemoteError(Parcel in)
    {
        code = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(code);
        dest.writeString(description);
    }

    public static final Parcelable.Creator<RemoteError> CREATOR = new Parcelable.Creator<RemoteError>()
    {
        @Override
        public RemoteError createFromParcel(Parcel in)
        {
            return new RemoteError(in);
        }

        @Override
        public RemoteError[] newArray(int size)
        {
            return new RemoteError[size];
        }
    };

    /**
     * The code has a setter but no getter in this class, yet it is still parcelled and shown in
     * toString.
     */
    public void setCode(String code)
    {
        this.code = code;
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
        return "RemoteError{" +
                "code='" + code + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
