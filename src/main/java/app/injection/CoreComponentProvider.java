package app.injection;

import app.comm.adapter.SettingsSender;
import h9.d_2;
import h9.e_2;

/**
 * Implements e_2 without type arguments, which is why raw and unchecked warnings are suppressed
 * here.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreComponentProvider implements e_2 {
  public final CoreComponent component;

  public CoreComponentProvider(CoreComponent component) {
    this.component = component;
  }

  @Override
  public SettingsSender get() {
    return provideCoreDependency(component);
  }

  public static CoreComponentProvider create(CoreComponent component) {
    return new CoreComponentProvider(component);
  }

  // The cast throws ClassCastException if the wrapped settingsSender() result is not a
  // SettingsSender.
  public static SettingsSender provideCoreDependency(CoreComponent component) {
    return (SettingsSender) d_2.e(component.settingsSender());
  }
}
