package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.fragments.SetJobEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetJobEntryFragment in FragmentModuleBase: binds the injector factory of
 * SetJobEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetJobEntryFragment.SetJobEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetJobEntryFragment {

    private FragmentModuleBase_ContributeSetJobEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SetJobEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetJobEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetJobEntryFragmentSubcomponent extends AndroidInjector<SetJobEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetJobEntryFragment> {}
    }
}
