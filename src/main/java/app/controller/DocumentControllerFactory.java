/*
 * Dagger factory producing a new AtWorkScanDocumentController on each get, taking the
 * instruction-set service from the first provider and the picture service from the second.
 */
package app.controller;

import app.instructionset.InstructionSetService;
import app.picture.PictureService;

public final class DocumentControllerFactory implements dagger.internal.Factory {
  public final javax.inject.Provider repositoryProvider;
  public final javax.inject.Provider serviceProvider;

  public DocumentControllerFactory(javax.inject.Provider provider, javax.inject.Provider provider2) {
    this.repositoryProvider = provider;
    this.serviceProvider = provider2;
  }

  public static DocumentControllerFactory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
    return new DocumentControllerFactory(provider, provider2);
  }

  public static AtWorkScanDocumentController createInstance(InstructionSetService instructionSetService, PictureService pictureService) {
    return new AtWorkScanDocumentController(instructionSetService, pictureService);
  }

  @Override
  public AtWorkScanDocumentController get() {
    // Provider order matters: raw providers passed to create in the other order are accepted there
    // but fail with a ClassCastException when get runs.
    return createInstance((InstructionSetService) this.repositoryProvider.get(), (PictureService) this.serviceProvider.get());
  }
}
