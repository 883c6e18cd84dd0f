/*
 * Makes PlanningQuestionPathActivity injectable. The module installs a subcomponent for it and
 * registers that subcomponent's factory in the injector map under
 * PlanningQuestionPathActivity.class, so a lookup by that exact class yields the factory.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.activities.PlanningQuestionPathActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributePlanningQuestionPathActivity in ActivityModuleBase: binds the injector
 * factory of PlanningQuestionPathActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributePlanningQuestionPathActivity.PlanningQuestionPathActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributePlanningQuestionPathActivity {

    /**
     * Never instantiated, because the module declares only abstract bindings.
     */
    private ActivityModuleBase_ContributePlanningQuestionPathActivity() {
    }

    /**
     * A subclass of PlanningQuestionPathActivity would not match this key, because the lookup uses
     * the exact class.
     */
    @Binds
    @IntoMap
    @ClassKey(PlanningQuestionPathActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(PlanningQuestionPathActivitySubcomponent.Factory builder);

    /**
     * Declares no modules, so anything injected comes from the parent graph.
     */
    @Subcomponent
    public interface PlanningQuestionPathActivitySubcomponent extends AndroidInjector<PlanningQuestionPathActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PlanningQuestionPathActivity> {
        }
    }
}
