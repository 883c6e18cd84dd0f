/*
 * Makes ScanNfcEntryFragment injectable, a fragment rather than an activity. The subcomponent's
 * factory is bound under ScanNfcEntryFragment.class in a class-keyed injector map, so a lookup by
 * that class builds the subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.ScanNfcEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeScanNfcEntryFragment in FragmentModuleBase: binds the injector factory of
 * ScanNfcEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeScanNfcEntryFragment.ScanNfcEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeScanNfcEntryFragment {

    /**
     * Private because the module holds only abstract bindings.
     */
    private FragmentModuleBase_ContributeScanNfcEntryFragment() {}

    /**
     * A duplicate ScanNfcEntryFragment.class key in the same map would fail graph building.
     */
    @Binds
    @IntoMap
    @ClassKey(ScanNfcEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ScanNfcEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface ScanNfcEntryFragmentSubcomponent extends AndroidInjector<ScanNfcEntryFragment> {
        /**
         * create receives the fragment instance to inject.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ScanNfcEntryFragment> {}
    }
}
