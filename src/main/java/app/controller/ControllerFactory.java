package app.controller;

import app.planning2.PlanningActionService;

public final class ControllerFactory implements h9.e_2 {
    public final I9.a_2 controllerProvider;

    public ControllerFactory(I9.a_2 provider) {
        this.controllerProvider = provider;
    }

    public static ControllerFactory create(I9.a_2 provider) {
        return new ControllerFactory(provider);
    }

    public static ListFilterController createInstance(PlanningActionService planningActionService) {
        return new ListFilterController(planningActionService);
    }

    /**
     * Each call resolves the provider and builds a new ListFilterController. The provider must
     * yield a PlanningActionService.
     */
    @Override
    public ListFilterController get() {
        return createInstance((PlanningActionService) this.controllerProvider.get());
    }
}
