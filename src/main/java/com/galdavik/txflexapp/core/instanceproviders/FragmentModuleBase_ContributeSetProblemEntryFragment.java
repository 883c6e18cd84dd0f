package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.fragments.SetProblemEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetProblemEntryFragment in FragmentModuleBase: binds the injector factory
 * of SetProblemEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetProblemEntryFragment.SetProblemEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetProblemEntryFragment {

    private FragmentModuleBase_ContributeSetProblemEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SetProblemEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetProblemEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetProblemEntryFragmentSubcomponent extends AndroidInjector<SetProblemEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetProblemEntryFragment> {}
    }
}
