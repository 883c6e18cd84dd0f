/*
 * Registers JobLandingActivity for dagger.android injection. The module declares the activity's
 * subcomponent and maps that subcomponent's factory to JobLandingActivity.class, so a dispatching
 * injector keyed by class can build it and inject the activity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.JobLandingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeJobLandingActivity in ActivityModuleBase: binds the injector factory of
 * JobLandingActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeJobLandingActivity.JobLandingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeJobLandingActivity {

    private ActivityModuleBase_ContributeJobLandingActivity() {
    }

    /**
     * Binds reuses the factory Dagger generates for the subcomponent. The wildcard type lets it
     * sit in the map alongside other activities' factories.
     */
    @Binds
    @IntoMap
    @ClassKey(JobLandingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(JobLandingActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface JobLandingActivitySubcomponent extends AndroidInjector<JobLandingActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<JobLandingActivity> {
        }
    }
}
