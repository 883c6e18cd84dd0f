/*
 * Sets the planningSyncController field of a NewProductXmlGeneration from a stored Provider. The
 * instance method and the static create factory both lead to injectPlanningSyncController, which
 * only assigns the field.
 */
package com.galdavik.txflexapp.core.communication.xml;

import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewProductXmlGeneration_MembersInjector implements MembersInjector<NewProductXmlGeneration> {
  private final Provider<IPlanningSyncController> planningSyncControllerProvider;

  public NewProductXmlGeneration_MembersInjector(
      Provider<IPlanningSyncController> planningSyncControllerProvider) {
    this.planningSyncControllerProvider = planningSyncControllerProvider;
  }

  public static MembersInjector<NewProductXmlGeneration> create(
      Provider<IPlanningSyncController> planningSyncControllerProvider) {
    return new NewProductXmlGeneration_MembersInjector(planningSyncControllerProvider);
  }

  @Override
  public void injectMembers(NewProductXmlGeneration instance) {
    // A controller is fetched from the provider on each injection, so whether instances share one
    // controller depends on how the provider is bound.
    injectPlanningSyncController(instance, planningSyncControllerProvider.get());
  }

  public static void injectPlanningSyncController(NewProductXmlGeneration instance,
      IPlanningSyncController planningSyncController) {
    instance.planningSyncController = planningSyncController;
  }
}
