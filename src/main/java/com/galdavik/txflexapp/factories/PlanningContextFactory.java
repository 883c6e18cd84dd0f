/*
 * Turns a planning id and level into a PlanningContext whose ActionContext takes the count and the
 * stamp from the duration of the PlanningEntry that PlanningTimestamps.createPlanning returns.
 */
package com.galdavik.txflexapp.factories;

import android.content.Context;

import app.flex.helpers.PlanningTimestamps;
import app.pallet.PlanningEntry;
import com.galdavik.txflexapp.domainModel.activities.ActionContext;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

/**
 * Builds planning contexts stamped with the selection time and the stored action id, as PlanningTimestamps does
 * for planning entries.
 */
public final class PlanningContextFactory {

    private PlanningContextFactory() {
    }

    public static PlanningContext create(Context context, long planningId, PlanningLevel planningLevel) {
        PlanningEntry entry = PlanningTimestamps.createPlanning(context, planningId, planningLevel);
        PlanningContext planningContext = new PlanningContext(planningId, planningLevel);
        // The count comes first and the stamp second in the ActionContext constructor. A null
        // entry or duration would throw NullPointerException here.
        planningContext.setActionContext(new ActionContext(entry.getDuration().getCount(), entry.getDuration().getStamp()));
        return planningContext;
    }
}
