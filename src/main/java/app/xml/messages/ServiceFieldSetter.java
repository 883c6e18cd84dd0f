/*
 * Dagger members injector for NewProductMessage: injectPlanningTransfer stores the given handler
 * in the instance's planningTransfer field.
 */
package app.xml.messages;

import app.planning2.PlanningSyncHandler;
import dagger.MembersInjector;

public abstract class ServiceFieldSetter implements MembersInjector<NewProductMessage> {
    public static void injectPlanningTransfer(NewProductMessage instance, PlanningSyncHandler planningService) {
        instance.planningTransfer = planningService;
    }
}
