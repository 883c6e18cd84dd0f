/*
 * Dagger members injector that sets the planning repository on a status-feedback reply parser.
 * create wraps a provider of the repository. Each injectMembers call takes a fresh value from that
 * provider and writes it into the instance's package-private field through the static helper.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.planning2.PlanningRepository;

public final class JsonParserProcessPlanningStatusFeedbackReply_MembersInjector
        implements MembersInjector<JsonParserProcessPlanningStatusFeedbackReply> {
    private final Provider<PlanningRepository> planningControllerProvider;

    public JsonParserProcessPlanningStatusFeedbackReply_MembersInjector(
                                                                       Provider<PlanningRepository> planningControllerProvider) {
        this.planningControllerProvider = planningControllerProvider;
    }

    public static MembersInjector<JsonParserProcessPlanningStatusFeedbackReply> create(
            Provider<PlanningRepository> planningControllerProvider) {
        return new JsonParserProcessPlanningStatusFeedbackReply_MembersInjector(
                planningControllerProvider);
    }

    @Override
    public void injectMembers(JsonParserProcessPlanningStatusFeedbackReply instance) {
        // The provider is queried on every injection, so each parser gets whatever the provider
        // supplies at that moment.
        injectPlanningController(instance, planningControllerProvider.get());
    }

    /**
     * Static so it can be called without an injector instance; it only assigns the field.
     */
    public static void injectPlanningController(JsonParserProcessPlanningStatusFeedbackReply instance,
                                                PlanningRepository planningController) {
        instance.planningController = planningController;
    }
}
