/*
 * Ties an entry to a planning context and a display text as STC entry data. A context can be built
 * directly or wrapped around a PlanningItemBase. Parcelling writes a presence flag for the context
 * and, only when the flag is set, the planning id and level. The display text is written after
 * that in either case.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningItemBase;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ParcelUtility;

public class StcData extends EntryData {
    private PlanningContext planningContext;
    private String displayText;

    public StcData(boolean active) {
        super(EntryDataType.STC, active);
    }

    /**
     * Wraps the planning item in a new PlanningContext and then follows the same path as the
     * context constructor, so the entry starts inactive.
     */
    public StcData(PlanningItemBase planningItemBase, String displayText) {
        this(new PlanningContext(planningItemBase), displayText);
    }

    public StcData(PlanningContext planningContext, String displayText) {
        this(false);
        this.planningContext = planningContext;
        this.displayText = displayText;
    }

    public StcData(Parcel source) {
        super(EntryDataType.STC, source);

        // The flag written by writeHasInstance is read back here, and the id and level are read
        // only when it is true, which keeps the later display-text read aligned. Without a flag
        // the context stays null.
        if (ParcelUtility.readBooleanFromParcel(source)) {
            long planningId = source.readLong();
            // Turns the int written from getPlanningLevel().getValue() back into a level; the
            // context is then rebuilt from just this id and level.
            PlanningLevel planningLevel = PlanningLevel.valueOf(source.readInt());
            this.planningContext = new PlanningContext(planningId, planningLevel);
        }

        this.displayText = ParcelUtility.readStringFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // The id and level are written only when this branch is taken, matching the conditional
        // reads in the Parcel constructor.
        if (ParcelUtility.writeHasInstance(planningContext, dest)) {
            dest.writeLong(this.planningContext.getPlanningId());
            dest.writeInt(this.planningContext.getPlanningLevel().getValue());
        }

        ParcelUtility.writeStringToParcel(this.displayText, dest);
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    public PlanningContext getPlanningContext() {
        return planningContext;
    }

    public void setPlanningContext(PlanningContext planningContext) {
        this.planningContext = planningContext;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public void setDisplayText(final String displayText) {
        this.displayText = displayText;
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
