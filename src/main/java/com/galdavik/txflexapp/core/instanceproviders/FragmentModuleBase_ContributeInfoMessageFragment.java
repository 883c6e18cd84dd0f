package com.galdavik.txflexapp.core.instanceproviders;

import app.entry.ProductSummaryFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Dependency injection module where we map what we need to inject into the fragment.
 */
@dagger.Module(subcomponents = FragmentModuleBase_ContributeInfoMessageFragment.InfoMessageFragmentSubcomponent.class)
public abstract class FragmentModuleBase_ContributeInfoMessageFragment {
    /**
     * Never instantiated; the module is read by Dagger only for its annotations and binding.
     */
    private FragmentModuleBase_ContributeInfoMessageFragment() {}

    /**
     * Based on the ClassKey, the correct AndroidInjector.Factory will be used to create and inject the object.
     * @param builder the factory
     * @return AndroidInjector.Factory
     */
    @Binds
    @IntoMap
    @ClassKey(ProductSummaryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(InfoMessageFragmentSubcomponent.Factory builder);

    /**
     * Lists no modules, so ProductSummaryFragment can only receive bindings available in the parent
     * component.
     */
    @Subcomponent
    public interface InfoMessageFragmentSubcomponent extends AndroidInjector<ProductSummaryFragment> {
        /**
         * Dagger needs this factory to create the injector stored in the map under
         * ProductSummaryFragment.class.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductSummaryFragment> {}
    }
}
