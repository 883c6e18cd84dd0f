/*
 * Registers TextmessagesNewActivity in Dagger's Android injector map, so the activity is injected
 * through its own subcomponent, which this module declares and whose factory the binding supplies.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.TextmessagesNewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeTextmessagesNewActivity.TextmessagesNewActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeTextmessagesNewActivity {
  private ActivityModuleBase_ContributeTextmessagesNewActivity() {}

  /**
   * The map key is TextmessagesNewActivity.class, so a lookup for that class yields this
   * subcomponent's factory; a second entry with the same key would be a duplicate-binding error.
   */
  @Binds
  @IntoMap
  @ClassKey(TextmessagesNewActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TextmessagesNewActivitySubcomponent.Factory factory);

  @Subcomponent
  public interface TextmessagesNewActivitySubcomponent extends AndroidInjector<TextmessagesNewActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<TextmessagesNewActivity> {}
  }
}
