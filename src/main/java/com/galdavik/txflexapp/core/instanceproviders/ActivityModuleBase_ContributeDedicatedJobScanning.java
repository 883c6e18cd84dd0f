/*
 * Declares the Dagger subcomponent that injects DedicatedJobScanning and binds its factory into
 * the injector map under that class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.DedicatedJobScanning;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeDedicatedJobScanning.DedicatedJobScanningSubcomponent.class)
public abstract class ActivityModuleBase_ContributeDedicatedJobScanning {

    private ActivityModuleBase_ContributeDedicatedJobScanning() {
    }

    @Binds
    @IntoMap
    @ClassKey(DedicatedJobScanning.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(DedicatedJobScanningSubcomponent.Factory builder);

    /**
     * No scope annotation is on this subcomponent, so it caches nothing itself; a new one is built
     * each time an activity instance is injected.
     */
    @Subcomponent
    public interface DedicatedJobScanningSubcomponent extends AndroidInjector<DedicatedJobScanning> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DedicatedJobScanning> {
        }
    }
}
