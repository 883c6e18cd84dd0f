/*
 * Registers UnplannedActivitiesActivity in Dagger's Android injector map, so the activity is
 * injected through its own subcomponent, which this module declares and whose factory the binding
 * supplies.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activitymanagement.views.UnplannedActivitiesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeUnplannedActivitiesActivity.UnplannedActivitiesActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeUnplannedActivitiesActivity {
  private ActivityModuleBase_ContributeUnplannedActivitiesActivity() {}

  /**
   * The map key is UnplannedActivitiesActivity.class from the activitymanagement views package, so
   * a lookup for that class yields this subcomponent's factory; a second entry with the same key
   * would be a duplicate-binding error.
   */
  @Binds
  @IntoMap
  @ClassKey(UnplannedActivitiesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UnplannedActivitiesActivitySubcomponent.Factory factory);

  @Subcomponent
  public interface UnplannedActivitiesActivitySubcomponent extends AndroidInjector<UnplannedActivitiesActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<UnplannedActivitiesActivity> {}
  }
}
