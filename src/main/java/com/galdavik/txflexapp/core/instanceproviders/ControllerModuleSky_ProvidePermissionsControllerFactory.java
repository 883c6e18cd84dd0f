/*
 * Adapts ControllerModuleSky.providePermissionsController to Dagger's Factory interface. get()
 * keeps no cache, so every call runs the module method and yields a new PermissionsController.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.controllers.PermissionsController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControllerModuleSky_ProvidePermissionsControllerFactory implements Factory<PermissionsController> {
  private final ControllerModuleSky module;

  public ControllerModuleSky_ProvidePermissionsControllerFactory(ControllerModuleSky module) {
    this.module = module;
  }

  @Override
  public PermissionsController get() {
    return providePermissionsController(module);
  }

  public static ControllerModuleSky_ProvidePermissionsControllerFactory create(
      ControllerModuleSky module) {
    return new ControllerModuleSky_ProvidePermissionsControllerFactory(module);
  }

  public static PermissionsController providePermissionsController(ControllerModuleSky instance) {
    // A null result from the module becomes an immediate NullPointerException with this message
    // instead of being passed on to the injection site.
    return Preconditions.checkNotNull(instance.providePermissionsController(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
