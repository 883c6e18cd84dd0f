/*
 * Makes ServiceTimesActivity injectable. The module installs its subcomponent and binds the
 * subcomponent's factory into the injector map keyed by ServiceTimesActivity.class, where a lookup
 * by that exact class obtains it.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.ServiceTimesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeServiceTimesActivity in ActivityModuleBase: binds the injector factory of
 * ServiceTimesActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeServiceTimesActivity.ServiceTimesActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeServiceTimesActivity {

    /**
     * Never instantiated, since the module declares only abstract bindings.
     */
    private ActivityModuleBase_ContributeServiceTimesActivity() {
    }

    /**
     * Widens the concrete factory to the wildcard map-value type, with no instance of its own.
     */
    @Binds
    @IntoMap
    @ClassKey(ServiceTimesActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ServiceTimesActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ServiceTimesActivitySubcomponent extends AndroidInjector<ServiceTimesActivity> {
        /**
         * The ServiceTimesActivity passed to create becomes available inside the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ServiceTimesActivity> {
        }
    }
}
