package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import app.controller.TrackingStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserEcoAssistantWeek_MembersInjector implements b_2<XmlParserEcoAssistantWeek> {
  private final a_2<TrackingStore> driverControllerProvider;

  public XmlParserEcoAssistantWeek_MembersInjector(a_2<TrackingStore> driverControllerProvider) {
    this.driverControllerProvider = driverControllerProvider;
  }

  public static b_2<XmlParserEcoAssistantWeek> create(
      a_2<TrackingStore> driverControllerProvider) {
    return new XmlParserEcoAssistantWeek_MembersInjector(driverControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserEcoAssistantWeek instance) {
    injectDriverController(instance, driverControllerProvider.get());
  }

  // Assigns the field directly, so driverController must stay visible to classes in this package.
  public static void injectDriverController(XmlParserEcoAssistantWeek instance,
      TrackingStore driverController) {
    instance.driverController = driverController;
  }
}
