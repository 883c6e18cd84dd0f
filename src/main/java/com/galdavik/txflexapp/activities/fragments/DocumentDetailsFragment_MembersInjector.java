/*
 * Fills a DocumentDetailsFragment's injectable fields from three Dagger Providers. injectMembers
 * first gives the dispatching Android injector to the DaggerFragment base. It then assigns the
 * document controller and the text message controller through this class's static setters. Each
 * injection calls get() again on every provider.
 */
package com.galdavik.txflexapp.activities.fragments;

import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.textmessages.controllers.ITextMessageController;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class DocumentDetailsFragment_MembersInjector implements MembersInjector<DocumentDetailsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  private final Provider<ITextMessageController> textMessageControllerProvider;

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public DocumentDetailsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<ITextMessageController> textMessageControllerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.documentControllerProvider = documentControllerProvider;
    this.textMessageControllerProvider = textMessageControllerProvider;
  }

  public static MembersInjector<DocumentDetailsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<IDocumentController> documentControllerProvider,
      Provider<ITextMessageController> textMessageControllerProvider) {
    return new DocumentDetailsFragment_MembersInjector(androidInjectorProvider, documentControllerProvider, textMessageControllerProvider);
  }

  @Override
  public void injectMembers(DocumentDetailsFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectDocumentController(instance, documentControllerProvider.get());
    injectTextMessageController(instance, textMessageControllerProvider.get());
  }

  /**
   * Assigns the field directly, so documentController must stay non-private and in this package.
   * The fragment uses it first in onCreate, so injection has to happen before that.
   */
  public static void injectDocumentController(DocumentDetailsFragment instance,
      IDocumentController documentController) {
    instance.documentController = documentController;
  }

  /**
   * Same direct assignment for textMessageController, which the fragment only uses when it sends a
   * read confirmation.
   */
  public static void injectTextMessageController(DocumentDetailsFragment instance,
      ITextMessageController textMessageController) {
    instance.textMessageController = textMessageController;
  }
}
