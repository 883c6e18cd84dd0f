/*
 * Makes ProductListScreen injectable. The subcomponent's factory is stored under
 * ProductListScreen.class in the injector map, so a lookup by that class finds the factory that
 * builds the subcomponent and injects the screen.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.ProductListScreen;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeProductListScreen in ActivityModuleBase: binds the injector factory of
 * ProductListScreen.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeProductListScreen.ProductListScreenSubcomponent.class)
public abstract class ActivityModuleBase_ContributeProductListScreen {

    /**
     * Blocks instantiation, since only abstract declarations are present.
     */
    private ActivityModuleBase_ContributeProductListScreen() {
    }

    /**
     * Key and injected type both name ProductListScreen; if they differed, the stored factory
     * would receive a mismatched instance.
     */
    @Binds
    @IntoMap
    @ClassKey(ProductListScreen.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProductListScreenSubcomponent.Factory builder);

    /**
     * Adds no modules and relies on the parent graph.
     */
    @Subcomponent
    public interface ProductListScreenSubcomponent extends AndroidInjector<ProductListScreen> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductListScreen> {
        }
    }
}
