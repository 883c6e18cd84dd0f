/*
 * Registers TrailerScanningActivity in Dagger's Android injector map, so the activity is injected
 * through its own subcomponent, which this module declares and whose factory the binding supplies.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.TrailerScanningActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeTrailerScanningActivity.TrailerScanningActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeTrailerScanningActivity {
  private ActivityModuleBase_ContributeTrailerScanningActivity() {}

  /**
   * The map key is TrailerScanningActivity.class, so a lookup for that class yields this
   * subcomponent's factory; a second entry with the same key would be a duplicate-binding error.
   */
  @Binds
  @IntoMap
  @ClassKey(TrailerScanningActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TrailerScanningActivitySubcomponent.Factory factory);

  @Subcomponent
  public interface TrailerScanningActivitySubcomponent extends AndroidInjector<TrailerScanningActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TrailerScanningActivity> {}
  }
}
