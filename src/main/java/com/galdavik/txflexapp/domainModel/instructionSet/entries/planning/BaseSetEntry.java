/*
 * Abstract base for set entries that adds a landing-page link type, defaulting to NONE. The link
 * type is parceled as its int value right after the base entry data. isSingleItem reports whether
 * the link targets a single place, job or product.
 */
package com.galdavik.txflexapp.domainModel.instructionSet.entries.planning;

import android.os.Parcel;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.LandingPageLinkType;

public abstract class BaseSetEntry extends BaseEntry {
    private LandingPageLinkType landingPageLinkType = LandingPageLinkType.NONE;

    protected BaseSetEntry(InstructionType instructionType, long entryId) {
        super(instructionType, entryId);
    }

    protected BaseSetEntry(InstructionType instructionType, Parcel in) {
        super(instructionType, in);
        // Read at the same position writeToParcel writes it; the int comes from getValue() and
        // maps back through valueOf(int).
        landingPageLinkType = LandingPageLinkType.valueOf(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.landingPageLinkType.getValue());
    }

    public LandingPageLinkType getLandingPageLinkType() {
        return landingPageLinkType;
    }

    public void setLandingPageLinkType(LandingPageLinkType landingPageLinkType) {
        this.landingPageLinkType = landingPageLinkType;
    }

    public boolean isSingleItem() {
        // Only the three SINGLE_ITEM_ values return true; for example SINGLE_ITEM_JOB gives true
        // while NONE gives false.
        return (landingPageLinkType == LandingPageLinkType.SINGLE_ITEM_PLACE ||
                landingPageLinkType == LandingPageLinkType.SINGLE_ITEM_JOB ||
                landingPageLinkType == LandingPageLinkType.SINGLE_ITEM_PRODUCT);
    }
}
