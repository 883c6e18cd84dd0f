package app.controller;

import h9.e_2;
import I9.a_2;

import app.planning2.PlanningRepository;

/**
 * Builds via the no-arg constructor, then sets the fields through the injector.
 */
public final class GeofencePlanningControllerFactory implements e_2 {
    public final a_2 loginStoreProvider;
    public final a_2 planningSessionProvider;

    public GeofencePlanningControllerFactory(
            a_2 provider,
            a_2 provider2) {
        // The first provider supplies the planning session and the second the login store, the
        // reverse of the field declaration order.
        this.planningSessionProvider = provider;
        this.loginStoreProvider = provider2;
    }

    public static GeofencePlanningControllerFactory create(
            a_2 provider,
            a_2 provider2) {
        return new GeofencePlanningControllerFactory(provider, provider2);
    }

    public static GeofencePlanningController newInstance() {
        return new GeofencePlanningController();
    }

    @Override
    public GeofencePlanningController get() {
        GeofencePlanningController geofencePlanningController = newInstance();
        // Injection happens after construction, so the controller is already registered for events
        // before these fields are set.
        GeofencePlanningMembersInjector.injectPlanningSession(geofencePlanningController, (PlanningRepository) planningSessionProvider.get());
        GeofencePlanningMembersInjector.injectLoginStore(geofencePlanningController, (TrackingStore) loginStoreProvider.get());
        return geofencePlanningController;
    }
}
