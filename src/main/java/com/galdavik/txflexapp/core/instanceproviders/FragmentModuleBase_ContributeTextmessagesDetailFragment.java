/*
 * Connects TextMessageDetailFragment to dagger.android injection. Because the subcomponent is
 * listed in the module annotation, it becomes a child of the installing component. The bind method
 * exposes its factory in the map keyed by TextMessageDetailFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.fragments.TextMessageDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeTextmessagesDetailFragment in FragmentModuleBase: binds the injector
 * factory of TextMessageDetailFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeTextmessagesDetailFragment.TextmessagesDetailFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeTextmessagesDetailFragment {

    private FragmentModuleBase_ContributeTextmessagesDetailFragment() {}

    @Binds
    @IntoMap
    @ClassKey(TextMessageDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TextmessagesDetailFragmentSubcomponent.Factory builder);

    /**
     * It lists no modules, so it uses parent bindings only, and one instance is built for each
     * injected fragment.
     */
    @Subcomponent
    public interface TextmessagesDetailFragmentSubcomponent extends AndroidInjector<TextMessageDetailFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TextMessageDetailFragment> {}
    }
}
