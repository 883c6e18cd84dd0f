/*
 * Entry data of kind JUMP_DATA carrying one flag on top of the base EntryData state; the base
 * class parcels its own fields before the flag is appended, and visitors reach it through accept.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class JumpData extends EntryData
{
    private boolean jumpPath;

    public JumpData()
    {
        super(EntryDataType.JUMP_DATA, true);
    }

    public JumpData(boolean jumpPath)
    {
        super(EntryDataType.JUMP_DATA, true);
        this.jumpPath = jumpPath;
    }

    public JumpData(Parcel in)
    {
        super(EntryDataType.JUMP_DATA, in);
        this.jumpPath = ParcelUtility.readBooleanFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        ParcelUtility.writeBooleanToParcel(this.jumpPath, dest);
    }

    @Override
    public void accept(EntryDataVisitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public boolean equals(Object o)
    {
        boolean result = false;

        if (o instanceof JumpData)
        {
            // Base-class fields are not compared, so any two instances with the same flag are
            // equal; a null argument fails instanceof and yields false.
            result = (((JumpData)o).isJumpPath() == this.jumpPath);
        }

        return result;
    }

    @Override
    public int hashCode()
    {
        // These are the constants Boolean.hashCode uses, so the hash depends only on the flag and
        // stays consistent with equals.
        return this.jumpPath ? 1231 : 1237;
    }

    public boolean isJumpPath()
    {
        return jumpPath;
    }

    public void setJumpPath(boolean jumpPath)
    {
        this.jumpPath = jumpPath;
    }
}
