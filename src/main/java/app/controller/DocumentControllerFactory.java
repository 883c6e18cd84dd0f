package app.controller;

import app.instructionset.InstructionSetService;
import app.picture.PictureService;

public final class DocumentControllerFactory implements h9.e_2 {
  public final I9.a_2 repositoryProvider;
  public final I9.a_2 serviceProvider;

  public DocumentControllerFactory(I9.a_2 provider, I9.a_2 provider2) {
    this.repositoryProvider = provider;
    this.serviceProvider = provider2;
  }

  public static DocumentControllerFactory create(I9.a_2 provider, I9.a_2 provider2) {
    return new DocumentControllerFactory(provider, provider2);
  }

  /**
   * Lets callers build the controller directly without going through providers.
   */
  public static AtWorkScanDocumentController createInstance(InstructionSetService instructionSetService, PictureService pictureService) {
    return new AtWorkScanDocumentController(instructionSetService, pictureService);
  }

  /**
   * Each call resolves both providers and creates a new controller. The casts require an
   * InstructionSetService first and a PictureService second.
   */
  @Override
  public AtWorkScanDocumentController get() {
    return createInstance((InstructionSetService) this.repositoryProvider.get(), (PictureService) this.serviceProvider.get());
  }
}
