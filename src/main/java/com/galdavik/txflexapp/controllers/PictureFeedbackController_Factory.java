/*
 * Builds PictureFeedbackController instances for dependency injection. get() creates a new
 * controller on each call and resolves the picture controller immediately. It wraps the
 * communication provider in DoubleCheck.lazy, so each controller obtains the communication target
 * on its first use and then reuses it. create() builds the factory from two providers, and
 * newInstance() constructs a controller from arguments that are already resolved.
 */
package com.galdavik.txflexapp.controllers;

import com.galdavik.txflexapp.core.communication.adapters.PictureCommunicationTarget;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PictureFeedbackController_Factory implements Factory<PictureFeedbackController> {
  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<PictureCommunicationTarget> pictureCommunicationProvider;

  public PictureFeedbackController_Factory(Provider<IPictureController> pictureControllerProvider,
      Provider<PictureCommunicationTarget> pictureCommunicationProvider) {
    this.pictureControllerProvider = pictureControllerProvider;
    this.pictureCommunicationProvider = pictureCommunicationProvider;
  }

  @Override
  public PictureFeedbackController get() {
    // Each call returns a fresh controller with its own Lazy wrapper around the same provider.
    return new PictureFeedbackController(pictureControllerProvider.get(), DoubleCheck.lazy(pictureCommunicationProvider));
  }

  public static PictureFeedbackController_Factory create(
      Provider<IPictureController> pictureControllerProvider,
      Provider<PictureCommunicationTarget> pictureCommunicationProvider) {
    return new PictureFeedbackController_Factory(pictureControllerProvider, pictureCommunicationProvider);
  }

  public static PictureFeedbackController newInstance(IPictureController pictureController,
      Lazy<PictureCommunicationTarget> pictureCommunication) {
    return new PictureFeedbackController(pictureController, pictureCommunication);
  }
}
