package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.QuestionPathNotReadyFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeQuestionPathNotReadyFragment.QuestionPathNotReadyFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeQuestionPathNotReadyFragment {
    /**
     * Never instantiated; the module matters only through its annotations and the abstract
     * binding.
     */
    private FragmentModuleBase_ContributeQuestionPathNotReadyFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(QuestionPathNotReadyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(QuestionPathNotReadyFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so QuestionPathNotReadyFragment can only be given what the parent
     * component provides.
     */
    @Subcomponent
    public interface QuestionPathNotReadyFragmentSubcomponent extends AndroidInjector<QuestionPathNotReadyFragment> {
        /**
         * Dagger builds a new subcomponent from this factory for every
         * QuestionPathNotReadyFragment instance it injects, keyed by that exact class.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuestionPathNotReadyFragment> {}
    }
}
