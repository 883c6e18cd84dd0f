/*
 * Supplies PictureConfigurationControllerImpl instances to Dagger; with no dependencies, one
 * shared factory object serves every request.
 */
package com.galdavik.txflexapp.controllers.settings;

import dagger.internal.Factory;

public final class PictureConfigurationControllerImpl_Factory implements Factory<PictureConfigurationControllerImpl> {
  private static final PictureConfigurationControllerImpl_Factory INSTANCE = new PictureConfigurationControllerImpl_Factory();

  @Override
  public PictureConfigurationControllerImpl get() {
    // Each call still builds a new controller.
    return newInstance();
  }

  /**
   * Always returns the same static factory.
   */
  public static PictureConfigurationControllerImpl_Factory create() {
    return INSTANCE;
  }

  public static PictureConfigurationControllerImpl newInstance() {
    return new PictureConfigurationControllerImpl();
  }
}
