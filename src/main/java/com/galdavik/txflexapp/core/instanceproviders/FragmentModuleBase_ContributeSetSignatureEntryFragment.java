package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.fragments.SetSignatureEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetSignatureEntryFragment in FragmentModuleBase: binds the injector factory
 * of SetSignatureEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetSignatureEntryFragment.SetSignatureEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetSignatureEntryFragment {

    private FragmentModuleBase_ContributeSetSignatureEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SetSignatureEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetSignatureEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetSignatureEntryFragmentSubcomponent extends AndroidInjector<SetSignatureEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetSignatureEntryFragment> {}
    }
}
