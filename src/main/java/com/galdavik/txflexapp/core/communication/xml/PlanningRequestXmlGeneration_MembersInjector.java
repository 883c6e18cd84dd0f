/*
 * Assigns the planningSyncController field of a PlanningRequestXmlGeneration from a stored
 * Provider. Both injectMembers and the static injectPlanningSyncController end in the same single
 * field assignment, and create simply wraps the provider in a new injector.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlanningRequestXmlGeneration_MembersInjector implements MembersInjector<PlanningRequestXmlGeneration> {
  private final Provider<IPlanningSyncController> planningSyncControllerProvider;

  public PlanningRequestXmlGeneration_MembersInjector(
      Provider<IPlanningSyncController> planningSyncControllerProvider) {
    this.planningSyncControllerProvider = planningSyncControllerProvider;
  }

  public static MembersInjector<PlanningRequestXmlGeneration> create(
      Provider<IPlanningSyncController> planningSyncControllerProvider) {
    return new PlanningRequestXmlGeneration_MembersInjector(planningSyncControllerProvider);
  }

  @Override
  public void injectMembers(PlanningRequestXmlGeneration instance) {
    // Each call asks the provider for a controller, so repeated injections get whatever the
    // provider's binding hands out.
    injectPlanningSyncController(instance, planningSyncControllerProvider.get());
  }

  public static void injectPlanningSyncController(PlanningRequestXmlGeneration instance,
      IPlanningSyncController planningSyncController) {
    instance.planningSyncController = planningSyncController;
  }
}
