/*
 * Dagger factory for EcmrController, which has no dependencies, so create() always hands out one
 * shared factory instance.
 */
package com.galdavik.txflexapp.controllers.eCMR;

import dagger.internal.Factory;

public final class EcmrController_Factory implements Factory<EcmrController> {
  private static final EcmrController_Factory INSTANCE = new EcmrController_Factory();

  @Override
  public EcmrController get() {
    return new EcmrController();
  }

  public static EcmrController_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds the controller directly, without any factory.
   */
  public static EcmrController newInstance() {
    return new EcmrController();
  }
}
