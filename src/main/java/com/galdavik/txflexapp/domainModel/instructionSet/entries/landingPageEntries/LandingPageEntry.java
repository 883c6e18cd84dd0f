/*
 * Abstract base for landing-page entries that adds four show-on flags for trip, place, job and
 * product, exposed through ShowOnPlanning. The flags are parceled by ParcelableHelper directly
 * after the base entry data, so subclasses write their own fields after super.writeToParcel and
 * read them after the super constructor returns.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.helpers.ParcelableHelper;
import com.galdavik.txflexapp.domainModel.instructionSet.interfaces.ShowOnPlanning;

public abstract class LandingPageEntry extends BaseEntry implements ShowOnPlanning {
    private boolean showOnTrip;
    private boolean showOnPlace;
    private boolean showOnJob;
    private boolean showOnProduct;

    protected LandingPageEntry(InstructionType instructionType, long entryId) {
        super(instructionType, entryId);
    }

    protected LandingPageEntry(InstructionType instructionType, Parcel in) {
        super(instructionType, in);
        // The helper fills the flags through this object's ShowOnPlanning setters; it must run
        // before subclass reads so the parcel position lines up.
        ParcelableHelper.readShowOnPlanningFromParcel(this, in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the flags at the same position the Parcel constructor reads them, before any
        // subclass field.
        ParcelableHelper.writeShowOnPlanningToParcel(this, dest);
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


}
