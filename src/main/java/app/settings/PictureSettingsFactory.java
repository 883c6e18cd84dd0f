/*
 * Dagger factory that builds a new PictureSettings on every get call, with no caching. The factory
 * itself is a single instance held in a nested class and created when that class is first
 * initialized.
 */
package app.settings;

import dagger.internal.Factory;

public final class PictureSettingsFactory
  implements Factory
{
  public static PictureSettingsFactory getInstance() {
    return InstanceHolder.getInstance();
  }
  
  public static PictureSettings createPictureSettings() {
    return new PictureSettings();
  }
  
  @Override
  public PictureSettings get() {
    return createPictureSettings();
  }
  
  public static abstract class InstanceHolder {
    public static final PictureSettingsFactory INSTANCE = new PictureSettingsFactory();
    
    public static PictureSettingsFactory getInstance() {
      return INSTANCE;
    }
  }
}
