/*
 * Parcels an address book contact as a long id followed by a name string. The Parcel constructor
 * reads them back in that order and CREATOR delegates to it. Nothing changes an instance once it
 * is built, since the class has no setters.
 */
package com.galdavik.txflexapp.tpi.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text message contact of the address book: its contact id and name.
 */
public class Addressee implements Parcelable
{
    private long id;
    private String name;

    public Addressee(long id, String name)
    {
        this.id = id;
        this.name = name;
    }

    public Addressee(Parcel in)
    {
        // Must read in the same order that writeToParcel writes: first the id, then the name.
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeString(name);
    }

    public static final Parcelable.Creator<Addressee> CREATOR = new Parcelable.Creator<Addressee>()
    {
        @Override
        public Addressee createFromParcel(Parcel in)
        {
            return new Addressee(in);
        }

        @Override
        public Addressee[] newArray(int size)
        {
            return new Addressee[size];
        }
    };

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    @Override
    public String toString() {
        return "Addressee{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
