/*
 * Registers a Dagger subcomponent for ColorSettingActivity, with its factory bound into the
 * injector map under ColorSettingActivity.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.ColorSettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeColorSettingActivity.ColorSettingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeColorSettingActivity {

    private ActivityModuleBase_ContributeColorSettingActivity() {
    }

    /**
     * A second binding with the same class key anywhere in the component would be a duplicate map
     * key, which Dagger rejects at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(ColorSettingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ColorSettingActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ColorSettingActivitySubcomponent extends AndroidInjector<ColorSettingActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ColorSettingActivity> {
        }
    }
}
