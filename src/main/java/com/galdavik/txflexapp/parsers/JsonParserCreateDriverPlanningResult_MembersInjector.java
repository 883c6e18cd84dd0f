/*
 * Dagger MembersInjector for JsonParserCreateDriverPlanningResult. injectMembers takes a
 * PlanningRepository from the provider and stores it in the parser's package-private
 * planningController field, which processMessage needs for its lookup. The static
 * injectPlanningController lets callers set that field directly with a given repository.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import app.planning2.PlanningRepository;

import dagger.MembersInjector;

public final class JsonParserCreateDriverPlanningResult_MembersInjector implements MembersInjector<JsonParserCreateDriverPlanningResult> {
  private final Provider<PlanningRepository> planningControllerProvider;

  public JsonParserCreateDriverPlanningResult_MembersInjector(
      Provider<PlanningRepository> planningControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
  }

  public static MembersInjector<JsonParserCreateDriverPlanningResult> create(
      Provider<PlanningRepository> planningControllerProvider) {
    return new JsonParserCreateDriverPlanningResult_MembersInjector(planningControllerProvider);
  }

  @Override
  public void injectMembers(JsonParserCreateDriverPlanningResult instance) {
    // Runs from the parser's constructor through the component, so the repository is in place
    // before processMessage can be called.
    injectPlanningController(instance, planningControllerProvider.get());
  }

  public static void injectPlanningController(JsonParserCreateDriverPlanningResult instance,
      PlanningRepository planningController) {
    instance.planningController = planningController;
  }
}
