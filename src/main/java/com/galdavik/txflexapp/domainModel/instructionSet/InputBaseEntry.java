/*
 * Abstract base for entries that take input. It adds auto-select and can-be-empty flags,
 * show-on-planning flags, a storage buffer, a display buffer and a planning level on top of
 * BaseEntry. Its writeToParcel and Parcel constructor each handle the base fields first and then
 * these, in the same order. A subclass must keep that layout by calling super on both sides before
 * handling its own fields.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.PlanningLevelType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.ShowOnPlanning;
import com.galdavik.txflexapp.utility.ParcelUtility;

public abstract class InputBaseEntry extends BaseEntry implements ShowOnPlanning
{

    /**
     * Defaults to false. canBeEmpty and the show flags also start false.
     */
    private boolean autoSelect = false;
    private boolean canBeEmpty;
    private boolean showOnTrip;
    private boolean showOnPlace;
    private boolean showOnJob;
    private boolean showOnProduct;
    /**
     * Both buffer references start null until set.
     */
    private BufferReference storage;
    private BufferReference displayFromStorage;
    /**
     * The default is UNDEFINED rather than null, so writeToParcel can call getValue on an entry
     * that never had a level set.
     */
    private PlanningLevelType planningLevel = PlanningLevelType.UNDEFINED;

    protected InputBaseEntry(InstructionType instructionType, long id)
    {
        super(instructionType, id);
    }

    /**
     * super consumes the base fields, so the reads here start right after them and follow the
     * order of writeToParcel.
     */
    protected InputBaseEntry(InstructionType instructionType, Parcel source)
    {
        super(instructionType, source);
        autoSelect = ParcelUtility.readBooleanFromParcel(source);
        canBeEmpty = ParcelUtility.readBooleanFromParcel(source);
        ParcelableHelper.readShowOnPlanningFromParcel(this, source);
        storage = ParcelableHelper.readBufferReferenceFromParcel(source);
        displayFromStorage = ParcelableHelper.readBufferReferenceFromParcel(source);
        planningLevel = PlanningLevelType.valueOf(source.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writing the base fields first matches the Parcel constructor, which reads them through
        // super before its own.
        super.writeToParcel(dest, flags);
        ParcelUtility.writeBooleanToParcel(autoSelect, dest);
        ParcelUtility.writeBooleanToParcel(canBeEmpty, dest);
        ParcelableHelper.writeShowOnPlanningToParcel(this, dest);
        ParcelableHelper.writeBufferReferenceToParcel(storage, dest, flags);
        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorage, dest, flags);
        // Throws a NullPointerException if setPlanningLevel was given null.
        dest.writeInt(planningLevel.getValue());
    }

    public boolean isAutoSelect()
    {
        return autoSelect;
    }

    public void setAutoSelect(boolean autoSelect)
    {
        this.autoSelect = autoSelect;
    }

    public boolean isCanBeEmpty()
    {
        return canBeEmpty;
    }

    public void setCanBeEmpty(boolean canBeEmpty)
    {
        this.canBeEmpty = canBeEmpty;
    }

    @Override
    public boolean isShowOnTrip()
    {
        return showOnTrip;
    }

    @Override
    public void setShowOnTrip(boolean showOnTrip)
    {
        this.showOnTrip = showOnTrip;
    }

    @Override
    public boolean isShowOnPlace()
    {
        return showOnPlace;
    }

    @Override
    public void setShowOnPlace(boolean showOnPlace)
    {
        this.showOnPlace = showOnPlace;
    }

    @Override
    public boolean isShowOnJob()
    {
        return showOnJob;
    }

    @Override
    public void setShowOnJob(boolean showOnJob)
    {
        this.showOnJob = showOnJob;
    }

    @Override
    public boolean isShowOnProduct()
    {
        return showOnProduct;
    }

    @Override
    public void setShowOnProduct(boolean showOnProduct)
    {
        this.showOnProduct = showOnProduct;
    }

    public BufferReference getStorage()
    {
        return storage;
    }

    public void setStorage(BufferReference storage)
    {
        this.storage = storage;
    }

    public BufferReference getDisplayFromStorage()
    {
        return displayFromStorage;
    }

    public void setDisplayFromStorage(BufferReference displayFromStorage)
    {
        this.displayFromStorage = displayFromStorage;
    }

    public PlanningLevelType getPlanningLevel()
    {
        return planningLevel;
    }

    public void setPlanningLevel(PlanningLevelType planningLevel)
    {
        this.planningLevel = planningLevel;
    }
}
