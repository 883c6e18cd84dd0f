/*
 * Dagger members injector that sets XmlParserPopupV2.popupController, calling the Provider each
 * time injectMembers runs.
 */
package com.galdavik.txflexapp.parsers;

import app.popup.control.PopupHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class XmlParserPopupV2_MembersInjector implements MembersInjector<XmlParserPopupV2> {
  private final Provider<PopupHandler> popupControllerProvider;

  public XmlParserPopupV2_MembersInjector(Provider<PopupHandler> popupControllerProvider) {
    this.popupControllerProvider = popupControllerProvider;
  }

  public static MembersInjector<XmlParserPopupV2> create(
      Provider<PopupHandler> popupControllerProvider) {
    return new XmlParserPopupV2_MembersInjector(popupControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserPopupV2 instance) {
    injectPopupController(instance, popupControllerProvider.get());
  }

  public static void injectPopupController(XmlParserPopupV2 instance,
      PopupHandler popupController) {
    // Writes the package-private field directly, which requires the injector to live in the
    // parser's package.
    instance.popupController = popupController;
  }
}
