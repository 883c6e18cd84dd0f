/*
 * Fills the driverController field of an XmlParserEcoAssistantDay with a TrackingStore,
 * implementing dagger's MembersInjector. injectMembers asks the stored provider for a value on
 * each call and hands it to the static injectDriverController, which writes the package-visible
 * field directly.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.TrackingStore;

public final class XmlParserEcoAssistantDay_MembersInjector implements MembersInjector<XmlParserEcoAssistantDay> {
  private final Provider<TrackingStore> driverControllerProvider;

  public XmlParserEcoAssistantDay_MembersInjector(
      Provider<TrackingStore> driverControllerProvider) {
    this.driverControllerProvider = driverControllerProvider;
  }

  public static MembersInjector<XmlParserEcoAssistantDay> create(
      Provider<TrackingStore> driverControllerProvider) {
    return new XmlParserEcoAssistantDay_MembersInjector(driverControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserEcoAssistantDay instance) {
    injectDriverController(instance, driverControllerProvider.get());
  }

  public static void injectDriverController(XmlParserEcoAssistantDay instance,
      TrackingStore driverController) {
    instance.driverController = driverController;
  }
}
