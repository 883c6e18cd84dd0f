/*
 * Fills the pictureFeedbackController field of an XmlParserDocumentSession with a VehicleEvents
 * value, implementing dagger's MembersInjector. injectMembers pulls a value from the stored
 * provider on each call, while the static injectPictureFeedbackController assigns a value the
 * caller already holds.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.VehicleEvents;

public final class XmlParserDocumentSession_MembersInjector implements MembersInjector<XmlParserDocumentSession> {
  private final Provider<VehicleEvents> pictureFeedbackControllerProvider;

  public XmlParserDocumentSession_MembersInjector(
      Provider<VehicleEvents> pictureFeedbackControllerProvider) {
    this.pictureFeedbackControllerProvider = pictureFeedbackControllerProvider;
  }

  public static MembersInjector<XmlParserDocumentSession> create(
      Provider<VehicleEvents> pictureFeedbackControllerProvider) {
    return new XmlParserDocumentSession_MembersInjector(pictureFeedbackControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserDocumentSession instance) {
    // get is called on every injection, so whether instances are shared depends on how the
    // provider is bound.
    injectPictureFeedbackController(instance, pictureFeedbackControllerProvider.get());
  }

  public static void injectPictureFeedbackController(XmlParserDocumentSession instance,
      VehicleEvents pictureFeedbackController) {
    instance.pictureFeedbackController = pictureFeedbackController;
  }
}
