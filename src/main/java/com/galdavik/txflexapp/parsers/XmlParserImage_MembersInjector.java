package com.galdavik.txflexapp.parsers;

import I9.a_2;

import e9.b_2;

import controllers.PictureFeedbackController;

/**
 * Sets the single pictureFeedbackController field of XmlParserImage from the provider's get() on
 * each injectMembers call.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserImage_MembersInjector implements b_2<XmlParserImage> {
  private final a_2<PictureFeedbackController> pictureFeedbackControllerProvider;

  public XmlParserImage_MembersInjector(a_2<PictureFeedbackController> pictureFeedbackControllerProvider) {
    this.pictureFeedbackControllerProvider = pictureFeedbackControllerProvider;
  }

  public static b_2<XmlParserImage> create(
      a_2<PictureFeedbackController> pictureFeedbackControllerProvider) {
    return new XmlParserImage_MembersInjector(pictureFeedbackControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserImage instance) {
    injectPictureFeedbackController(instance, pictureFeedbackControllerProvider.get());
  }

  public static void injectPictureFeedbackController(XmlParserImage instance,
      PictureFeedbackController pictureFeedbackController) {
    instance.pictureFeedbackController = pictureFeedbackController;
  }
}
