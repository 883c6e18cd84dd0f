/*
 * Gives DedicatedProductScanning a Dagger subcomponent and adds the subcomponent's factory to the
 * injector map keyed by DedicatedProductScanning.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.DedicatedProductScanning;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityModuleBase_ContributeDedicatedProductScanning.DedicatedProductScanningSubcomponent.class)
public abstract class ActivityModuleBase_ContributeDedicatedProductScanning {

    /**
     * Private constructor: the class is only read for its annotations and is never instantiated.
     */
    private ActivityModuleBase_ContributeDedicatedProductScanning() {
    }

    @Binds
    @IntoMap
    @ClassKey(DedicatedProductScanning.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(DedicatedProductScanningSubcomponent.Factory builder);

    @Subcomponent
    public interface DedicatedProductScanningSubcomponent extends AndroidInjector<DedicatedProductScanning> {
        /**
         * Dagger supplies the implementation; create(activity) takes the DedicatedProductScanning
         * instance and returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DedicatedProductScanning> {
        }
    }
}
