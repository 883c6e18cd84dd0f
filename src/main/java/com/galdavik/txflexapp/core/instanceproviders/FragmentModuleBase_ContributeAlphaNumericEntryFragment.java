package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.BarcodeEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeAlphaNumericEntryFragment.AlphaNumericEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeAlphaNumericEntryFragment {
    /**
     * Never instantiated; Dagger uses only the annotations and the abstract binding below.
     */
    private FragmentModuleBase_ContributeAlphaNumericEntryFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(BarcodeEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AlphaNumericEntryFragmentSubcomponent.Factory builder);

    /**
     * Carries no modules, so BarcodeEntryFragment receives only bindings its parent component
     * exposes.
     */
    @Subcomponent
    public interface AlphaNumericEntryFragmentSubcomponent extends AndroidInjector<BarcodeEntryFragment> {
        /**
         * Lets Dagger supply the factory that the binding above places in the map under
         * BarcodeEntryFragment.class.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BarcodeEntryFragment> {}
    }
}
