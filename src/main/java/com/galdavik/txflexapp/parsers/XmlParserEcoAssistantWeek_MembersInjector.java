/*
 * Injects a TrackingStore into an XmlParserEcoAssistantWeek by writing its driverController field
 * directly, taking the store from a Provider each time injectMembers runs.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.TrackingStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserEcoAssistantWeek_MembersInjector implements MembersInjector<XmlParserEcoAssistantWeek> {
  private final Provider<TrackingStore> driverControllerProvider;

  public XmlParserEcoAssistantWeek_MembersInjector(Provider<TrackingStore> driverControllerProvider) {
    this.driverControllerProvider = driverControllerProvider;
  }

  public static MembersInjector<XmlParserEcoAssistantWeek> create(
      Provider<TrackingStore> driverControllerProvider) {
    return new XmlParserEcoAssistantWeek_MembersInjector(driverControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserEcoAssistantWeek instance) {
    // Calls get() once per injection, so whether parser instances share one store depends on the
    // provider.
    injectDriverController(instance, driverControllerProvider.get());
  }

  // Static, so a store can be assigned without building an injector; the target field must be
  // reachable from this package.
  public static void injectDriverController(XmlParserEcoAssistantWeek instance,
      TrackingStore driverController) {
    instance.driverController = driverController;
  }
}
