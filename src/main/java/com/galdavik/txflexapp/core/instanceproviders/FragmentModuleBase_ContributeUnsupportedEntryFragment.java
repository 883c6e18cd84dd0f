/*
 * Lets dagger.android inject UnsupportedEntryFragment. Listing the subcomponent in the module
 * annotation attaches it to whichever component installs this module. The bind method places its
 * generated factory in the class-keyed map that the dispatching injector reads.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.UnsupportedEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeUnsupportedEntryFragment in FragmentModuleBase: binds the injector factory
 * of UnsupportedEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeUnsupportedEntryFragment.UnsupportedEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeUnsupportedEntryFragment {

    private FragmentModuleBase_ContributeUnsupportedEntryFragment() {}

    /**
     * No body is needed, because Dagger supplies the factory and keys it by
     * UnsupportedEntryFragment.class.
     */
    @Binds
    @IntoMap
    @ClassKey(UnsupportedEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(UnsupportedEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface UnsupportedEntryFragmentSubcomponent extends AndroidInjector<UnsupportedEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UnsupportedEntryFragment> {}
    }
}
