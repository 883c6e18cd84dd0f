/*
 * Factory that hands out the SettingsSender taken from a CoreComponent; both get() and
 * provideCoreDependency call component.settingsSender(), and a null result makes
 * checkNotNullFromProvides throw instead of returning null.
 */
package app.injection;

import app.comm.adapter.SettingsSender;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Implements Factory without type arguments, which is why raw and unchecked warnings are suppressed
 * here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreComponentProvider implements Factory {
  public final CoreComponent component;

  public CoreComponentProvider(CoreComponent component) {
    this.component = component;
  }

  @Override
  public SettingsSender get() {
    // Nothing is cached: each get() asks the component again.
    return provideCoreDependency(component);
  }

  public static CoreComponentProvider create(CoreComponent component) {
    return new CoreComponentProvider(component);
  }

  public static SettingsSender provideCoreDependency(CoreComponent component) {
    return (SettingsSender) Preconditions.checkNotNullFromProvides(component.settingsSender());
  }
}
