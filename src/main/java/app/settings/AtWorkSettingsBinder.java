package app.settings;

import app.controller.AvailabilityCheck;

public abstract class AtWorkSettingsBinder
  implements dagger.MembersInjector
{
  public static void bindProvider(AtWorkSettings settings, AvailabilityCheck availabilityCheck) {
    settings.provider = availabilityCheck;
  }
}
