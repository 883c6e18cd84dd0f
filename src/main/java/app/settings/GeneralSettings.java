/*
 * Answers yes/no questions from the "general" global settings group, mostly by comparing one
 * numbered entry with 1. Two storage checks also depend on the Android release, and
 * isStandaloneEnabled consults the AtWorkSettings singleton. One shared instance lives in the
 * nested holder class.
 */
package app.settings;

import android.os.Build;

public final class GeneralSettings
  extends SettingsBase
{
  public static GeneralSettings getInstance() {
    return InstanceHolder.INSTANCE;
  }
  
  public int getIntegerSetting() {
    return getIntSetting(13);
  }
  
  @Override
  public String getSettingsKey() {
    return "general";
  }
  
  public boolean isBackgroundAllowed() {
    return (getIntSetting(16) == 1);
  }
  
  public boolean isFlagEighteen() {
    return (getIntSetting(18) == 1);
  }
  
  public boolean isFlagEleven() {
    return (getIntSetting(11) == 1);
  }
  
  public boolean isFlagFifteen() {
    return (getIntSetting(15) == 1);
  }
  
  public boolean isFlagFourteen() {
    return (getIntSetting(14) == 1);
  }
  
  public boolean isFlagTwelve() {
    return (getIntSetting(12) == 1);
  }
  
  public boolean isLegacyStorageRequired() {
    // This is not the exact opposite of isScopedStorageAllowed: before Q, an entry 2 value such as
    // 5 makes both methods return false.
    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && getIntSetting(2) == 1);
  }
  
  public boolean isScopedStorageAllowed() {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || getIntSetting(2) == 0);
  }
  
  public boolean isStandaloneEnabled() {
    // Because AtWorkSettings.isDisabled returns false, the result follows entry 8 alone; the call
    // still creates the AtWorkSettings singleton on first use.
    return (!AtWorkSettings.getInstance().isDisabled() && 1 == getIntSetting(8));
  }
  
  public static abstract class InstanceHolder {
    public static final GeneralSettings INSTANCE = new GeneralSettings();
  }
}
