/*
 * Makes PlanningOverview injectable. The subcomponent's factory is stored in the class-keyed
 * injector map under PlanningOverview.class, and a lookup by that class returns it to build the
 * injecting subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.PlanningOverview;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePlanningOverview in ActivityModuleBase: binds the injector factory of
 * PlanningOverview.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePlanningOverview.PlanningOverviewSubcomponent.class)
public abstract class ActivityModuleBase_ContributePlanningOverview {

    /**
     * Private so no instance is made; the bindings are abstract.
     */
    private ActivityModuleBase_ContributePlanningOverview() {
    }

    /**
     * Exposes the concrete factory only as the wildcard factory type that the map stores.
     */
    @Binds
    @IntoMap
    @ClassKey(PlanningOverview.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PlanningOverviewSubcomponent.Factory builder);

    @Subcomponent
    public interface PlanningOverviewSubcomponent extends AndroidInjector<PlanningOverview> {
        /**
         * The PlanningOverview passed to create is the object that gets injected.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlanningOverview> {
        }
    }
}
