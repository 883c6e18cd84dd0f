package app.settings;

import app.controller.AvailabilityCheck;

public abstract class AtWorkSettingsBinder
  implements e9.b_2
{
  public static void bindProvider(AtWorkSettings settings, AvailabilityCheck availabilityCheck) {
    settings.provider = availabilityCheck;
  }
}
