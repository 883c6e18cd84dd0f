/*
 * Makes ProductSpinnerFragment injectable via dagger.android. The module annotation brings in the
 * nested subcomponent, and the bind method publishes its generated factory in the map keyed by
 * ProductSpinnerFragment.class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.ProductSpinnerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeSetProductEntryFragment in FragmentModuleBase: binds the injector factory
 * of ProductSpinnerFragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeSetProductEntryFragment.SetProductEntryFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeSetProductEntryFragment {

    private FragmentModuleBase_ContributeSetProductEntryFragment() {}

    @Binds
    @IntoMap
    @ClassKey(ProductSpinnerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SetProductEntryFragmentSubcomponent.Factory builder);

    /**
     * Extending AndroidInjector<ProductSpinnerFragment> gives this subcomponent an inject method
     * for that fragment. Its Factory creates one instance for each fragment injected.
     */
    @Subcomponent
    public interface SetProductEntryFragmentSubcomponent extends AndroidInjector<ProductSpinnerFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductSpinnerFragment> {}
    }
}
