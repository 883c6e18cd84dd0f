package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import planning.PlanningRepository;

/**
 * members injector for JsonParserStatusSynchronization
 */
public final class JsonParserStatusSynchronization_MembersInjector implements b_2<JsonParserStatusSynchronization> {
    /**
     *  planning service
     */
    private final a_2<PlanningRepository> planningControllerProvider;

    /**
     * constructor
     */
    public JsonParserStatusSynchronization_MembersInjector(a_2<PlanningRepository> planningControllerProvider) {
        // Keeps the provider; get() is called only in injectMembers.
        this.planningControllerProvider = planningControllerProvider;
    }

    public static b_2<JsonParserStatusSynchronization> create(a_2<PlanningRepository> planningControllerProvider) {
        // Static factory with the same effect as calling the constructor.
        return new JsonParserStatusSynchronization_MembersInjector(planningControllerProvider);
    }

    public static void injectPlanningController(JsonParserStatusSynchronization instance, PlanningRepository planningController) {
        // Direct write to the package-private field, possible only because both classes share a
        // package.
        instance.planningController = planningController;
    }

    @Override
    public void injectMembers(JsonParserStatusSynchronization instance) {
        // The planning service is taken from the provider on every call.
        injectPlanningController(instance, this.planningControllerProvider.get());
    }
}
