/*
 * Contributes HomeActivity to dagger.android's class-keyed map of injector factories. The
 * subcomponent named in the module annotation supplies the factory, and a dispatching injector
 * finds it under HomeActivity.class when a HomeActivity is injected.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.home.views.activities.HomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeHomeActivity in ActivityModuleBase: binds the injector factory of
 * HomeActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeHomeActivity.HomeActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeHomeActivity {

    private ActivityModuleBase_ContributeHomeActivity() {
    }

    /**
     * An abstract binding: Dagger generates the subcomponent factory and enters it in the map
     * typed as a wildcard factory.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(HomeActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HomeActivity> {
        }
    }
}
