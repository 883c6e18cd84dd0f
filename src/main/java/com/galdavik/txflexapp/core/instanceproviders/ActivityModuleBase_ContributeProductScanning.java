/*
 * Makes ProductScanning injectable. A subcomponent factory is bound into the injector map keyed by
 * ProductScanning.class, and a lookup by exactly that class returns it to build the injecting
 * subcomponent.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.ProductScanning;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeProductScanning in ActivityModuleBase: binds the injector factory of
 * ProductScanning.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeProductScanning.ProductScanningSubcomponent.class)
public abstract class ActivityModuleBase_ContributeProductScanning {

    /**
     * Private because the module is never constructed.
     */
    private ActivityModuleBase_ContributeProductScanning() {
    }

    /**
     * Another entry under ProductScanning.class in the same graph would be rejected at build time.
     */
    @Binds
    @IntoMap
    @ClassKey(ProductScanning.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProductScanningSubcomponent.Factory builder);

    @Subcomponent
    public interface ProductScanningSubcomponent extends AndroidInjector<ProductScanning> {
        /**
         * The ProductScanning passed to create is the instance that gets injected.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductScanning> {
        }
    }
}
