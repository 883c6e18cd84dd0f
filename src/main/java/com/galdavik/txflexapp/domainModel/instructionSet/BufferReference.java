/*
 * Points to an indexed slot of a given buffer type. It writes and reads itself as two ints, but it
 * is not itself Parcelable, so owners call writeToParcel and the Parcel constructor themselves.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.BufferType;

public final class BufferReference
{
    private int index;
    private BufferType type;

    public BufferReference(int index, BufferType type)
    {
        this.index = index;
        this.type = type;
    }

    public BufferReference(Parcel source)
    {
        // Java evaluates arguments from left to right, so the index int is read before the type
        // int, which matches the order in writeToParcel.
        this(source.readInt(), BufferType.valueOf(source.readInt()));
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(index);
        dest.writeInt(type.getValue());
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public BufferType getType()
    {
        return type;
    }

    public void setType(BufferType type)
    {
        this.type = type;
    }
}
