/*
 * Returns the outcome of a connect or disconnect call to a client as three strings, parcelled in
 * the order device, response code, message. The Parcel constructor reads them back in that order
 * and CREATOR delegates to it.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a connect or disconnect call: the device name, a response code ("OK") and a message.
 */
public class ConnectionStatus implements Parcelable
{
    private String device;
    private String responseCode;
    private String msg;

    /**
     * The fields stay null until they are set; writeString accepts null, so a status that is only
     * partly filled can still be parcelled.
     */
    public ConnectionStatus() { }

    public ConnectionStatus(Parcel in)
    {
        // Each read must match the position of its write in writeToParcel.
        device = in.readString();
        responseCode = in.readString();
        msg = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(device);
        dest.writeString(responseCode);
        dest.writeString(msg);
    }

    public static final Parcelable.Creator<ConnectionStatus> CREATOR = new Parcelable.Creator<ConnectionStatus>()
    {
        @Override
        public ConnectionStatus createFromParcel(Parcel in)
        {
            return new ConnectionStatus(in);
        }

        @Override
        public ConnectionStatus[] newArray(int size)
        {
            return new ConnectionStatus[size];
        }
    };

    public String getDevice()
    {
        return device;
    }

    public void setDevice(String device)
    {
        this.device = device;
    }

    public void setResponseCode(String responseCode)
    {
        this.responseCode = responseCode;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }
}
