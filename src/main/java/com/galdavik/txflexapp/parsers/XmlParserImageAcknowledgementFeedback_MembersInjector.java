package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import controllers.PictureFeedbackController;

/**
 * Sets the pictureFeedbackController field of XmlParserImageAcknowledgementFeedback from the held
 * provider. The field must be reachable from this package for the direct assignment.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserImageAcknowledgementFeedback_MembersInjector implements b_2<XmlParserImageAcknowledgementFeedback> {
  private final a_2<PictureFeedbackController> pictureFeedbackControllerProvider;

  public XmlParserImageAcknowledgementFeedback_MembersInjector(
      a_2<PictureFeedbackController> pictureFeedbackControllerProvider) {
    this.pictureFeedbackControllerProvider = pictureFeedbackControllerProvider;
  }

  public static b_2<XmlParserImageAcknowledgementFeedback> create(
      a_2<PictureFeedbackController> pictureFeedbackControllerProvider) {
    return new XmlParserImageAcknowledgementFeedback_MembersInjector(pictureFeedbackControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserImageAcknowledgementFeedback instance) {
    // get() runs on every injectMembers call.
    injectPictureFeedbackController(instance, pictureFeedbackControllerProvider.get());
  }

  public static void injectPictureFeedbackController(XmlParserImageAcknowledgementFeedback instance,
      PictureFeedbackController pictureFeedbackController) {
    instance.pictureFeedbackController = pictureFeedbackController;
  }
}
