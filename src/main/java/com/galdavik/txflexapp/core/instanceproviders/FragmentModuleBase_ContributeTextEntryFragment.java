package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.questionpath.fragments.TextEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeTextEntryFragment in FragmentModuleBase: binds the injector factory of
 * TextEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeTextEntryFragment.TextEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeTextEntryFragment {

    private FragmentModuleBase_ContributeTextEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(TextEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TextEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface TextEntryFragmentSubcomponent extends AndroidInjector<TextEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TextEntryFragment> {}
    }
}
