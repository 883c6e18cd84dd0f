/*
 * Shared parent of the pushed planning parsers: it holds the sync handler and planning repository
 * they use and declares the step that fills a PlanningGroup. Its constructor performs the
 * injection, so subclasses that call super get both fields set.
 */
package com.galdavik.txflexapp.parsers;

import app.flex.FlexApplication;

import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;

import app.pallet.PlanningGroup;
import app.planning2.PlanningRepository;
import app.planning2.PlanningSyncHandler;

public abstract class JsonParserPlanningBase extends BaseMessagePush
{
    //region Dependencies

    PlanningSyncHandler planningSyncController;

    PlanningRepository planningController;

    //endregion

    //region Constructors

    public JsonParserPlanningBase() {
        // The subclasses in this package declare no dependencies of their own and make no
        // injection call; they rely on this one.
        FlexApplication.getInstance().getComponent().inject(this);
    }

    //endregion

    public abstract void populatePlanningChanges(PlanningGroup group);
}
