/*
 * Fills the two dependencies of JsonParserPlanningBase from two stored Providers. create and the
 * constructor keep the providers, and injectMembers pulls one value from each and assigns it
 * through the matching static helper.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.planning2.PlanningRepository;
import app.planning2.PlanningSyncHandler;

public final class JsonParserPlanningBase_MembersInjector implements MembersInjector {
  /**
   * Each provider is raw, so its value is cast to the expected handler or repository type when
   * injected.
   */
  private final Provider planningSyncControllerProvider;

  private final Provider planningControllerProvider;

  public JsonParserPlanningBase_MembersInjector(
      Provider planningSyncControllerProvider,
      Provider planningControllerProvider) {
    this.planningSyncControllerProvider = planningSyncControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  public static MembersInjector create(
      Provider planningSyncControllerProvider,
      Provider planningControllerProvider) {
    return new JsonParserPlanningBase_MembersInjector(planningSyncControllerProvider, planningControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // The object is cast to the base class, so any subclass instance, such as
    // JsonParserPlanningDelete, passes this cast.
    injectMembers((JsonParserPlanningBase) instance);
  }

  /**
   * The sync handler is set before the repository; the two assignments do not depend on each
   * other.
   */
  public void injectMembers(JsonParserPlanningBase instance) {
    injectPlanningSyncController(instance, (PlanningSyncHandler) planningSyncControllerProvider.get());
    injectPlanningController(instance, (PlanningRepository) planningControllerProvider.get());
  }

  /**
   * Both static helpers write package-private fields, which is why they sit in the parsers
   * package.
   */
  public static void injectPlanningController(JsonParserPlanningBase instance,
      PlanningRepository planningController) {
    instance.planningController = planningController;
  }

  public static void injectPlanningSyncController(JsonParserPlanningBase instance,
      PlanningSyncHandler planningSyncController) {
    instance.planningSyncController = planningSyncController;
  }
}
