/*
 * Makes QuestionPathActivity injectable. The module installs its subcomponent and binds the
 * subcomponent's factory into a map keyed by QuestionPathActivity.class, where a lookup by that
 * class resolves the factory.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.activities.QuestionPathActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeQuestionPathActivity in ActivityModuleBase: binds the injector factory of
 * QuestionPathActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeQuestionPathActivity.QuestionPathActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeQuestionPathActivity {

    /**
     * Private because every binding is abstract and needs no instance.
     */
    private ActivityModuleBase_ContributeQuestionPathActivity() {
    }

    /**
     * This key is distinct from the PlanningQuestionPathActivity key, so each activity class
     * resolves its own factory.
     */
    @Binds
    @IntoMap
    @ClassKey(QuestionPathActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(QuestionPathActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface QuestionPathActivitySubcomponent extends AndroidInjector<QuestionPathActivity> {
        /**
         * create receives the QuestionPathActivity to inject.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuestionPathActivity> {
        }
    }
}
