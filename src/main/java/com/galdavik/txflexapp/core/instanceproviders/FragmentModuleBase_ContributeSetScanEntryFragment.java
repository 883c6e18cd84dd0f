/*
 * Registers SetScanEntryFragment for dagger.android injection. A child subcomponent is declared
 * via the module annotation, and its factory is added to the class-keyed injector-factory map.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.SetScanEntryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetScanEntryFragment in FragmentModuleBase: binds the injector factory of
 * SetScanEntryFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetScanEntryFragment.SetScanEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetScanEntryFragment {

    private FragmentModuleBase_ContributeSetScanEntryFragment() {}

    /**
     * There is no body because Dagger generates the factory bound here, and the dispatching
     * injector finds it by the fragment's class.
     */
    @Binds
    @IntoMap
    @ClassKey(SetScanEntryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetScanEntryFragmentSubcomponent.Factory builder);

    @Subcomponent
    public interface SetScanEntryFragmentSubcomponent extends AndroidInjector<SetScanEntryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SetScanEntryFragment> {}
    }
}
