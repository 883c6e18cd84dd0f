/*
 * Static setters that write the planning repository and the login store straight into
 * GeofencePlanningController's public fields; its factory calls them right after construction.
 */
package app.controller;

import app.planning2.PlanningRepository;
import dagger.MembersInjector;

public abstract class GeofencePlanningMembersInjector implements MembersInjector {
    public static void injectPlanningSession(GeofencePlanningController geofencePlanningController, PlanningRepository planningRepository) {
        geofencePlanningController.planningSession = planningRepository;
    }

    public static void injectLoginStore(GeofencePlanningController geofencePlanningController, TrackingStore trackingStore) {
        geofencePlanningController.loginStore = trackingStore;
    }
}
