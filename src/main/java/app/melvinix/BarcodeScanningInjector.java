/*
 * Member-injection helper that stores the PlanningRepository in BarcodeScanningActivity's
 * actionFeedbackProvider field.
 */
package app.melvinix;

import app.planning2.PlanningRepository;

public abstract class BarcodeScanningInjector implements dagger.MembersInjector {

    public static void injectPlanningListener(BarcodeScanningActivity instance, PlanningRepository actionFeedbackProvider) {
        instance.actionFeedbackProvider = actionFeedbackProvider;
    }



}
