/*
 * Factory that wraps AppModule.requiredPermissions(): the static providePermissions does the work
 * and null-checks the result, and get() delegates to it with the stored module.
 */
package app.injection;

import app.controller.LocationPermissions;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PermissionsProvider implements Factory {
  public final AppModule module;

  public PermissionsProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public LocationPermissions get() {
    return providePermissions(module);
  }

  public static PermissionsProvider create(AppModule module) {
    return new PermissionsProvider(module);
  }

  public static LocationPermissions providePermissions(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.requiredPermissions());
  }
}
