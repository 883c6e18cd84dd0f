package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.QuantityEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeNumericEntryFragment.NumericEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeNumericEntryFragment {
    /**
     * Private so the module is never instantiated; Dagger uses its declarations only.
     */
    private FragmentModuleBase_ContributeNumericEntryFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(QuantityEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(NumericEntryFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules; QuantityEntryFragment gets just the bindings its parent component
     * exposes.
     */
    @Subcomponent
    public interface NumericEntryFragmentSubcomponent extends AndroidInjector<QuantityEntryFragment> {
        /**
         * The ClassKey above must stay QuantityEntryFragment.class, since this factory only accepts
         * that type.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuantityEntryFragment> {}
    }
}
