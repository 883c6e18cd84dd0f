/*
 * Dagger factory that builds a GeofencePlanningController with its no-argument constructor and
 * then sets its two fields through GeofencePlanningMembersInjector. The first provider must yield
 * a PlanningRepository and the second a TrackingStore.
 */
package app.controller;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.planning2.PlanningRepository;

public final class GeofencePlanningControllerFactory implements Factory {
    public final Provider loginStoreProvider;
    public final Provider planningSessionProvider;

    public GeofencePlanningControllerFactory(
            Provider provider,
            Provider provider2) {
        this.planningSessionProvider = provider;
        this.loginStoreProvider = provider2;
    }

    public static GeofencePlanningControllerFactory create(
            Provider provider,
            Provider provider2) {
        return new GeofencePlanningControllerFactory(provider, provider2);
    }

    public static GeofencePlanningController newInstance() {
        return new GeofencePlanningController();
    }

    @Override
    public GeofencePlanningController get() {
        // Construction already registers the controller on its event buses, so it can receive
        // events before the two fields below are set.
        GeofencePlanningController geofencePlanningController = newInstance();
        GeofencePlanningMembersInjector.injectPlanningSession(geofencePlanningController, (PlanningRepository) planningSessionProvider.get());
        GeofencePlanningMembersInjector.injectLoginStore(geofencePlanningController, (TrackingStore) loginStoreProvider.get());
        return geofencePlanningController;
    }
}
