package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.activities.fragments.TextmessagesDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeTextmessagesDetailFragment in FragmentModuleBase: binds the injector
 * factory of TextmessagesDetailFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeTextmessagesDetailFragment {

    private FragmentModuleBase_ContributeTextmessagesDetailFragment() {}

    @Binds
    @IntoMap
    @ClassKey(TextmessagesDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TextmessagesDetailFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface TextmessagesDetailFragmentSubcomponent extends AndroidInjector<TextmessagesDetailFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TextmessagesDetailFragment> {}
    }
}
