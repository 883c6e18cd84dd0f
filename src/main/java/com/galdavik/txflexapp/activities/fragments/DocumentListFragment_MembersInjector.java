/*
 * Dagger members injector that fills DocumentListFragment's injected fields from providers. It is
 * created through create, or the constructor, with three providers. injectMembers then sets the
 * Android injector through the DaggerFragment injector first, followed by the document and
 * text-message controllers. Each call to injectMembers takes a fresh value from every provider.
 */
package com.galdavik.txflexapp.activities.fragments;

import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class DocumentListFragment_MembersInjector implements MembersInjector<DocumentListFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<ITextMessageController> textMessageControllerProvider;

  public DocumentListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<ITextMessageController> textMessageControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.documentControllerProvider = documentControllerProvider;
    this.textMessageControllerProvider = textMessageControllerProvider;
  }

  public static MembersInjector<DocumentListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<ITextMessageController> textMessageControllerProvider) {
    return new DocumentListFragment_MembersInjector(androidInjectorProvider, documentControllerProvider, textMessageControllerProvider);
  }

  @Override
  public void injectMembers(DocumentListFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
      injectDocumentController(instance, documentControllerProvider.get());
      injectTextMessageController(instance, textMessageControllerProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class must sit in the fragment's
   * package.
   */
  public static void injectDocumentController(
          DocumentListFragment instance, IDocumentController controller) {
    instance.documentController = controller;
  }

  public static void injectTextMessageController(
          DocumentListFragment instance, ITextMessageController controller) {
    instance.textMessageController = controller;
  }
}
