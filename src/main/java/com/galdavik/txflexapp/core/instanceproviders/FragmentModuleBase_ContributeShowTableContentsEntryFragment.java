/*
 * Makes SpinnerQuestionFragment injectable through dagger.android, though the module and
 * subcomponent bear the ShowTableContents name. Installing the module adds the subcomponent as a
 * child, and the bind method files its factory in the map keyed by SpinnerQuestionFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.SpinnerQuestionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeShowTableContentsEntryFragment in FragmentModuleBase: binds the injector
 * factory of SpinnerQuestionFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeShowTableContentsEntryFragment.ShowTableContentsEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeShowTableContentsEntryFragment {

    private FragmentModuleBase_ContributeShowTableContentsEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(SpinnerQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ShowTableContentsEntryFragmentSubcomponent.Factory builder);

    /**
     * This is the injector for SpinnerQuestionFragment; its Factory creates a new instance for
     * each fragment injected.
     */
    @Subcomponent
    public interface ShowTableContentsEntryFragmentSubcomponent extends AndroidInjector<SpinnerQuestionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SpinnerQuestionFragment> {}
    }
}
