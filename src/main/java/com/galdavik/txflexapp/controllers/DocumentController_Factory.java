/*
 * Dagger factory for DocumentController, which receives its communication target as a Lazy rather
 * than directly.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentController_Factory implements Factory<DocumentController> {
  private final Provider<DocumentCommunicationTarget> documentCommunicationProvider;

  public DocumentController_Factory(
      Provider<DocumentCommunicationTarget> documentCommunicationProvider) {
    this.documentCommunicationProvider = documentCommunicationProvider;
  }

  @Override
  public DocumentController get() {
    // DoubleCheck.lazy defers resolving the provider until the Lazy's first get(), then returns
    // that same target for that Lazy. Each factory get() still creates a new controller with its
    // own Lazy.
    return newInstance(DoubleCheck.lazy(documentCommunicationProvider));
  }

  public static DocumentController_Factory create(
      Provider<DocumentCommunicationTarget> documentCommunicationProvider) {
    return new DocumentController_Factory(documentCommunicationProvider);
  }

  public static DocumentController newInstance(
      Lazy<DocumentCommunicationTarget> documentCommunication) {
    return new DocumentController(documentCommunication);
  }
}
