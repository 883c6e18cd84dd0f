/*
 * One option of a Choice entry. It holds its index, text id, display flags, show-on-planning
 * flags, an optional instruction reference and a buffer reference to display from. Parceling
 * writes and reads the fields in one fixed order, partly through ParcelableHelper and
 * ParcelUtility. Any field added to one side must go in the same position on the other.
 * getFormatInfo condenses two of the flags into a short code string.
 */
package com.galdavik.txflexapp.domainModel.instructionSet;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.ShowOnPlanning;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class ChoiceDetail implements Parcelable, ShowOnPlanning {
    public static final String TAG = ChoiceDetail.class.getSimpleName();

    public static final Creator<ChoiceDetail> CREATOR = new Creator<ChoiceDetail>()
    {
        @Override
        public ChoiceDetail createFromParcel(Parcel source)
        {
            return new ChoiceDetail(source);
        }

        @Override
        public ChoiceDetail[] newArray(int size)
        {
            return new ChoiceDetail[size];
        }
    };

    private long id;
    /**
     * The parent Choice is not written to the parcel, so a detail rebuilt from a Parcel has a null
     * parent until setParent is called.
     */
    private Choice parent;
    private int index;
    private long textId;
    private boolean exitRecursiveLoop;
    private boolean showOnTrip;
    private boolean showOnPlace;
    private boolean showOnJob;
    private boolean showOnProduct;
    private boolean allowMultiple;
    private InstructionReference instructionReference;
    /**
     * The only flag that defaults to true. The others start false.
     */
    private boolean showOnScreen = true;
    private boolean showIfBufferEmpty;
    private BufferReference displayFromStorageString;


    public boolean isShowIfBufferEmpty() {
        return showIfBufferEmpty;
    }

    public void setShowIfBufferEmpty(boolean showIfBufferEmpty) {
        this.showIfBufferEmpty = showIfBufferEmpty;
    }

    public BufferReference getDisplayFromStorageString() {
        return displayFromStorageString;
    }

    public void setDisplayFromStorageString(BufferReference displayFromStorageString) {
        this.displayFromStorageString = displayFromStorageString;
    }

    public ChoiceDetail(Choice parent, int index)
    {
        this(parent, index, false);
    }

    /**
     * Builds a detail with no parent.
     */
    public ChoiceDetail(int index, boolean exitRecursiveLoop) {
        this(null, index, exitRecursiveLoop);
    }

    /**
     * id and textId stay 0 until their setters are called.
     */
    public ChoiceDetail(Choice parent, int index, boolean exitRecursiveLoop)
    {
        this.parent = parent;
        this.index = index;
        this.exitRecursiveLoop = exitRecursiveLoop;
    }

    /**
     * The read order must match writeToParcel exactly: id, index, textId, exitRecursiveLoop,
     * showOnScreen, the show-on-planning flags, allowMultiple, the instruction reference and then
     * the display buffer reference.
     */
    public ChoiceDetail(Parcel source)
    {
        this.id = source.readLong();
        index = source.readInt();
        textId = source.readLong();
        exitRecursiveLoop = ParcelUtility.readBooleanFromParcel(source);
        showOnScreen = ParcelUtility.readBooleanFromParcel(source);
        // Passes this so the helper fills the show-on-planning flags of this object, in the same
        // way the write side passes this to read them.
        ParcelableHelper.readShowOnPlanningFromParcel(this, source);
        allowMultiple = ParcelUtility.readBooleanFromParcel(source);
        instructionReference = ParcelableHelper.readInstructionReferenceFromParcel(source);
        displayFromStorageString = ParcelableHelper.readBufferReferenceFromParcel(source);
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
        dest.writeInt(index);
        dest.writeLong(textId);
        ParcelUtility.writeBooleanToParcel(exitRecursiveLoop, dest);
        ParcelUtility.writeBooleanToParcel(showOnScreen, dest);
        ParcelableHelper.writeShowOnPlanningToParcel(this, dest);
        ParcelUtility.writeBooleanToParcel(allowMultiple, dest);
        // Forwards the parcel flags to the nested references.
        ParcelableHelper.writeInstructionReferenceToParcel(instructionReference, dest, flags);
        ParcelableHelper.writeBufferReferenceToParcel(displayFromStorageString, dest, flags);
    }

    public long getId() {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public Choice getParent()
    {
        return parent;
    }

    public void setParent(Choice parent)
    {
        this.parent = parent;
    }

    public int getIndex()
    {
        return index;
    }

    public long getTextId()
    {
        return textId;
    }

    public void setTextId(long textId)
    {
        this.textId = textId;
    }

    public boolean isExitRecursiveLoop()
    {
        return exitRecursiveLoop;
    }

    public void setExitRecursiveLoop(boolean exitRecursiveLoop)
    {
        this.exitRecursiveLoop = exitRecursiveLoop;
    }

    @Override
    public boolean isShowOnTrip() {
        return showOnTrip;
    }

    @Override
    public void setShowOnTrip(boolean showOnTrip) {
        this.showOnTrip = showOnTrip;
    }

    @Override
    public boolean isShowOnPlace() {
        return showOnPlace;
    }

    @Override
    public void setShowOnPlace(boolean showOnPlace) {
        this.showOnPlace = showOnPlace;
    }

    @Override
    public boolean isShowOnJob() {
        return showOnJob;
    }

    @Override
    public void setShowOnJob(boolean showOnJob) {
        this.showOnJob = showOnJob;
    }

    @Override
    public boolean isShowOnProduct() {
        return showOnProduct;
    }

    @Override
    public void setShowOnProduct(boolean showOnProduct) {
        this.showOnProduct = showOnProduct;
    }

    public boolean isAllowMultiple() {
        return allowMultiple;
    }

    public void setAllowMultiple(boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    public InstructionReference getInstructionReference() {
        return instructionReference;
    }

    public void setInstructionReference(InstructionReference instructionReference) {
        this.instructionReference = instructionReference;
    }

    public boolean isShowOnScreen() {
        return showOnScreen;
    }

    public void setShowOnScreen(boolean showOnScreen) {
        this.showOnScreen = showOnScreen;
    }

    /**
     * Adds M for allowMultiple and then H for showOnScreen, in that order. Both flags give "MH",
     * only showOnScreen gives "H", and neither gives an empty string. A freshly built detail
     * returns "H", because showOnScreen defaults to true.
     */
    public String getFormatInfo() {
        String formatInfo = "";
        if(allowMultiple) formatInfo += "M";
        if(showOnScreen) formatInfo += "H";
        return formatInfo;
    }
}
