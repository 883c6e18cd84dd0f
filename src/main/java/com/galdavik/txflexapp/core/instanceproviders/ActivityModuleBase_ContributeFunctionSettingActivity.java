/*
 * Registers FunctionSettingActivity with dagger.android. The module installs a subcomponent for
 * that class and contributes its factory to the class-keyed injector map, so a dispatching
 * injector can create the subcomponent and inject an instance of the activity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.FunctionSettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeFunctionSettingActivity in ActivityModuleBase: binds the injector factory
 * of FunctionSettingActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeFunctionSettingActivity.FunctionSettingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeFunctionSettingActivity {

    private ActivityModuleBase_ContributeFunctionSettingActivity() {
    }

    /**
     * The map entry key is FunctionSettingActivity.class. Binds reuses the factory that Dagger
     * generates for the subcomponent, so no provider method is needed.
     */
    @Binds
    @IntoMap
    @ClassKey(FunctionSettingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(FunctionSettingActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface FunctionSettingActivitySubcomponent extends AndroidInjector<FunctionSettingActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FunctionSettingActivity> {
        }
    }
}
