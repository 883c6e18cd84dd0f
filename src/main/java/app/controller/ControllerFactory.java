/*
 * Dagger factory that builds a new ListFilterController on each get, resolving the planning action
 * service from the injected provider at that moment.
 */
package app.controller;

import app.planning2.PlanningActionService;

public final class ControllerFactory implements dagger.internal.Factory {
    public final javax.inject.Provider controllerProvider;

    public ControllerFactory(javax.inject.Provider provider) {
        this.controllerProvider = provider;
    }

    public static ControllerFactory create(javax.inject.Provider provider) {
        return new ControllerFactory(provider);
    }

    public static ListFilterController createInstance(PlanningActionService planningActionService) {
        return new ListFilterController(planningActionService);
    }

    @Override
    public ListFilterController get() {
        // The provider's value is cast without a check, so it must yield a PlanningActionService.
        return createInstance((PlanningActionService) this.controllerProvider.get());
    }
}
