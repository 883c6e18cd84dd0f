/*
 * Moves a Bluetooth connection state between processes as two strings and a long. The Parcel
 * constructor reads the fields in the order that writeToParcel writes them, and CREATOR rebuilds
 * instances through it. To fill an instance before sending, use the no-argument constructor and
 * then the setters.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bluetooth connection state reported to TPI clients: the device code, the connection state name
 * and the time of the last state change.
 */
public class BTConnectionState implements Parcelable
{
    private String BTcode;
    private String BTstatus;
    private long BTtime;

    /**
     * Every field stays null or zero until the setters are called, so a parcel written from such
     * an instance carries null strings and a zero time.
     */
    public BTConnectionState() { }

    public BTConnectionState(Parcel in)
    {
        // The read order of code, status and time mirrors writeToParcel; changing one side alone
        // scrambles the values on the receiving end.
        BTcode = in.readString();
        BTstatus = in.readString();
        BTtime = in.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(BTcode);
        dest.writeString(BTstatus);
        dest.writeLong(BTtime);
    }

    public static final Parcelable.Creator<BTConnectionState> CREATOR = new Parcelable.Creator<BTConnectionState>()
    {
        @Override
        public BTConnectionState createFromParcel(Parcel in)
        {
            return new BTConnectionState(in);
        }

        @Override
        public BTConnectionState[] newArray(int size)
        {
            return new BTConnectionState[size];
        }
    };

    public String getBTcode()
    {
        return BTcode;
    }

    public void setBTcode(String BTcode)
    {
        this.BTcode = BTcode;
    }

    public String getBTstatus()
    {
        return BTstatus;
    }

    public void setBTstatus(String BTstatus)
    {
        this.BTstatus = BTstatus;
    }

    public long getBTtime()
    {
        return BTtime;
    }

    public void setBTtime(long BTtime)
    {
        this.BTtime = BTtime;
    }
}
