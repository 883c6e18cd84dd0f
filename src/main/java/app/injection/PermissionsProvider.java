package app.injection;

import app.controller.LocationPermissions;
import h9.d_2;
import h9.e_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PermissionsProvider implements e_2 {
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

  // requiredPermissions() builds a new list on each call, based on the running API level.
  public static LocationPermissions providePermissions(AppModule instance) {
    return (LocationPermissions) d_2.e(instance.requiredPermissions());
  }
}
