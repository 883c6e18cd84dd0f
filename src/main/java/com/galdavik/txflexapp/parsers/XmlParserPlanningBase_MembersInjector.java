/*
 * Puts an IPlanningSyncController from a Provider into an XmlParserPlanningBase: each
 * injectMembers call asks the provider for a value and hands it to the static setter, which
 * callers may also use with a ready controller.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the planning sync controller of XmlParserPlanningBase; it serves every subclass because the
 * field lives in the base.
 */
public final class XmlParserPlanningBase_MembersInjector implements MembersInjector<XmlParserPlanningBase> {
  private final Provider<IPlanningSyncController> planningSyncControllerProvider;

  public XmlParserPlanningBase_MembersInjector(Provider<IPlanningSyncController> planningSyncControllerProvider) {
    this.planningSyncControllerProvider = planningSyncControllerProvider;
  }

  public static MembersInjector<XmlParserPlanningBase> create(Provider<IPlanningSyncController> planningSyncControllerProvider) {
    return new XmlParserPlanningBase_MembersInjector(planningSyncControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserPlanningBase instance) {
    // The provider is asked anew on every injection, so whether parsers share one controller
    // depends on its binding.
    injectPlanningSyncController(instance, planningSyncControllerProvider.get());
  }

  public static void injectPlanningSyncController(XmlParserPlanningBase instance, IPlanningSyncController planningSyncController) {
    // Works only because the field is package-private and this class shares its package.
    instance.planningSyncController = planningSyncController;
  }
}
