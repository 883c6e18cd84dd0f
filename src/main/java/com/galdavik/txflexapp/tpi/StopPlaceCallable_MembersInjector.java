package com.galdavik.txflexapp.tpi;

import I9.a_2;

import planning.PlanningRepository;
import app.planning2.PlanningRequestFactory;

import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;

/**
 * Fills StopPlaceCallable's package-private fields with values from the three stored objects.
 */
public final class StopPlaceCallable_MembersInjector implements e9.b_2 {
  private final a_2 planningControllerProvider;

  private final a_2 sensorDataEnricherProvider;

  private final a_2 planningStatusControllerProvider;

  public StopPlaceCallable_MembersInjector(a_2 planningControllerProvider,
      a_2 sensorDataEnricherProvider,
      a_2 planningStatusControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.sensorDataEnricherProvider = sensorDataEnricherProvider;
    this.planningStatusControllerProvider = planningStatusControllerProvider;
  }

  public static e9.b_2 create(
      a_2 planningControllerProvider,
      a_2 sensorDataEnricherProvider,
      a_2 planningStatusControllerProvider) {
    return new StopPlaceCallable_MembersInjector(planningControllerProvider, sensorDataEnricherProvider, planningStatusControllerProvider);
  }

  /**
   * Casts to StopPlaceCallable, so any other instance type throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((StopPlaceCallable) instance);
  }

  /**
   * get() is called once per field on each injection. The casts fail with ClassCastException if a
   * stored object yields the wrong type.
   */
  public void injectMembers(StopPlaceCallable instance) {
    injectPlanningController(instance, (PlanningRepository) planningControllerProvider.get());
    injectSensorDataEnricher(instance, (ISensorDataEnricher) sensorDataEnricherProvider.get());
    injectPlanningStatusController(instance, (PlanningRequestFactory) planningStatusControllerProvider.get());
  }

  public static void injectPlanningController(StopPlaceCallable instance,
      PlanningRepository planningController) {
    instance.planningController = planningController;
  }

  public static void injectSensorDataEnricher(StopPlaceCallable instance,
      ISensorDataEnricher sensorDataEnricher) {
    instance.sensorDataEnricher = sensorDataEnricher;
  }

  public static void injectPlanningStatusController(StopPlaceCallable instance,
      PlanningRequestFactory planningStatusController) {
    instance.planningStatusController = planningStatusController;
  }
}
