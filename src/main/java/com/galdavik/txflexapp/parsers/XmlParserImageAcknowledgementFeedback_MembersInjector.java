/*
 * Fills the pictureFeedbackController field of XmlParserImageAcknowledgementFeedback with a
 * VehicleEvents value through Dagger's MembersInjector contract. injectMembers asks the provider
 * for a value on each call and assigns it with a static helper that can also be used alone.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.VehicleEvents;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserImageAcknowledgementFeedback_MembersInjector implements MembersInjector<XmlParserImageAcknowledgementFeedback> {
  // The provider supplies VehicleEvents, which is the declared type of the
  // pictureFeedbackController field set below.
  private final Provider<VehicleEvents> pictureFeedbackControllerProvider;

  public XmlParserImageAcknowledgementFeedback_MembersInjector(
      Provider<VehicleEvents> pictureFeedbackControllerProvider) {
    this.pictureFeedbackControllerProvider = pictureFeedbackControllerProvider;
  }

  public static MembersInjector<XmlParserImageAcknowledgementFeedback> create(
      Provider<VehicleEvents> pictureFeedbackControllerProvider) {
    return new XmlParserImageAcknowledgementFeedback_MembersInjector(pictureFeedbackControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserImageAcknowledgementFeedback instance) {
    injectPictureFeedbackController(instance, pictureFeedbackControllerProvider.get());
  }

  // Writes the field directly, with no null check.
  public static void injectPictureFeedbackController(XmlParserImageAcknowledgementFeedback instance,
      VehicleEvents pictureFeedbackController) {
    instance.pictureFeedbackController = pictureFeedbackController;
  }
}
