/*
 * Lets a dependency injection container set the package-visible popupController field of an
 * XmlParserPopup_V2 instance. Each injectMembers call pulls a controller from the wrapped Provider
 * and passes it to the static setter. The setter can also be called directly with a chosen
 * controller.
 */
package com.galdavik.txflexapp.parsers;

import com.galdavik.txflexapp.controllers.popups.IPopupController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XmlParserPopup_V2_MembersInjector implements MembersInjector<XmlParserPopup_V2> {
  private final Provider<IPopupController> popupControllerProvider;

  public XmlParserPopup_V2_MembersInjector(
      Provider<IPopupController> popupControllerProvider) {
    this.popupControllerProvider = popupControllerProvider;
  }

  public static MembersInjector<XmlParserPopup_V2> create(
      Provider<IPopupController> popupControllerProvider) {
    return new XmlParserPopup_V2_MembersInjector(popupControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserPopup_V2 instance) {
    injectPopupController(instance, popupControllerProvider.get());
  }

  public static void injectPopupController(XmlParserPopup_V2 instance,
      IPopupController popupController) {
    instance.popupController = popupController;
  }
}
