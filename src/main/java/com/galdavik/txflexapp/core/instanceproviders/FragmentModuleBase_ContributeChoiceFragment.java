package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.ChoiceFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeChoiceFragment.ChoiceFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeChoiceFragment {
    /**
     * Private so the class is never instantiated; only its annotations and abstract binding
     * matter.
     */
    private FragmentModuleBase_ContributeChoiceFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(ChoiceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChoiceFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules of its own; ChoiceFragment is injected from the parent component's
     * bindings.
     */
    @Subcomponent
    public interface ChoiceFragmentSubcomponent extends AndroidInjector<ChoiceFragment> {
        /**
         * The ClassKey above must name ChoiceFragment, the same type this factory creates
         * injectors for.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChoiceFragment> {}
    }
}
