/*
 * Abstract base for instruction entries. It holds an id, a text id, the instruction type and three
 * alternative text ids, and lets visitors dispatch on the concrete subclass through accept. As a
 * Parcelable it writes the type value first and then five longs. CREATOR hands the parcel to
 * EntryFactory. The parcel constructor reads only the five longs and takes the type as an
 * argument, so the type value must already have been read before it runs.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.BaseEntryVisitor;
import com.galdavik.txflexapp.factories.EntryFactory;

public abstract class BaseEntry implements Parcelable
{
    public static final Parcelable.Creator<BaseEntry> CREATOR = new Parcelable.Creator<BaseEntry>()
    {
        @Override
        public BaseEntry createFromParcel(Parcel source)
        {
            return EntryFactory.createEntry(source);
        }

        @Override
        public BaseEntry[] newArray(int size)
        {
            // Math.max turns a negative size into 0. For example, -1 gives an empty array instead
            // of a NegativeArraySizeException.
            return new BaseEntry[Math.max(size, 0)];
        }
    };

    private long id;
    private long textId;
    private InstructionType instructionType;

    private long alternativeTextIdPlace;
    private long alternativeTextIdJob;
    private long alternativeTextIdProduct;

    /**
     * textId and the three alternative text ids stay 0 until their setters are called.
     */
    protected BaseEntry(InstructionType instructionType, long id)
    {
        this.instructionType = instructionType;
        this.id = id;
    }

    /**
     * Reads the longs in the same order writeToParcel writes them after the type value.
     */
    protected BaseEntry(InstructionType instructionType, Parcel source)
    {
        this.instructionType = instructionType;
        this.id = source.readLong();
        this.textId = source.readLong();
        alternativeTextIdPlace = source.readLong();
        alternativeTextIdJob = source.readLong();
        alternativeTextIdProduct = source.readLong();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Subclasses that extend this call super first, so these base fields always come before
        // their own in the parcel.
        dest.writeInt(instructionType.getValue());
        dest.writeLong(id);
        dest.writeLong(textId);
        dest.writeLong(alternativeTextIdPlace);
        dest.writeLong(alternativeTextIdJob);
        dest.writeLong(alternativeTextIdProduct);
    }

    public long getId()
    {
        return id;
    }

    public long getTextId()
    {
        return textId;
    }

    public void setTextId(long textId)
    {
        this.textId = textId;
    }

    public InstructionType getInstructionType()
    {
        return instructionType;
    }

    /**
     * Each concrete entry implements this to call the matching visitor method for its own type.
     */
    public abstract void accept(BaseEntryVisitor visitor);

    public long getAlternativeTextIdPlace()
    {
        return alternativeTextIdPlace;
    }

    public void setAlternativeTextIdPlace(long alternativeTextIdPlace)
    {
        this.alternativeTextIdPlace = alternativeTextIdPlace;
    }

    public long getAlternativeTextIdJob()
    {
        return alternativeTextIdJob;
    }

    public void setAlternativeTextIdJob(long alternativeTextIdJob)
    {
        this.alternativeTextIdJob = alternativeTextIdJob;
    }

    public long getAlternativeTextIdProduct()
    {
        return alternativeTextIdProduct;
    }

    public void setAlternativeTextIdProduct(long alternativeTextIdProduct)
    {
        this.alternativeTextIdProduct = alternativeTextIdProduct;
    }
}
