/*
 * Reads the "atWork" group of global settings through SettingsBase and answers feature questions
 * from it. isAtWorkEnabled prefers the text-messaging values stored under "206" over the group's
 * own values, and it also needs server communication from the injected provider. One shared
 * instance lives in the nested holder class, and its constructor asks the application component to
 * inject its fields.
 */
package app.settings;

import com.galdavik.txflexapp.controllers.ICommunicationController;
import app.flex.FlexApplication;

import com.galdavik.txflexapp.utility.DeviceUtils;

public final class AtWorkSettings
  extends SettingsBase
{
  /**
   * Injected controller; it must be set before isAtWorkEnabled runs, because that method calls it
   * unconditionally.
   */
  public ICommunicationController provider;
  
  public AtWorkSettings() {
    FlexApplication.getInstance().getComponent().inject(this);
  }
  
  public static final AtWorkSettings getInstance() {
    return InstanceHolder.INSTANCE;
  }
  
  public int getAtWorkValue() {
    return getIntSetting(11);
  }
  
  @Override
  public String getSettingsKey() {
    return "atWork";
  }
  
  public boolean isAtWorkEnabled() {
    String enabledFlag;
    String[] textMessagingSettings = this.settingsStore.getTextMessaging("206");
    String[] settings = getSettings();
    if (textMessagingSettings.length > 0) {
      enabledFlag = textMessagingSettings[0];
    } else if (settings.length >= 1) {
      enabledFlag = settings[0];
    } else {
      // This fallback never equals "1", so with no values at all the feature reads as off.
      enabledFlag = "0;";
    } 
    return (this.provider.hasServerCommunication() && "1".equals(enabledFlag));
  }
  
  public boolean isDisabled() {
    // Always false, so GeneralSettings.isStandaloneEnabled never sees this group as disabled.
    return false;
  }
  
  public boolean isSpecialModeEnabled() {
    return (getIntSetting(3) == 1);
  }
  
  public boolean isTwoStepEnabled() {
    String[] settings = getSettings();
    int i = DeviceUtils.parseConfigInt(settings, 2);
    int j = DeviceUtils.parseConfigInt(settings, 7);
    // Entries 2 and 7 must both parse to 1; any other value for either gives false.
    return (i == 1 && j == 1);
  }
  
  public static abstract class InstanceHolder {
    /**
     * Created by class initialization on the first access to InstanceHolder, which runs the
     * injection in the constructor.
     */
    public static final AtWorkSettings INSTANCE = new AtWorkSettings();
  }
}
