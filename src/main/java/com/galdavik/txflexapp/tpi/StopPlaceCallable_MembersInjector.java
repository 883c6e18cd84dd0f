/*
 * Dagger members injector that fills the three package-private dependency fields of
 * StopPlaceCallable from providers. injectMembers takes one value from each Provider and hands it
 * to a static setter, which writes it straight into the field and overwrites whatever the
 * constructor set.
 */
package com.galdavik.txflexapp.tpi;

import javax.inject.Provider;

import app.planning2.PlanningRepository;
import app.planning2.PlanningRequestFactory;

import com.galdavik.txflexapp.tpi.enrichment.ISensorDataEnricher;

public final class StopPlaceCallable_MembersInjector implements dagger.MembersInjector {
  private final Provider planningControllerProvider;

  private final Provider sensorDataEnricherProvider;

  private final Provider planningStatusControllerProvider;

  public StopPlaceCallable_MembersInjector(Provider planningControllerProvider,
      Provider sensorDataEnricherProvider,
      Provider planningStatusControllerProvider) {
    this.planningControllerProvider = planningControllerProvider;
    this.sensorDataEnricherProvider = sensorDataEnricherProvider;
    this.planningStatusControllerProvider = planningStatusControllerProvider;
  }

  public static dagger.MembersInjector create(
      Provider planningControllerProvider,
      Provider sensorDataEnricherProvider,
      Provider planningStatusControllerProvider) {
    return new StopPlaceCallable_MembersInjector(planningControllerProvider, sensorDataEnricherProvider, planningStatusControllerProvider);
  }

  /**
   * Casts first, so passing anything other than a StopPlaceCallable throws ClassCastException
   * before any provider is called.
   */
  public void injectMembers(Object instance) {
    injectMembers((StopPlaceCallable) instance);
  }

  /**
   * Calls get once per provider for each injection, in the order planning repository, sensor
   * enricher, status factory.
   */
  public void injectMembers(StopPlaceCallable instance) {
    injectPlanningController(instance, (PlanningRepository) planningControllerProvider.get());
    injectSensorDataEnricher(instance, (ISensorDataEnricher) sensorDataEnricherProvider.get());
    injectPlanningStatusController(instance, (PlanningRequestFactory) planningStatusControllerProvider.get());
  }

  /**
   * Static, so a single field can be set without an injector instance.
   */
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
