package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.ChoiceVarFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeChoiceVarFragment.ChoiceVarFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeChoiceVarFragment {
    /**
     * Never instantiated; the module exists only for its annotations and the abstract binding.
     */
    private FragmentModuleBase_ContributeChoiceVarFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(ChoiceVarFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ChoiceVarFragmentSubcomponent.Factory builder);

    /**
     * No modules here, so everything ChoiceVarFragment injects must come from the parent
     * component.
     */
    @Subcomponent
    public interface ChoiceVarFragmentSubcomponent extends AndroidInjector<ChoiceVarFragment> {
        /**
         * Dagger needs this factory to build the subcomponent that the map entry for
         * ChoiceVarFragment.class points to.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ChoiceVarFragment> {}
    }
}
