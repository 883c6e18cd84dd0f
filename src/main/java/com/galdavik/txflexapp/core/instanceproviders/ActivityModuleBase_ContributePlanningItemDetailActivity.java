/*
 * Makes PlanningItemDetailActivity injectable. A subcomponent is installed, and its factory is
 * bound into a map keyed by PlanningItemDetailActivity.class, from which a lookup by that class
 * obtains the factory and injects the activity.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.PlanningItemDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePlanningItemDetailActivity in ActivityModuleBase: binds the injector
 * factory of PlanningItemDetailActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePlanningItemDetailActivity.PlanningItemDetailActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributePlanningItemDetailActivity {

    /**
     * Prevents construction, since everything declared here is abstract or nested.
     */
    private ActivityModuleBase_ContributePlanningItemDetailActivity() {
    }

    /**
     * Reusing this class key in another map entry of the same graph would fail at graph build
     * time.
     */
    @Binds
    @IntoMap
    @ClassKey(PlanningItemDetailActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PlanningItemDetailActivitySubcomponent.Factory builder);

    /**
     * Brings no modules, so its bindings come from the parent graph.
     */
    @Subcomponent
    public interface PlanningItemDetailActivitySubcomponent extends AndroidInjector<PlanningItemDetailActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlanningItemDetailActivity> {
        }
    }
}
