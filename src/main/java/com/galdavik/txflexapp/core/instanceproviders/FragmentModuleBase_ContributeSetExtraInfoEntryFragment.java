/*
 * Wires ExtraInfoEntryFragment into dagger.android injection. The subcomponent named in the module
 * annotation becomes a child of the installing component, and its Factory goes into the
 * injector-factory map keyed by ExtraInfoEntryFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.ExtraInfoEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetExtraInfoEntryFragment in FragmentModuleBase: binds the injector factory
 * of ExtraInfoEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetExtraInfoEntryFragment.SetExtraInfoEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetExtraInfoEntryFragment {

    private FragmentModuleBase_ContributeSetExtraInfoEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(ExtraInfoEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetExtraInfoEntryFragmentSubcomponent.Factory builder);

    /**
     * Each injection of an ExtraInfoEntryFragment creates a fresh instance of this subcomponent
     * through its Factory, which Dagger implements.
     */
    @Subcomponent
    public interface SetExtraInfoEntryFragmentSubcomponent extends AndroidInjector<ExtraInfoEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ExtraInfoEntryFragment> {}
    }
}
