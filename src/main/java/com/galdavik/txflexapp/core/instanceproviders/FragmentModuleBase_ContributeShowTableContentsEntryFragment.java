package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.fragments.ShowTableContentsEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeShowTableContentsEntryFragment in FragmentModuleBase: binds the injector
 * factory of ShowTableContentsEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeShowTableContentsEntryFragment {

    private FragmentModuleBase_ContributeShowTableContentsEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(ShowTableContentsEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShowTableContentsEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ShowTableContentsEntryFragmentSubcomponent extends AndroidInjector<ShowTableContentsEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ShowTableContentsEntryFragment> {}
    }
}
