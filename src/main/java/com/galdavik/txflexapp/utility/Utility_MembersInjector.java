/*
 * Fills the three controller fields of a Utility instance under Dagger's MembersInjector contract.
 * The constructor, or the static create factory, stores one Provider per field; injectMembers then
 * calls get on each provider and passes the result to the matching static setter, which writes the
 * field on the instance directly. The static setters can also be called alone to set a single
 * field.
 */
package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.planning.controllers.IPlanningAtHomeController;
import com.galdavik.txflexapp.planning.controllers.IPlanningScanDocumentController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Utility_MembersInjector implements MembersInjector<Utility> {
  /**
   * Providers are kept instead of values, so every injectMembers call asks get again; whether that
   * yields a new or shared object depends on the provider's binding.
   */
  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider;

  private final Provider<IPlanningAtHomeController> planningAtHomeControllerProvider;

  public Utility_MembersInjector(
      Provider<IDocumentController> documentControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider, Provider<IPlanningAtHomeController> planningAtHomeControllerProvider) {
    this.documentControllerProvider = documentControllerProvider;
    this.planningScanDocumentControllerProvider = planningScanDocumentControllerProvider;
    this.planningAtHomeControllerProvider = planningAtHomeControllerProvider;
  }

  public static MembersInjector<Utility> create(
      Provider<IDocumentController> documentControllerProvider,
      Provider<IPlanningScanDocumentController> planningScanDocumentControllerProvider, Provider<IPlanningAtHomeController> planningAtHomeControllerProvider) {
    return new Utility_MembersInjector(documentControllerProvider, planningScanDocumentControllerProvider, planningAtHomeControllerProvider);
  }

  /**
   * Providers are read in a fixed order: document, then scan-document, then at-home. If one get
   * throws, the fields after it stay unset.
   */
  @Override
  public void injectMembers(Utility instance) {
    injectDocumentController(instance, documentControllerProvider.get());
    injectPlanningScanDocumentController(instance, planningScanDocumentControllerProvider.get());
    injectPlanningAtHomeController(instance, planningAtHomeControllerProvider.get());
  }

  public static void injectDocumentController(Utility instance,
      IDocumentController documentController) {
    // Assigns with no null check, so passing null clears the field.
    instance.documentController = documentController;
  }

  public static void injectPlanningScanDocumentController(Utility instance,
          IPlanningScanDocumentController planningScanDocumentController) {
    instance.planningScanDocumentController = planningScanDocumentController;
  }

  public static void injectPlanningAtHomeController(Utility instance,
          IPlanningAtHomeController controller) {
    instance.planningAtHomeController = controller;
  }
}
