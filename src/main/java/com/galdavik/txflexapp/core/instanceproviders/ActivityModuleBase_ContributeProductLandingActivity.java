/*
 * Makes ProductLandingActivity injectable. Its subcomponent is installed through the module
 * annotation, and the subcomponent's factory is placed in the class-keyed injector map under
 * ProductLandingActivity.class for lookup by that class.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.planning.views.activities.ProductLandingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Paired with contributeProductLandingActivity in ActivityModuleBase: binds the injector factory of
 * ProductLandingActivity.
 */
@dagger.Module(subcomponents = ActivityModuleBase_ContributeProductLandingActivity.ProductLandingActivitySubcomponent.class)
public abstract class ActivityModuleBase_ContributeProductLandingActivity {

    /**
     * Private because the module holds no state and only abstract bindings.
     */
    private ActivityModuleBase_ContributeProductLandingActivity() {
    }

    /**
     * Widens the subcomponent factory to the wildcard type held as map values.
     */
    @Binds
    @IntoMap
    @ClassKey(ProductLandingActivity.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ProductLandingActivitySubcomponent.Factory builder);

    @Subcomponent
    public interface ProductLandingActivitySubcomponent extends AndroidInjector<ProductLandingActivity> {
        /**
         * create takes the ProductLandingActivity instance and binds it in the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductLandingActivity> {
        }
    }
}
