/*
 * Assigns the communication controller that AtWorkSettings.isAtWorkEnabled consults, by writing
 * directly into its public provider field.
 */
package app.settings;

import com.galdavik.txflexapp.controllers.ICommunicationController;

public abstract class AtWorkSettingsBinder
  implements dagger.MembersInjector
{
  public static void bindProvider(AtWorkSettings settings, ICommunicationController availabilityCheck) {
    settings.provider = availabilityCheck;
  }
}
