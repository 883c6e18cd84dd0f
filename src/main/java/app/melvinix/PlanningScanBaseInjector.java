/*
 * Member-injection helpers that set PlanningScanActivityBase's planningModel and planningHelper
 * fields; planningHelper must be set before initFoundBarcodes runs.
 */
package app.melvinix;

import app.controller.FilterEngine;
import app.planning2.PlanningChangeHandler;

public abstract class PlanningScanBaseInjector implements dagger.MembersInjector {

    public static void injectPlanningModel(PlanningScanActivityBase instance, PlanningChangeHandler planningModel) {
        instance.planningModel = planningModel;
    }

    public static void injectPlanningHelper(PlanningScanActivityBase instance, FilterEngine dataFilter) {
        instance.planningHelper = dataFilter;
    }



}
