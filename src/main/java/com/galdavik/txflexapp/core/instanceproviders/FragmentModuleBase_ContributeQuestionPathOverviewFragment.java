package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.QuestionPathOverviewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeQuestionPathOverviewFragment.QuestionPathOverviewFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeQuestionPathOverviewFragment {
    /**
     * Private so no instance is ever made; only the declarations here are used by Dagger.
     */
    private FragmentModuleBase_ContributeQuestionPathOverviewFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(QuestionPathOverviewFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuestionPathOverviewFragmentSubcomponent.Factory builder);

    /**
     * Lists no modules, so QuestionPathOverviewFragment is injected solely from bindings exposed
     * by the parent component.
     */
    @Subcomponent
    public interface QuestionPathOverviewFragmentSubcomponent extends AndroidInjector<QuestionPathOverviewFragment> {
        /**
         * The ClassKey above must remain QuestionPathOverviewFragment.class, since this factory
         * creates injectors only for that type.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuestionPathOverviewFragment> {}
    }
}
