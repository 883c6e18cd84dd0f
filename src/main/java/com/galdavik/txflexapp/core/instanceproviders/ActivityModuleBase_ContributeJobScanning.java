/*
 * Registers JobScanning with dagger.android. The module declares its subcomponent and puts that
 * subcomponent's factory in the class-keyed injector map under JobScanning.class, where a
 * dispatching injector finds it when a JobScanning instance is injected.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.JobScanning;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeJobScanning in ActivityModuleBase: binds the injector factory of
 * JobScanning.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeJobScanning.JobScanningSubcomponent.class)
public abstract class ActivityModuleBase_ContributeJobScanning {

    private ActivityModuleBase_ContributeJobScanning() {
    }

    /**
     * An abstract binding: the factory Dagger generates for the subcomponent becomes the map value
     * unchanged.
     */
    @Binds
    @IntoMap
    @ClassKey(JobScanning.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(JobScanningSubcomponent.Factory builder);

    @Subcomponent
    public interface JobScanningSubcomponent extends AndroidInjector<JobScanning> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<JobScanning> {
        }
    }
}
