/*
 * Registers DebugActivity in Dagger's Android injector map through a dedicated subcomponent, whose
 * factory the binding below supplies.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.debug.views.DebugActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModule_ContributeDebugActivity.DebugActivitySubcomponent.class)
public abstract class ActivityModule_ContributeDebugActivity {
  private ActivityModule_ContributeDebugActivity() {}

  /**
   * The map key is DebugActivity.class, so a lookup for that class yields this subcomponent's
   * factory; a duplicate key would be a binding error.
   */
  @Binds
  @IntoMap
  @ClassKey(DebugActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DebugActivitySubcomponent.Factory factory);

  @Subcomponent
  public interface DebugActivitySubcomponent extends AndroidInjector<DebugActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DebugActivity> {}
  }
}
