/*
 * Dagger members injector that supplies JsonParserStatusSynchronization with its planning
 * repository. It stores a provider, and injectMembers takes one instance from it and passes it to
 * the static setter that assigns the package-private field.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.planning2.PlanningRepository;

/**
 * members injector for JsonParserStatusSynchronization
 */
public final class JsonParserStatusSynchronization_MembersInjector implements MembersInjector<JsonParserStatusSynchronization> {
    /**
     *  planning service
     */
    private final Provider<PlanningRepository> planningControllerProvider;

    /**
     * constructor
     */
    public JsonParserStatusSynchronization_MembersInjector(Provider<PlanningRepository> planningControllerProvider) {
        // The provider is stored; no repository is requested yet.
        this.planningControllerProvider = planningControllerProvider;
    }

    public static MembersInjector<JsonParserStatusSynchronization> create(Provider<PlanningRepository> planningControllerProvider) {
        // Factory that only wraps the provider in a new injector.
        return new JsonParserStatusSynchronization_MembersInjector(planningControllerProvider);
    }

    public static void injectPlanningController(JsonParserStatusSynchronization instance, PlanningRepository planningController) {
        // Direct field write with no null check, so whatever the provider returns is stored
        // unchanged.
        instance.planningController = planningController;
    }

    @Override
    public void injectMembers(JsonParserStatusSynchronization instance) {
        // Must run before processMessage, which calls the repository for each counted record and
        // once more for setItemRead.
        injectPlanningController(instance, this.planningControllerProvider.get());
    }
}
