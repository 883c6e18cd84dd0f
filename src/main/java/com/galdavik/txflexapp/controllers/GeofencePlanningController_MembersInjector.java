/*
 * Sets the two injected fields of an already constructed GeofencePlanningController. This is done
 * either from stored providers through injectMembers or directly through the static inject
 * methods, which the factory also calls. The fields are assigned directly, so this class must
 * share the target's package.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.planning.controllers.IPlanningController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofencePlanningController_MembersInjector implements MembersInjector<GeofencePlanningController> {
    private final Provider<IPlanningController> planningControllerProvider;

    private final Provider<IDriverController> driverControllerProvider;

    public GeofencePlanningController_MembersInjector(
            Provider<IPlanningController> planningControllerProvider, Provider<IDriverController> driverControllerProvider) {
        this.planningControllerProvider = planningControllerProvider;
        this.driverControllerProvider = driverControllerProvider;
    }

    public static MembersInjector<GeofencePlanningController> create(
            Provider<IPlanningController> planningControllerProvider, Provider<IDriverController> driverControllerProvider) {
        return new GeofencePlanningController_MembersInjector(planningControllerProvider, driverControllerProvider);
    }

    /**
     * Resolves each provider at call time, so calling again replaces both fields with whatever the
     * providers return then.
     */
    @Override
    public void injectMembers(GeofencePlanningController instance) {
        injectPlanningController(instance, planningControllerProvider.get());
        injectDriverController(instance, driverControllerProvider.get());
    }

    /**
     * Plain field assignment with no null check, so passing null leaves the field null.
     */
    public static void injectPlanningController(
            GeofencePlanningController instance, IPlanningController planningController) {
        instance.planningController = planningController;
    }

    public static void injectDriverController(
            GeofencePlanningController instance, IDriverController driverController) {
        instance.driverController = driverController;
    }
}
