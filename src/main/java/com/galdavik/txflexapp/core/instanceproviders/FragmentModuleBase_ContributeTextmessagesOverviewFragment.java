/*
 * Makes TextMessagesOverviewFragment injectable via dagger.android. The module attaches its nested
 * subcomponent to the installing component, and the bind method adds that subcomponent's factory
 * to the multibound map under TextMessagesOverviewFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.fragments.TextMessagesOverviewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeTextmessagesOverviewFragment in FragmentModuleBase: binds the injector
 * factory of TextMessagesOverviewFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeTextmessagesOverviewFragment.TextmessagesOverviewFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeTextmessagesOverviewFragment {

    private FragmentModuleBase_ContributeTextmessagesOverviewFragment() {}

    /**
     * Binding the generated Factory to AndroidInjector.Factory<?> widens it to the map's value
     * type. A duplicate key for this class in the same map would fail the build.
     */
    @Binds
    @IntoMap
    @ClassKey(TextMessagesOverviewFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(TextmessagesOverviewFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface TextmessagesOverviewFragmentSubcomponent extends AndroidInjector<TextMessagesOverviewFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TextMessagesOverviewFragment> {}
    }
}
