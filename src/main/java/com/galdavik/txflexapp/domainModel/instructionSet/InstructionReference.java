/*
 * Points to an instruction by type, id and index. It has no setters, so its values are fixed once
 * built, and it writes and reads itself as an int, a long and an int through a Parcel.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;

public final class InstructionReference
{
    private long id;
    private InstructionType instructionType;
    private int index;

    public InstructionReference(InstructionType instructionType, long id, int index)
    {
        this.instructionType = instructionType;
        this.id = id;
        this.index = index;
    }

    public InstructionReference(Parcel source)
    {
        // Arguments are evaluated from left to right, so the type int, the id long and the index
        // int are read in the order writeToParcel wrote them.
        this(InstructionType.valueOf(source.readInt()), source.readLong(), source.readInt());
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(instructionType.getValue());
        dest.writeLong(id);
        dest.writeInt(index);
    }

    public long getId()
    {
        return id;
    }

    public InstructionType getInstructionType()
    {
        return instructionType;
    }

    public int getIndex()
    {
        return index;
    }
}
