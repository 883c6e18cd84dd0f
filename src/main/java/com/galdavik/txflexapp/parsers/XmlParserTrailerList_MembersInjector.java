/*
 * Implements Dagger's MembersInjector for XmlParserTrailerList by assigning its package-visible
 * trailerController field from a NoteStore Provider. injectMembers takes one value per call, and
 * the static injectTrailerController assigns a given value directly.
 */
package com.galdavik.txflexapp.parsers;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.controller.NoteStore;

public final class XmlParserTrailerList_MembersInjector implements MembersInjector<XmlParserTrailerList> {
  private final Provider<NoteStore> trailerControllerProvider;

  public XmlParserTrailerList_MembersInjector(Provider<NoteStore> trailerControllerProvider) {
    this.trailerControllerProvider = trailerControllerProvider;
  }

  public static MembersInjector<XmlParserTrailerList> create(
      Provider<NoteStore> trailerControllerProvider) {
    return new XmlParserTrailerList_MembersInjector(trailerControllerProvider);
  }

  @Override
  public void injectMembers(XmlParserTrailerList instance) {
    // get() runs on every injection, so the field receives whatever the provider returns at that
    // moment.
    injectTrailerController(instance, trailerControllerProvider.get());
  }

  public static void injectTrailerController(XmlParserTrailerList instance,
      NoteStore trailerController) {
    instance.trailerController = trailerController;
  }
}
