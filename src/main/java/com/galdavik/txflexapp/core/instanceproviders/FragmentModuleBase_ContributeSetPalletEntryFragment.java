package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.fragments.SetPalletEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetPalletEntryFragment in FragmentModuleBase: binds the injector factory of
 * SetPalletEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetPalletEntryFragment.SetPalletEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetPalletEntryFragment {

    private FragmentModuleBase_ContributeSetPalletEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SetPalletEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetPalletEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetPalletEntryFragmentSubcomponent extends AndroidInjector<SetPalletEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetPalletEntryFragment> {}
    }
}
