/*
 * Registers PalletEntryFragment for dagger.android member injection. A child subcomponent is
 * declared through the module annotation, and its factory is added to the class-keyed
 * injector-factory map.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.PalletEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetPalletEntryFragment in FragmentModuleBase: binds the injector factory of
 * PalletEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetPalletEntryFragment {

    private FragmentModuleBase_ContributeSetPalletEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(PalletEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetPalletEntryFragmentSubcomponent.Factory builder);

    /**
     * This subcomponent injects PalletEntryFragment using the bindings visible in the parent
     * component, since it declares no modules of its own.
     */
    @Subcomponent
    public interface SetPalletEntryFragmentSubcomponent extends AndroidInjector<PalletEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PalletEntryFragment> {}
    }
}
