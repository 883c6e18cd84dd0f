/*
 * Creates GeofencePlanningController instances in two steps: the no-argument constructor runs
 * first, then the planning and driver controllers are field-injected through the members injector.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class GeofencePlanningController_Factory implements Factory<GeofencePlanningController> {
    private final Provider<IPlanningController> planningControllerProvider;

    private final Provider<IDriverController> driverControllerProvider;

    public GeofencePlanningController_Factory(
            Provider<IPlanningController> planningControllerProvider, Provider<IDriverController> driverControllerProvider) {
        this.planningControllerProvider = planningControllerProvider;
        this.driverControllerProvider = driverControllerProvider;
    }

    /**
     * The fields are set only after the constructor returns, and the constructor has already
     * registered the object on both event buses.
     */
    @Override
    public GeofencePlanningController get() {
        GeofencePlanningController instance = newInstance();
        GeofencePlanningController_MembersInjector.injectPlanningController(instance, planningControllerProvider.get());
        GeofencePlanningController_MembersInjector.injectDriverController(instance, driverControllerProvider.get());
        return instance;
    }

    public static GeofencePlanningController_Factory create(
            Provider<IPlanningController> planningControllerProvider, Provider<IDriverController> driverControllerProvider) {
        return new GeofencePlanningController_Factory(planningControllerProvider, driverControllerProvider);
    }

    /**
     * Returns an instance whose planningController and driverController fields stay null until
     * injected.
     */
    public static GeofencePlanningController newInstance() {
        return new GeofencePlanningController();
    }
}
