/*
 * Adds JobListScreen to dagger.android's map of injector factories. The module installs a
 * subcomponent for the screen and binds its factory under JobListScreen.class, so a dispatching
 * injector can build that subcomponent for an instance of the class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.JobListScreen;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeJobListScreen in ActivityModuleBase: binds the injector factory of
 * JobListScreen.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeJobListScreen.JobListScreenSubcomponent.class)
public abstract class ActivityModuleBase_ContributeJobListScreen {

    private ActivityModuleBase_ContributeJobListScreen() {
    }

    /**
     * Binds passes the generated subcomponent factory through, typed as the wildcard factory the
     * map holds.
     */
    @Binds
    @IntoMap
    @ClassKey(JobListScreen.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(JobListScreenSubcomponent.Factory builder);

    @Subcomponent
    public interface JobListScreenSubcomponent extends AndroidInjector<JobListScreen> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<JobListScreen> {
        }
    }
}
