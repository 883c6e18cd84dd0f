/*
 * Creates DeviceConnectionControllerImpl instances for Dagger from seven Providers, one for each
 * constructor dependency. The constructor and create() only store the providers, and nothing is
 * resolved until get(). get() asks every provider for an instance and passes them all to a new
 * controller. So each get() call builds a separate controller, and whether the dependencies are
 * shared depends on how each Provider was set up.
 */
package com.galdavik.txflexapp.controllers.communication;

import com.galdavik.txflexapp.controllers.IDocumentController;
import com.galdavik.txflexapp.controllers.IEcoAssistantController;
import com.galdavik.txflexapp.controllers.IServiceTimesController;
import com.galdavik.txflexapp.controllers.authentication.ILoginController;
import com.galdavik.txflexapp.docscan.controllers.IPictureController;
import com.galdavik.txflexapp.planning.controllers.IPlanningController;
import com.galdavik.txflexapp.planning.controllers.IPlanningSyncController;

import dagger.internal.Factory;

import javax.inject.Provider;

// @formatter:off
public final class DeviceConnectionControllerImpl_Factory implements Factory<DeviceConnectionControllerImpl> {
  /**
   * Read only inside get(), once per call, so the dependency is resolved lazily.
   */
  private final Provider<IServiceTimesController> serviceTimesControllerProvider;

  private final Provider<IEcoAssistantController> ecoAssistantControllerProvider;

  private final Provider<IPlanningSyncController> planningSyncControllerProvider;

  private final Provider<IPlanningController> planningControllerProvider;

  private final Provider<ILoginController> loginControllerProvider;

  private final Provider<IPictureController> pictureControllerProvider;

  private final Provider<IDocumentController> documentControllerProvider;

  /**
   * Keeps the providers without calling them, so building the factory creates no dependency and
   * cannot fail on one.
   */
  public DeviceConnectionControllerImpl_Factory(
      Provider<IServiceTimesController> serviceTimesControllerProvider,
      Provider<IEcoAssistantController> ecoAssistantControllerProvider,
      Provider<IPlanningSyncController> planningSyncControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<ILoginController> loginControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IDocumentController> documentControllerProvider) {
    // These are plain field copies with no null check. A null provider only fails later, with a
    // NullPointerException, when get() calls it.
    this.serviceTimesControllerProvider = serviceTimesControllerProvider;
    this.ecoAssistantControllerProvider = ecoAssistantControllerProvider;
    this.planningSyncControllerProvider = planningSyncControllerProvider;
    this.planningControllerProvider = planningControllerProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.pictureControllerProvider = pictureControllerProvider;
    this.documentControllerProvider = documentControllerProvider;
  }

  @Override
  public DeviceConnectionControllerImpl get() {
    // The arguments follow the constructor's parameter order: service times, eco assistant,
    // planning sync, planning, login, picture, document. Providers are called left to right, so
    // one that throws stops the rest from being called.
    return new DeviceConnectionControllerImpl(serviceTimesControllerProvider.get(), ecoAssistantControllerProvider.get(), planningSyncControllerProvider.get(), planningControllerProvider.get(), loginControllerProvider.get(), pictureControllerProvider.get(), documentControllerProvider.get());
  }

  /**
   * Has the same effect as the constructor, and each call returns a new factory rather than a
   * shared one.
   */
  public static DeviceConnectionControllerImpl_Factory create(
      Provider<IServiceTimesController> serviceTimesControllerProvider,
      Provider<IEcoAssistantController> ecoAssistantControllerProvider,
      Provider<IPlanningSyncController> planningSyncControllerProvider,
      Provider<IPlanningController> planningControllerProvider,
      Provider<ILoginController> loginControllerProvider,
      Provider<IPictureController> pictureControllerProvider,
      Provider<IDocumentController> documentControllerProvider) {
    return new DeviceConnectionControllerImpl_Factory(serviceTimesControllerProvider, ecoAssistantControllerProvider, planningSyncControllerProvider, planningControllerProvider, loginControllerProvider, pictureControllerProvider, documentControllerProvider);
  }
}
