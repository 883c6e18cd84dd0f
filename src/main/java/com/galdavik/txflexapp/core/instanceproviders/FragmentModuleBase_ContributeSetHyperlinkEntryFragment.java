/*
 * Makes HyperlinkEntryFragment injectable through dagger.android. The module brings its nested
 * subcomponent into whichever component includes it, and adds that subcomponent's factory to the
 * multibound map under the fragment class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.HyperlinkEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetHyperlinkEntryFragment in FragmentModuleBase: binds the injector factory
 * of HyperlinkEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetHyperlinkEntryFragment.SetHyperlinkEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetHyperlinkEntryFragment {

    private FragmentModuleBase_ContributeSetHyperlinkEntryFragment() {}

    /**
     * This binds rather than provides: the parameter is the generated factory, widened to
     * AndroidInjector.Factory<?> so it fits the map's value type.
     */
    @Binds
    @IntoMap
    @ClassKey(HyperlinkEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetHyperlinkEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetHyperlinkEntryFragmentSubcomponent extends AndroidInjector<HyperlinkEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<HyperlinkEntryFragment> {}
    }
}
