/*
 * Adapts ControllerModuleSky.provideLoggingController to Dagger's Factory interface, so each get()
 * asks the held module instance for the logging controller again.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.logging.ILoggingController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModuleSky_ProvideLoggingControllerFactory implements Factory<ILoggingController> {
  private final ControllerModuleSky module;

  public ControllerModuleSky_ProvideLoggingControllerFactory(ControllerModuleSky module) {
    this.module = module;
  }

  @Override
  public ILoggingController get() {
    return provideLoggingController(module);
  }

  public static ControllerModuleSky_ProvideLoggingControllerFactory create(
      ControllerModuleSky module) {
    return new ControllerModuleSky_ProvideLoggingControllerFactory(module);
  }

  public static ILoggingController provideLoggingController(ControllerModuleSky instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null. This check applies because the method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideLoggingController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
