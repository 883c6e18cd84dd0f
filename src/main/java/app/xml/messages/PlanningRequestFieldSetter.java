/*
 * Dagger members injector for PlanningRequestXml: injectPlanningService stores the given handler
 * in the instance's public planningService field.
 */
package app.xml.messages;

import app.planning2.PlanningSyncHandler;
import dagger.MembersInjector;

public abstract class PlanningRequestFieldSetter implements MembersInjector<PlanningRequestXml> {
    public static void injectPlanningService(PlanningRequestXml instance, PlanningSyncHandler planningService) {
        instance.planningService = planningService;
    }
}
