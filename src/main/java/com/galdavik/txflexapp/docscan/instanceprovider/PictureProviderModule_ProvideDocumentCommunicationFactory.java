/*
 * Supplies DocumentCommunicationTarget instances by calling the module's
 * provideDocumentCommunication on every get() and checking the result for null.
 */
package com.galdavik.txflexapp.docscan.instanceprovider;

import com.galdavik.txflexapp.core.communication.adapters.DocumentCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PictureProviderModule_ProvideDocumentCommunicationFactory implements Factory<DocumentCommunicationTarget> {
  private final PictureProviderModule module;

  public PictureProviderModule_ProvideDocumentCommunicationFactory(PictureProviderModule module) {
    this.module = module;
  }

  @Override
  public DocumentCommunicationTarget get() {
    return provideDocumentCommunication(module);
  }

  public static PictureProviderModule_ProvideDocumentCommunicationFactory create(PictureProviderModule module) {
    return new PictureProviderModule_ProvideDocumentCommunicationFactory(module);
  }

  /**
   * Static entry point used by get(); a null from the module method makes
   * Preconditions.checkNotNull throw a NullPointerException with the given message instead of
   * handing null to the injection site.
   */
  public static DocumentCommunicationTarget provideDocumentCommunication(PictureProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideDocumentCommunication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
