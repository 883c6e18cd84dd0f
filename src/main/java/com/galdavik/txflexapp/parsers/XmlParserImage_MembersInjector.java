/*
 * Fills the PictureFeedbackController field of XmlParserImage through Dagger's MembersInjector
 * contract. injectMembers asks the provider for a value on each call and hands it to a static
 * helper, which can also set the field on its own.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.PictureFeedbackController;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class XmlParserImage_MembersInjector implements MembersInjector<XmlParserImage> {
  // The provider is kept rather than its value, so each injectMembers call queries it again.
  private final Provider<PictureFeedbackController> pictureFeedbackControllerProvider;

  public XmlParserImage_MembersInjector(Provider<PictureFeedbackController> pictureFeedbackControllerProvider) {
    this.pictureFeedbackControllerProvider = pictureFeedbackControllerProvider;
  }

  public static MembersInjector<XmlParserImage> create(
      Provider<PictureFeedbackController> pictureFeedbackControllerProvider) {
    return new XmlParserImage_MembersInjector(pictureFeedbackControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserImage instance) {
    injectPictureFeedbackController(instance, pictureFeedbackControllerProvider.get());
  }

  // Assigns the package-private field directly, with no null check.
  public static void injectPictureFeedbackController(XmlParserImage instance,
      PictureFeedbackController pictureFeedbackController) {
    instance.pictureFeedbackController = pictureFeedbackController;
  }
}
