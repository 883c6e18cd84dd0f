/*
 * Dagger factory for EcoAssistantController, which has no dependencies.
 */
package com.galdavik.txflexapp.controllers;

import dagger.internal.Factory;

public final class EcoAssistantController_Factory implements Factory<EcoAssistantController> {
  /**
   * With nothing to hold, one shared factory instance serves every create() call, while get()
   * still builds a new controller each time.
   */
  private static final EcoAssistantController_Factory INSTANCE = new EcoAssistantController_Factory();

  @Override
  public EcoAssistantController get() {
    return newInstance();
  }

  public static EcoAssistantController_Factory create() {
    return INSTANCE;
  }

  public static EcoAssistantController newInstance() {
    return new EcoAssistantController();
  }
}
