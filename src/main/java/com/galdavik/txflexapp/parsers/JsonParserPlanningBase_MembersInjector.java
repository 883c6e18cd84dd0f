package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import planning.PlanningRepository;
import app.planning2.PlanningSyncHandler;

/**
 * Sets both controllers of JsonParserPlanningBase. It serves every subclass because the fields
 * live in the base.
 */
public final class JsonParserPlanningBase_MembersInjector implements b_2 {
  private final a_2 planningSyncControllerProvider;

  private final a_2 planningControllerProvider;

  public JsonParserPlanningBase_MembersInjector(
      a_2 planningSyncControllerProvider,
      a_2 planningControllerProvider) {
    this.planningSyncControllerProvider = planningSyncControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
  }

  public static b_2 create(
      a_2 planningSyncControllerProvider,
      a_2 planningControllerProvider) {
    return new JsonParserPlanningBase_MembersInjector(planningSyncControllerProvider, planningControllerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Accepts subclasses such as JsonParserPlanning; any unrelated type throws ClassCastException.
    injectMembers((JsonParserPlanningBase) instance);
  }

  public void injectMembers(JsonParserPlanningBase instance) {
    // The sync controller is set first, then the repository; both are set before injectMembers
    // returns.
    injectPlanningSyncController(instance, (PlanningSyncHandler) planningSyncControllerProvider.get());
    injectPlanningController(instance, (PlanningRepository) planningControllerProvider.get());
  }

  /**
   * The static setters let a caller set one dependency directly, without going through a provider.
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
